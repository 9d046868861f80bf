/*
 * Tests SDKManager's daily channel-flag check: each launch starts a local server answering the
 * given activeflag and registerflag, and the tests read what needUseSDK returns, whether the
 * server was asked, and what landed in the lyby_setting preferences.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.solrano.game.cocos2dx.GameHost;
import com.solrano.game.cocos2dx.Lua_SDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import channelflag.ChannelFlagServer;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	private HttpServer server;

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("lyby_setting", Context.MODE_PRIVATE);
	}

	private Lua_SDK launchWith(int activeflag, int registerflag) throws Exception {
		// Stopping the last server lets one test launch again with other flags; the proxy then
		// points at the new port.
		if (server != null) {
			server.stop(0);
		}
		server = GameHost.channelFlagServer(activeflag, registerflag);
		return GameHost.startLauncher();
	}

	@Test
	public void firstCallOfDayAsksServerAndStoresFlag() throws Exception {
		Lua_SDK launcher = launchWith(1, 1);
		assertEquals(1, ChannelFlagServer.queries.size());
		// Expected: one query, then 1 stored both under lyby_use_local and under today's date key.
		assertEquals(1, settings(launcher).getInt("lyby_use_local", 2));
		assertEquals(1, settings(launcher).getInt(SDKManager.getTodayDate(), 0));
	}

	@Test
	public void flagsDecideUseOfSdk() throws Exception {
		// Rows are activeflag, registerflag and the expected getUseSDK: only both flags at 1 give
		// 1.
		int[][] activeRegisterExpected = {{1, 0, 0}, {0, 1, 0}, {1, 1, 1}};
		for (int[] flags : activeRegisterExpected) {
			// Clearing the settings after each launch drops today's stored answer, so the next
			// launch asks its own server instead of reusing it.
			settings(launchWith(flags[0], flags[1])).edit().clear().commit();
			assertEquals(flags[2], SDKManager.getUseSDK());
		}
	}

	@Test
	public void secondCallOfDayUsesStoredValue() throws Exception {
		Lua_SDK launcher = launchWith(0, 1);
		// The launch already stored today's answer, so this call is expected to return 0 with no
		// second query.
		assertEquals(0, SDKManager.needUseSDK(launcher));
		assertEquals(1, ChannelFlagServer.queries.size());
	}

	@Test
	public void storedRegisterFlagZeroAsksNoMore() throws Exception {
		Lua_SDK launcher = launchWith(1, 0);
		// With today's key gone but the rest of the launch's settings kept, needUseSDK is expected
		// to answer 0 without asking again.
		settings(launcher).edit().remove(SDKManager.getTodayDate()).commit();
		assertEquals(0, SDKManager.needUseSDK(launcher));
		assertEquals(1, ChannelFlagServer.queries.size());
	}

	@Test
	public void serverDownGivesOneAndStoresNothing() throws Exception {
		Lua_SDK launcher = launchWith(0, 0);
		// The proxy still points at the stopped server, so the request fails; the expected answer
		// is then 1 with nothing stored.
		server.stop(0);
		settings(launcher).edit().clear().commit();
		assertEquals(1, SDKManager.needUseSDK(launcher));
		assertTrue(settings(launcher).getAll().isEmpty());
	}

	@Test
	public void deviceInfoAsLuaReadsIt() throws Exception {
		Lua_SDK launcher = launchWith(1, 1);
		TelephonyManager telephony = launcher.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("860000000000001");
		assertEquals("860000000000001", SDKManager.getImei());
		shadowOf(telephony).setReadPhoneStatePermission(false);
		// Without the phone-state permission getImei is expected to give an empty string rather
		// than throw.
		assertEquals("", SDKManager.getImei());

		Calendar now = Calendar.getInstance();
		// The date key is year-month-day with the month counted from 1 and no zero padding, so
		// March is 3.
		assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
				+ now.get(Calendar.DAY_OF_MONTH), SDKManager.getTodayDate());
		assertEquals("1.0.0", SDKManager.getPackageInfo());
	}
}
