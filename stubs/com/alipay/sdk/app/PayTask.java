// Stand-in for Alipay's SDK, a billing service that is not rebuilt here: a payment answers unpaid
// (status 6001) unless a test sets nextStatus, and no Alipay account is on this machine.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String VERSION = "stand-in-1.0";
	public static String nextStatus;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		String status = nextStatus == null ? "6001" : nextStatus;
		nextStatus = null;
		return "resultStatus={" + status + "};memo={stand-in answer for " + orderInfo + "};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return VERSION;
	}
}
