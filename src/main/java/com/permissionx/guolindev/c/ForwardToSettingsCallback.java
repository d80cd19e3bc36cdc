/*
 * A callback given a ForwardScope and the denied permissions; runWithPermissions uses it to show
 * the go-to-settings dialog.
 */
package com.permissionx.guolindev.c;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {

    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);

}
