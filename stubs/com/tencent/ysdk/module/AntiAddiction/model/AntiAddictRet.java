// Stand-in for YSDK, a sign-in and billing service that is not rebuilt here.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
	public int ret;
	public int modal;
	public String title;
	public String content;
}
