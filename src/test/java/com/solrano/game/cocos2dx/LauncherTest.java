/*
 * Checks that starting the launcher sets Lua_SDK.context to it, and that its background
 * channel-flag check sends exactly one query to the local server: channelid 4, an empty imei and
 * version 1.0.0.
 */
package com.solrano.game.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import channelflag.ChannelFlagServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherSetsContextAndRunsChannelFlagCheck() throws Exception {
		HttpServer server = GameHost.channelFlagServer(1, 1);
		try {
			Lua_SDK launcher = GameHost.startLauncher();
			assertSame(launcher, Lua_SDK.context);
			assertEquals(List.of("channelid=4&imei=&ver=1.0.0"), ChannelFlagServer.queries);
		} finally {
			server.stop(0);
		}
	}
}
