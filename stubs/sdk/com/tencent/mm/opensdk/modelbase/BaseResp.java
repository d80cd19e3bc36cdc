// Stand-in for the WeChat OpenSDK (not served): base of the responses WeChat hands back.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
