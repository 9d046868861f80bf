package com.solrano.game.cocos2dx;

import com.solrano.game.cocos2dx.alipay.AliPayActivity;
import com.tencent.tmgp.hlsk.lyby.CocosYSDKApi;

import org.cocos2dx.lua.SDKManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see the README): the host starts the launcher under Robolectric, then the calls that the
 * game's Lua scripts make follow, and what each Lua handle received is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaExample {
	@Test
	public void playAsLua() throws Exception {
		GameHost.startLauncher();
		System.out.println("getUseSDK: " + SDKManager.getUseSDK());
		CocosYSDKApi.sdkInit();
		CocosYSDKApi.login("guest", 1);
		GameHost.settle();
		CocosYSDKApi.pay("goods-token-url", 2);
		GameHost.settle();
		Lua_SDK.context.runOnGLThread(() -> AliPayActivity.pay("order", 3));
		GameHost.settle();
		for (String received : GameHost.lua()) {
			System.out.println("Lua handle " + received);
		}
	}
}
