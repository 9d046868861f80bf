// Stand-in for YSDK, a sign-in and billing service that is not rebuilt here.
// Like YSDK's own, it finishes once created, as after handing WeChat's answer on.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

public class YSDKWXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
