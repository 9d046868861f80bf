// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): one HandlerThread
// of its own stands for the GL thread and runs what runOnGLThread hands it, later and in order.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {
	private final Handler glHandler;

	public Cocos2dxActivity() {
		HandlerThread glThread = new HandlerThread("GLThread");
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
	}

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
