package com.solrano.game.cocos2dx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import channelflag.ChannelFlagServer;

/** The host's part in tests: starts the launcher, lets the game's threads run, reads what Lua received. */
public final class GameHost {
	/** Starts the launcher as Android does and waits for its channel-flag check. */
	public static Lua_SDK startLauncher() throws InterruptedException {
		Lua_SDK activity = Robolectric.buildActivity(Lua_SDK.class).setup().get();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("channel-flag")) {
				thread.join(20000);
			}
		}
		return activity;
	}

	/** Starts the channel-flag stand-in and points the JVM's HTTP proxy at it. */
	public static HttpServer channelFlagServer(int activeflag, int registerflag) throws IOException {
		ChannelFlagServer.queries.clear();
		HttpServer server = ChannelFlagServer.start(0, activeflag, registerflag);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs the main looper and the GL thread in turn, three times: GL -> GL -> main -> GL chains end. */
	public static void settle() throws InterruptedException {
		for (int round = 0; round < 3; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			Lua_SDK.context.runOnGLThread(done::countDown);
			assertTrue(done.await(5, TimeUnit.SECONDS));
		}
	}

	/** What the Lua side has received, in order, as "handle <- value" and "handle released". */
	public static List<String> lua() {
		return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}
}
