/*
 * Empty subclass that places the SDK's WeChat callback activity in this package.
 */
package com.tencent.tmgp.hlsk.lyby.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity{
    //重写即可，作为微信回调activity
}
