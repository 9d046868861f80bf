// Stand-in for YSDK, a sign-in and billing service that is not rebuilt here. It keeps its listeners
// for a run or a test to deliver notices through; a purchase answers unpaid unless a test says.
package com.tencent.ysdk.api;

import android.app.Activity;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YSDKApi {
	public static Activity activity;
	public static UserListener userListener;
	public static BuglyListener buglyListener;
	public static AntiAddictListener antiAddictListener;
	public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
	public static boolean antiAddictLogEnabled;
	public static boolean antiAddictGameStarted;
	public static PayRet nextPayRet;
	public static final List<AntiAddictRet> reportedAntiAddict = new ArrayList<>();
	private static UserLoginRet record;

	public static void onCreate(Activity context) {
		activity = context;
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		buglyListener = listener;
	}

	public static void setAntiAddictListener(AntiAddictListener listener) {
		antiAddictListener = listener;
	}

	public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
		antiRegisterWindowCloseListener = listener;
	}

	public static void setAntiAddictLogEnable(boolean enable) {
		antiAddictLogEnabled = enable;
	}

	/**
	 * Unlike YSDK, whose login goes through the QQ or WeChat app and notifies later, this stub
	 * builds a record with random ids and tokens and calls the listener before returning.
	 */
	public static void login(ePlatform platform) {
		UserLoginRet ret = new UserLoginRet();
		ret.platform = platform.val();
		ret.open_id = fresh();
		ret.pf = "pf_" + platform.name();
		ret.pf_key = fresh();
		ret.accessToken = fresh();
		ret.payToken = fresh();
		record = ret;
		userListener.OnLoginNotify(ret);
	}

	public static void switchUser(boolean useNewAccount) {
		if (useNewAccount) {
			userListener.OnLoginNotify(current());
		}
	}

	public static void getLoginRecord(UserLoginRet ret) {
		UserLoginRet now = current();
		ret.flag = now.flag;
		ret.ret = now.ret;
		ret.platform = now.platform;
		ret.open_id = now.open_id;
		ret.pf = now.pf;
		ret.pf_key = now.pf_key;
		ret.accessToken = now.accessToken;
		ret.payToken = now.payToken;
	}

	public static void logout() {
		record = null;
	}

	/**
	 * Unlike YSDK, which shows its payment screen, this stub ignores every argument but the
	 * listener and answers at once with nextPayRet, used once, or else payState 1.
	 */
	public static void buyGoods(String zoneId, String goodsTokenUrl, String cookie, String ysdkExt,
			PayListener listener) {
		PayRet ret = nextPayRet;
		nextPayRet = null;
		if (ret == null) {
			ret = new PayRet();
			ret.payState = 1;
		}
		listener.OnPayNotify(ret);
	}

	public static void setAntiAddictGameStart() {
		antiAddictGameStarted = true;
	}

	public static void setAntiAddictGameEnd() {
		antiAddictGameStarted = false;
	}

	public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
		reportedAntiAddict.add(ret);
	}

	private static UserLoginRet current() {
		if (record != null) {
			return record;
		}
		UserLoginRet nobody = new UserLoginRet();
		nobody.flag = 3100;
		nobody.ret = 1;
		nobody.platform = ePlatform.None.val();
		return nobody;
	}

	private static String fresh() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
