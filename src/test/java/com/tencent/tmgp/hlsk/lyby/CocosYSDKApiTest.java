/*
 * Tests CocosYSDKApi against YSDKApi's static hooks: each test signs out, clears reported notices
 * and runs sdkInit, then drives sign-in, payment and anti-addiction notices through the registered
 * listeners and compares what each Lua handle got, after settling the threads, and which toast
 * showed.
 */
package com.tencent.tmgp.hlsk.lyby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solrano.game.cocos2dx.GameHost;
import com.solrano.game.cocos2dx.Lua_SDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CocosYSDKApiTest {
	@Before
	public void startGame() throws Exception {
		GameHost.startLauncher();
		// YSDKApi's fields are static and outlive a test, so its sign-in record and reported
		// notices are reset before sdkInit registers new listeners.
		YSDKApi.logout();
		YSDKApi.reportedAntiAddict.clear();
		CocosYSDKApi.sdkInit();
	}

	/**
	 * Builds the string Lua is expected to get for a sign-in from YSDKApi's current record: open
	 * id, pf, pf key, access token and pay token joined by commas; signed out, every field is
	 * null, so it reads "null,null,null,null,null".
	 */
	private static String loginString() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret.open_id + "," + ret.pf + "," + ret.pf_key + "," + ret.getAccessToken() + "," + ret.getPayToken();
	}

	/**
	 * Clearing the log after reading it means each check sees only what the latest call produced.
	 */
	private static List<String> luaAfterSettling() throws InterruptedException {
		GameHost.settle();
		List<String> received = GameHost.lua();
		ShadowLog.clear();
		return received;
	}

	private static PayRet payRet(int ret, int payState, int flag) {
		PayRet payRet = new PayRet();
		payRet.ret = ret;
		payRet.payState = payState;
		payRet.flag = flag;
		return payRet;
	}

	private static AntiAddictRet notice(int modal) {
		AntiAddictRet notice = new AntiAddictRet();
		notice.modal = modal;
		notice.title = "A";
		notice.content = "B";
		return notice;
	}

	@Test
	public void sdkInitRegistersListenersLoadsIconAndLogsAntiAddiction() {
		assertSame(Lua_SDK.context, YSDKApi.activity);
		assertTrue(YSDKApi.userListener instanceof YSDKCallback);
		assertTrue(YSDKApi.buglyListener instanceof YSDKCallback);
		assertTrue(YSDKApi.antiAddictListener instanceof YSDKCallback);
		assertTrue(YSDKApi.antiRegisterWindowCloseListener instanceof YSDKCallback);
		assertTrue(IconApi.getInstance().loaded);
		assertTrue(YSDKApi.antiAddictLogEnabled);
	}

	@Test
	public void loginGivesLuaTheLoginStringOfEachMode() throws Exception {
		for (String mode : new String[] {"qq", "wechat", "guest"}) {
			CocosYSDKApi.login(mode, 7);
			assertEquals(List.of("7 <- " + loginString()), luaAfterSettling());
		}
		// An unknown mode such as "facebook" is expected to start no sign-in and call no Lua
		// handle.
		CocosYSDKApi.login("facebook", 8);
		assertEquals(List.of(), luaAfterSettling());
	}

	@Test
	public void failedLoginsShowTheirToastAndLogOut() throws Exception {
		// "other" starts no sign-in, yet handle 7 is expected to receive each failure below.
		CocosYSDKApi.login("other", 7);
		// Flags pair with toasts by index: 1004 says QQ is not installed, 2000 that WeChat is not
		// installed, 3100 that the sign-in is missing or expired; each is expected to give Lua -1.
		int[] flags = {1004, 2000, 3100};
		String[] toasts = {"手机未安装手Q，请安装后重试", "手机未安装微信，请安装后重试", "您尚未登录或者之前的登录已过期，请重试"};
		for (int i = 0; i < flags.length; i++) {
			UserLoginRet ret = new UserLoginRet();
			ret.flag = flags[i];
			YSDKApi.userListener.OnLoginNotify(ret);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(List.of("7 <- -1"), luaAfterSettling());
		}
		// Flag 0 with a record whose ret is nonzero: nobody is signed in.
		YSDKApi.userListener.OnLoginNotify(new UserLoginRet());
		assertEquals("用户登录异常，请尝试重新登录。", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("7 <- -1"), luaAfterSettling());
	}

	@Test
	public void switchAccountLogsInAgainOnlyWhenAsked() throws Exception {
		CocosYSDKApi.login("guest", 7);
		// The record is read before switching so the re-sent sign-in can be checked to be the same
		// one.
		String login = loginString();
		luaAfterSettling();
		CocosYSDKApi.switchAccount(false);
		assertEquals(List.of(), luaAfterSettling());
		CocosYSDKApi.switchAccount(true);
		assertEquals(List.of("7 <- " + login), luaAfterSettling());
	}

	@Test
	public void unpaidPurchaseGivesMinusOne() throws Exception {
		CocosYSDKApi.pay("goods-token-url", 9);
		// With no nextPayRet, buyGoods answers payState 1, expected to reach Lua as -1.
		assertEquals(List.of("9 <- -1"), luaAfterSettling());
	}

	@Test
	public void payAnswersBranchOnStateAndFlag() throws Exception {
		PayRet[] answers = {payRet(0, 0, 0), payRet(0, 2, 0), payRet(0, -1, 0), payRet(1, 0, 4001),
				payRet(1, 0, 4002)};
		// Matched by index: only ret 0 with payState 0 gives 0; payState 2 or -1, or ret 1 with
		// flag 4001 or 4002, gives -2.
		String[] luaGets = {"0", "-2", "-2", "-2", "-2"};
		for (int i = 0; i < answers.length; i++) {
			YSDKApi.nextPayRet = answers[i];
			CocosYSDKApi.pay("goods-token-url", 9);
			assertEquals(List.of("9 <- " + luaGets[i]), luaAfterSettling());
		}
		// Signing in as guest first, so a None platform below can only come from flag 3100 signing
		// the player out.
		CocosYSDKApi.login("guest", 7);
		luaAfterSettling();
		YSDKApi.nextPayRet = payRet(1, 0, 3100);
		CocosYSDKApi.pay("goods-token-url", 9);
		assertEquals(ePlatform.None, CocosYSDKApi.getInstance().getPlatform());
		assertEquals(List.of("9 <- -1"), luaAfterSettling());
	}

	@Test
	public void antiAddictionNoticesReachOnlyTheirHandle() throws Exception {
		CocosYSDKApi.login("guest", 7);
		CocosYSDKApi.setAntiAddictStart(5);
		// setAntiAddictStart is expected to tell YSDK the game started and keep handle 5 for
		// notices.
		assertTrue(YSDKApi.antiAddictGameStarted);
		luaAfterSettling();
		YSDKApi.antiAddictListener.onTimeLimitNotify(notice(1));
		YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0));
		// The time-limit notice with modal 1 is expected joined by commas and the login-limit one
		// with modal 0 by underscores, both to handle 5 rather than sign-in handle 7, and both
		// reported back.
		assertEquals(List.of("5 <- 1,A,B", "5 <- 0_A_B"), luaAfterSettling());
		assertEquals(2, YSDKApi.reportedAntiAddict.size());
		CocosYSDKApi.setAntiAddictOver();
		assertFalse(YSDKApi.antiAddictGameStarted);
		YSDKApi.antiRegisterWindowCloseListener.onWindowClose();
		assertEquals("请重新登录游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crashExtrasGiveDatedMessageAndNoData() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The crash message is expected to carry today's date as yyyy-MM-dd; no extra data is
		// attached.
		assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().contains(today));
		assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
	}

	@Test
	public void platformIsTheSignedInOneOrNone() throws Exception {
		CocosYSDKApi.login("wechat", 7);
		GameHost.settle();
		assertEquals(ePlatform.WX, CocosYSDKApi.getInstance().getPlatform());
		YSDKApi.logout();
		// After logout YSDKApi's record has the None platform, and getPlatform is expected to
		// follow it.
		assertEquals(ePlatform.None, CocosYSDKApi.getInstance().getPlatform());
	}

	@Test
	public void weChatEntriesStartByManifestNameAndFinish() throws Exception {
		// Each entry activity must be declared for the package, since resolveActivity has to find
		// it, and must finish once created.
		String[] names = {"com.tencent.tmgp.huanlebuyu.wxapi.WXEntryActivity",
				"com.tencent.tmgp.hlsk.lyby.wxapi.WXEntryActivity"};
		for (String name : names) {
			Intent intent = new Intent().setClassName(Lua_SDK.context.getPackageName(), name);
			assertNotNull(Lua_SDK.context.getPackageManager().resolveActivity(intent, 0));
			Activity entry = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
					.setup().get();
			assertTrue(entry.isFinishing());
		}
	}
}
