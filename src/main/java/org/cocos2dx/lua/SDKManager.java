/*
 * Decides whether the game uses the SDK and returns that decision from the static isUseSdk.
 * needUseSDK must be called first, because it stores the Activity in _context, which getImei and
 * getPackageInfo use. It reads a saved flag and asks a channel endpoint over HTTP until one query
 * succeeds on a given day, then caches the answer under that day's date key.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.solrano.game.cocos2dx.common;

import java.util.Calendar;

public class SDKManager {
	static Activity _context;
	static int isUseSdk = 1;

	/**
	 * Yields an empty string when the lookup throws or returns null, including when _context is
	 * still null.
	 */
	public static String getImei() {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) _context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception ex) {
			deviceId = "";
		}

		if (deviceId == null) {
			deviceId = "";
		}

		return deviceId;
	}

	public static String getTodayDate() {
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded.
		int month = rightNow.get(Calendar.MONTH) + 1;
		int day = rightNow.get(Calendar.DAY_OF_MONTH);
		return year + "-" + month + "-" + day;
	}

	public static int getUseSDK() {
		return isUseSdk;
	}

	public static String getPackageInfo() {
		String packageinfo = "";
		try {
			PackageManager pckMan = _context.getPackageManager();
			PackageInfo packageInfo = pckMan.getPackageInfo(
					_context.getPackageName(), 0);
			String version = packageInfo.versionName;
			// A null or empty versionName, or a failed lookup, leaves the result empty.
			if (version != null && version.length() > 0) {
				packageinfo = version;
			} else {
				packageinfo = "";
			}
		} catch (Exception ex) {
		}

		return packageinfo;
	}

	/**
	 * 是否需要使用SDK。1是使用SDK，0是不使用。
	 * 每天最多从渠道接口获取一次状态，其余时候使用本地缓存值。
	 */
	public static int needUseSDK(Activity context) {
		_context = context;
		try {
			
			String useKey = "lyby_use_local";
			String todayKey = "lyby_today_use_local";
			// Context.MODE_PRIVATE = 0
			SharedPreferences userSettings = _context.getSharedPreferences("lyby_setting", Context.MODE_PRIVATE);
			String url = "http://api.example/interface/channelflag.aspx";
			String channel = "4";
			String todayIsGetKey = getTodayDate();
			int flag = userSettings.getInt(useKey, 2);
			// Keyed by today's date, so each new day reads 0 and triggers a fresh query.
			int todayFlag = userSettings.getInt(todayIsGetKey, 0);

			// A stored flag other than 1 or 2, such as 0, skips the network branch and is returned
			// unchanged.
			isUseSdk = flag;
			// 2 是预设值设置成1。
			if (2==flag) {
				isUseSdk = 1;
			}
			
			// 2 或 1 需要联网获取
			if (2 == flag || 1 == flag) {
				
				if (0 == todayFlag) {
					// 当天，没有从网络获取
					String imei = getImei();
					String versionName = getPackageInfo();
					String para = "channelid=" + channel + "&imei=" + imei + "&ver=" + versionName;
					GameSDKDataJsonBean gameDataBean = new GameSDKDataJsonBean();
					GameSDKDataJsonBean networkGameSDKDataJsonBean = common
							.httpGet(_context, url, para, gameDataBean);
					// When the request fails, nothing is saved, so the next call on the same day
					// queries again.
					if (networkGameSDKDataJsonBean != null && networkGameSDKDataJsonBean.info != null) {
						int newFlag = networkGameSDKDataJsonBean.info.registerflag;
						int activeflag = networkGameSDKDataJsonBean.info.activeflag;
						// registerflag 0 gives 0, registerflag 1 defers to activeflag, and any
						// other value keeps the earlier isUseSdk.
						if (0 == newFlag) {
							isUseSdk = newFlag;
						} else if (1 == newFlag) {
							if (0 == activeflag) {
								isUseSdk = 0;
							} else if (1 == activeflag) {
								isUseSdk = 1;
							}
						}
						SharedPreferences.Editor editor = userSettings.edit();
						// Saving registerflag 0 here makes every later call return 0 without
						// querying.
						editor.putInt(useKey, networkGameSDKDataJsonBean.info.registerflag);
						editor.putInt(todayIsGetKey, 1); // 设置为当天已经获取过
						editor.putInt(todayKey, isUseSdk);
						editor.commit();

					}
				} else {
					// 当天已经联网检查过，使用本地缓存值
					isUseSdk = userSettings.getInt(todayKey, 1);
				}
			}
			
		} catch (Throwable e) {
			// Any failure returns whatever isUseSdk held when it was thrown.
			e.printStackTrace();
		}

		return isUseSdk;
	}

}
