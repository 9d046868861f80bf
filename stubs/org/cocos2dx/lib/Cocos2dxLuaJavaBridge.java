// Stand-in for the cocos2d-x Lua-Java bridge (the engine is not rebuilt here): it stands for the Lua
// side and logs each handle and value that Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, luaFunctionId + " <- " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, luaFunctionId + " released");
	}
}
