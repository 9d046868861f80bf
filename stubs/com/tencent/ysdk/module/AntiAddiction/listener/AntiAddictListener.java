// Stand-in for YSDK, a sign-in and billing service that is not rebuilt here.
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface AntiAddictListener {
	void onTimeLimitNotify(AntiAddictRet ret);

	void onLoginLimitNotify(AntiAddictRet ret);
}
