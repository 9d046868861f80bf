// Stand-in for YSDK, a sign-in and billing service that is not rebuilt here.
package com.tencent.ysdk.module.icon;

public class IconApi {
	private static final IconApi instance = new IconApi();
	public boolean loaded;

	public static IconApi getInstance() {
		return instance;
	}

	public void loadIcon() {
		loaded = true;
	}
}
