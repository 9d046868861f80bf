/*
 * Bridges Lua scripts to Alipay payments. pay stores a Lua function handle and runs the SDK
 * payment on the game's GL thread, then posts the raw result string to a main-looper handler. The
 * handler parses the status and calls the stored Lua function back on the GL thread with a status
 * code, then releases it. check runs the Alipay account query on a new thread and shows the answer
 * as a toast.
 */
package com.solrano.game.cocos2dx.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solrano.game.cocos2dx.Lua_SDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AliPayActivity {
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Shared between pay and the handler: a later call to pay overwrites the handle that the
	 * pending result will be delivered to.
	 */
	public static int luaCallback;
	public static void pay(final String payInfo,int callback) {
		luaCallback = callback;

		Lua_SDK.context.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(Lua_SDK.context);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends;
	 * each branch posts back to the GL thread before calling Lua.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// Status mapping: "9000" is passed on as is, "8000" becomes "-1", and any other
				// status, including null, becomes "-2".
				if(TextUtils.equals(resultStatus, "9000")){
					if(luaCallback >= 0 && Lua_SDK.context != null){
						Lua_SDK.context.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "9000");
								// Released right after the single call, so each stored handle
								// receives one result.
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
							}
						});
						
					}	
				}else if(TextUtils.equals(resultStatus, "8000")){
					if(Lua_SDK.context != null){
						Lua_SDK.context.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "-1");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
							}
						});
						
					}	
				}else{
					if(Lua_SDK.context != null){
						Lua_SDK.context.runOnGLThread(new Runnable() {							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "-2");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
							}
						});
						
					}	
				}	
				break;
			case SDK_CHECK_FLAG:
				Toast.makeText(Lua_SDK.context, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * check是否已经安装支付宝
	 */
	public static void check(View v) {
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(Lua_SDK.context);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				// The boolean is boxed, so the toast text ends in "true" or "false".
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public static void getSDKVersion() {
		PayTask payTask = new PayTask(Lua_SDK.context);
		String version = payTask.getVersion();
	}

}
