// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): one thread of its own,
// without a Looper like the engine's, stands for the GL thread and runs what runOnGLThread hands it, later
// and in order.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "GLThread"));

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}
}
