package com.solrano.game.cocos2dx;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.SDKManager;

/**
 * The launcher activity: the game's Lua scripts reach the SDKs through it.
 */
public class Lua_SDK extends Cocos2dxActivity {
	public static Lua_SDK context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The channel-flag check goes to the network, which Android allows only off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SDKManager.needUseSDK(Lua_SDK.this);
			}
		}, "channel-flag").start();
	}
}
