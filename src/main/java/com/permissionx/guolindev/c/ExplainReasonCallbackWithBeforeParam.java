/*
 * Like the plain explain callback, plus beforeRequest; runWithPermissions uses it to show its
 * reason dialog only before the system request.
 */
package com.permissionx.guolindev.c;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainReasonCallbackWithBeforeParam {

    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList,
                  boolean beforeRequest);

}
