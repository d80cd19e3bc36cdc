// Stand-in for the WeChat OpenSDK (not served): command type constants.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}
