package com.sylato.share.core.ui;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页的基类，子类放在 应用包名.wxapi.WXEntryActivity 并给出微信 app id
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    protected abstract String getAppId();

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * Shares leave through the system share intent (see helper.ShareConfig), so no share response
     * comes back here; subclasses handle the responses they asked for.
     */
    @Override
    public void onResp(BaseResp baseResp) {
    }
}
