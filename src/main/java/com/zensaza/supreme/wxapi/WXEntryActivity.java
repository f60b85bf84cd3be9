/*
 * WXCallbackActivity supplies all behaviour; this subclass adds no members.
 */
package com.zensaza.supreme.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
}
