/*
 * Forwards the game SDK's login, crash-report, payment and anti-addiction callbacks into the game
 * through a static CocosYSDKApi. Login results either log the user in, or show a toast and log the
 * user out. Payment results become short numeric strings for luaCall. Anti-addiction notices
 * become a delimited string for luaAntiCall and are then reported back to the SDK. An instance
 * must be constructed before any login, payment or anti-addiction callback arrives, since those
 * handlers dereference api.
 */
package com.tencent.tmgp.hlsk.lyby;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener,BuglyListener,PayListener,AntiAddictListener,AntiRegisterWindowCloseListener {
	/**
	 * Every instance shares this field and each construction replaces it, so the most recently
	 * constructed instance's api serves all callbacks.
	 */
	public static CocosYSDKApi api = null;
	public static final String LOG_TAG = "YSDKCallback";
	public YSDKCallback(CocosYSDKApi api){
		YSDKCallback.api = api;
	}
	
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d(LOG_TAG, "OnLoginNotify");
		Log.d(LOG_TAG, "ret.flag"+ret.flag);
		Log.d(LOG_TAG, ret.toString());
		// Only flag 0 logs the user in. Each listed failure flag shows its toast before logging
		// out, and any unlisted flag logs out without a toast.
		switch(ret.flag){
			case 0:
				api.letUserLogin();
				break;
			case 1001:
				CocosYSDKApi.showToastTips("用户取消授权，请重试");
				api.letUserLogout();
				break;
			case 1002:
				CocosYSDKApi.showToastTips("QQ登录失败，请重试");
				api.letUserLogout();
				break;
			case 1003:
				CocosYSDKApi.showToastTips("QQ登录异常，请重试");
				api.letUserLogout();
				break;
			case 1004:
				CocosYSDKApi.showToastTips("手机未安装手Q，请安装后重试");
				api.letUserLogout();
				break;
			case 1005:
				CocosYSDKApi.showToastTips("手机手Q版本太低，请升级后重试");
				api.letUserLogout();
				break;
			case 2000:
				CocosYSDKApi.showToastTips("手机未安装微信，请安装后重试");
				api.letUserLogout();
				break;
			case 2001:
				CocosYSDKApi.showToastTips("手机微信版本太低，请升级后重试");
				api.letUserLogout();
				break;
			case 2002:
				CocosYSDKApi.showToastTips("用户取消授权，请重试");
				api.letUserLogout();
				break;
			case 2003:
				CocosYSDKApi.showToastTips("用户拒绝了授权，请重试");
				api.letUserLogout();
				break;
			case 2004:
				CocosYSDKApi.showToastTips("微信登录失败，请重试");
				api.letUserLogout();
				break;
			case 3100:
				CocosYSDKApi.showToastTips("您尚未登录或者之前的登录已过期，请重试");
				api.letUserLogout();
				break;
			case 3101:
				CocosYSDKApi.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
				api.letUserLogout();
				break;
			case 3103:
				CocosYSDKApi.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
				api.letUserLogout();
				break;
			default:
				api.letUserLogout();
				break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {

	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {

	}

	@Override
	public String OnCrashExtMessageNotify() {
		// Builds the extra text Bugly attaches to a crash report, stamped with the local time of
		// the call.
		java.util.Date nowTime = new java.util.Date();
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return "new Upload extra crashing message for bugly on " + time.format(nowTime);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	@Override
	public void OnPayNotify(PayRet ret) {
        // A zero ret maps payState to a Lua result code: 0 gives "0", 1 gives "-1", and 2 or -1
        // both give "-2". Any other state sends nothing.
        if(ret.ret == 0){
            //支付状态，0：成功；1：失败；2：取消
            switch (ret.payState) {
                case -1:
                    api.luaCall("-2");
                    break;
                case 0:
                    api.luaCall("0");
                    break;
                case 1:
                    api.luaCall("-1");
                    break;
                case 2:
                    api.luaCall("-2");
                    break;
                default:
                    break;
            }
        }else{
            // A nonzero ret is handled by flag instead: 4001 and 4002 send "-2" to Lua, the same
            // code as a cancellation, and 3100 logs the user out without notifying Lua. Other
            // flags are ignored.
            switch (ret.flag){
                case 4001:
                    api.luaCall("-2");
                    break;
                case 4002:
                    api.luaCall("-2");
                    break;
                case 3100:
                    api.letUserLogout();
                    break;
                default:
                    break;

            }
        }
	}

	@Override
	public void onTimeLimitNotify(AntiAddictRet ret) {
        // Nonzero results are dropped, so neither Lua nor the SDK report sees them.
        if(ret.ret == 0){
            String info = "";
            //是否拉起弹窗界面，1：是；0：否，此时获取content字段的文字内容
            if(ret.modal == 1){
                info = "1";
            }else{
                info = "0";
            }
            // Joins the modal flag, title and content with commas, so modal 1, title T and content
            // C give "1,T,C".
            info += "," +ret.title + "," + ret.content;
			api.luaAntiCall(info);
            // Tells the SDK the notice was acted on, stamped with the current epoch milliseconds,
            // after Lua has received it.
            YSDKApi.reportAntiAddictExecute(ret , System.currentTimeMillis());
        }
	}

	@Override
	public void onLoginLimitNotify(AntiAddictRet ret) {
        if (ret.ret == 0){
            String info = "";
            //是否拉起弹窗界面，1：是；0：否，此时获取content字段的文字内容
            if(ret.modal == 1){
                info = "1";
            }else{
                info = "0";
            }
            // Uses the same layout as the time-limit notice but joins with underscores, so modal
            // 0, title T and content C give "0_T_C".
            info += "_" +ret.title + "_" + ret.content;
			api.luaAntiCall(info);
            YSDKApi.reportAntiAddictExecute(ret , System.currentTimeMillis());
        }
	}

	@Override
	public void onWindowClose() {
		// Only shows a toast. No logout or Lua call is made here.
		CocosYSDKApi.showToastTips("请重新登录游戏");
	}
	
}
