/*
 * Adds nothing of its own; all behavior comes from WXCallbackActivity.
 */
package com.quadator.taishan.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
