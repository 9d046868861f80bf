/*
 * Holds the response SDKManager reads from the channel endpoint; both Info flags start at 1.
 */
package org.cocos2dx.lua;

import com.solrano.game.cocos2dx.BaseJsonBean;

public class GameSDKDataJsonBean extends BaseJsonBean {

	public Info info;

	class Info {
		public int activeflag = 1;
		public int registerflag = 1;
	}

}
