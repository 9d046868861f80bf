/*
 * Connects a Cocos2d-x Lua game to YSDK login, payment and anti-addiction features. Lua calls the
 * static entry points, and each entry point stores a Lua function handle before it calls YSDKApi.
 * sdkInit passes the activity context to YSDKApi.onCreate and registers YSDKCallback listeners
 * built on the shared instance. The instance methods turn SDK results into strings and send them
 * to the stored Lua handles on the GL thread.
 */
package com.tencent.tmgp.hlsk.lyby;

import android.util.Log;
import android.widget.Toast;

import com.solrano.game.cocos2dx.Lua_SDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;



public class CocosYSDKApi {

    public static final String LOG_TAG = "CocosYSDKApi";
    /**
     * Shared instance that every YSDKCallback created in this class wraps.
     */
    private volatile static CocosYSDKApi instance;

    public static String title = "";
    public static String callAPI = "";
    public static String desripton = "";
    protected static int platform = ePlatform.None.val();
    /**
     * Lua function handle for login and pay results. Zero means none is set, so luaCall does
     * nothing; each login or pay call replaces it.
     */
    static int mLuaCallback;
    /**
     * Lua handle for anti-addiction messages, set only by setAntiAddictStart.
     */
    static int antiCallback;


    public static CocosYSDKApi getInstance() {
        if (instance == null) {
            instance = new CocosYSDKApi();
        }

        return instance;

    }


    public static void sdkInit() {
        YSDKApi.onCreate(Lua_SDK.context);
        YSDKApi.setUserListener(new YSDKCallback(CocosYSDKApi.getInstance()));
        YSDKApi.setBuglyListener(new YSDKCallback(CocosYSDKApi.getInstance()));
        YSDKApi.setAntiAddictListener(new YSDKCallback(CocosYSDKApi.getInstance()));
        YSDKApi.setAntiRegisterWindowCloseListener(new YSDKCallback(CocosYSDKApi.getInstance()));
        IconApi.getInstance().loadIcon();
        YSDKApi.setAntiAddictLogEnable(true);
    }

    public static void login(String mode, int callBack) {
        mLuaCallback = callBack;
        // A mode other than "qq", "wechat" or "guest" starts no login but still replaces the
        // callback; a null mode throws NullPointerException.
        if (mode.equals("qq")) {
            YSDKApi.login(ePlatform.QQ);
        } else if (mode.equals("wechat")) {
            YSDKApi.login(ePlatform.WX);
        } else if (mode.equals("guest")) {
            YSDKApi.login(ePlatform.Guest);
        }
    }

    public static void switchAccount(boolean bool) {
        YSDKApi.switchUser(bool);
    }

    public static void pay(String goodsTokenUrl, int callBack) {
        mLuaCallback = callBack;

        String cookie = null;

        String ysdkExt = "ysdkExt";
        // 调用购买接口
        YSDKApi.buyGoods(
                "1",
                goodsTokenUrl,
                cookie,
                ysdkExt,
                new YSDKCallback(CocosYSDKApi.getInstance()));
    }


    public CocosYSDKApi() {

    }

    public void letUserLogin() {
        //拉取用户登录态
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.d(LOG_TAG, "flag: " + ret.flag);
        Log.d(LOG_TAG, "platform: " + ret.platform);

        // A nonzero ret means no usable login record, so the user is warned, logged out, and Lua
        // receives "-1".
        if (ret.ret != 0) {
            showToastTips("用户登录异常，请尝试重新登录。");
            Log.d(LOG_TAG, "UserLogin error!!!");
            letUserLogout();
            return;
        }
        // Lua receives five comma-separated fields in this order: open_id, pf, pf_key, access
        // token, pay token.
        String info = ret.open_id + "," + ret.pf + "," + ret.pf_key + "," + ret.getAccessToken() + "," + ret.getPayToken();
        luaCall(info);

    }

    // 注销
    public void letUserLogout() {
        YSDKApi.logout();
        luaCall("-1");
    }

    public void luaCall(String ret) {
        if (mLuaCallback != 0) {
            // Posts the call onto the Cocos GL thread, where the Lua engine runs, instead of
            // calling Lua from the caller's thread.
            Lua_SDK.context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback, ret);
                }
            });
        }
    }

    public void luaAntiCall(String ret) {
        if (antiCallback != 0) {
            Lua_SDK.context.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(antiCallback, ret);
                }
            });
        }
    }


    public static void showToastTips(final String tips) {
        Toast.makeText(Lua_SDK.context, tips, Toast.LENGTH_LONG).show();
    }

    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Only a record with flag 0 yields its platform; any other flag gives ePlatform.None.
        return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }

    public static void setAntiAddictStart(int callBack) {
        antiCallback = callBack;
        YSDKApi.setAntiAddictGameStart();
    }

    public static void setAntiAddictOver() {
        YSDKApi.setAntiAddictGameEnd();
    }
}
