/*
 * Tests AliPayActivity after each test's launcher start: pay runs on the GL thread as a Lua call
 * would, settle lets the chain of posts that follows finish, and the bridge log shows what each
 * Lua handle got.
 */
package com.solrano.game.cocos2dx.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.solrano.game.cocos2dx.GameHost;
import com.solrano.game.cocos2dx.Lua_SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {
	@Before
	public void startGame() throws Exception {
		GameHost.startLauncher();
	}

	@Test
	public void unpaidAlipayGivesMinusTwoAndReleasesHandle() throws Exception {
		// With nextStatus unset, PayTask answers 6001, which is expected to reach Lua as -2 before
		// handle 4 is released.
		Lua_SDK.context.runOnGLThread(() -> AliPayActivity.pay("order", 4));
		GameHost.settle();
		assertEquals(List.of("4 <- -2", "4 released"), GameHost.lua());
	}

	@Test
	public void alipayStatusesGiveTheirAnswers() throws Exception {
		String[] statuses = {"9000", "8000"};
		// Matched with statuses by index: 9000 is expected to pass through unchanged, 8000 to
		// become -1.
		String[] luaGets = {"9000", "-1"};
		for (int i = 0; i < statuses.length; i++) {
			// Clearing the log each round keeps the previous payment's lines out of the
			// comparison.
			ShadowLog.clear();
			PayTask.nextStatus = statuses[i];
			Lua_SDK.context.runOnGLThread(() -> AliPayActivity.pay("order", 4));
			GameHost.settle();
			assertEquals(List.of("4 <- " + luaGets[i], "4 released"), GameHost.lua());
		}
	}

	@Test
	public void payResultReadsStatusAndResultInBraces() {
		PayResult result = new PayResult("resultStatus={9000};result={{\"total\":\"1.00\"}};memo={ok}");
		assertEquals("9000", result.getResultStatus());
		assertEquals("{\"total\":\"1.00\"}", result.getResult());
	}

	@Test
	public void checkShowsWhetherAnAccountExists() throws Exception {
		AliPayActivity.check(null);
		// The toast may show only later, so this polls for up to about five seconds (500 × 10 ms),
		// idling the main looper each time so posted work runs.
		for (int wait = 0; wait < 500 && ShadowToast.getTextOfLatestToast() == null; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("检查结果为：false", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sdkVersionIsAskedOfPayTaskOnTheGLThread() throws Exception {
		// FutureTask lets call.get wait, up to five seconds, for the GL thread to run
		// getSDKVersion, and rethrows, wrapped, anything it throws.
		FutureTask<Void> call = new FutureTask<>(AliPayActivity::getSDKVersion, null);
		Lua_SDK.context.runOnGLThread(call);
		call.get(5, TimeUnit.SECONDS);
	}
}
