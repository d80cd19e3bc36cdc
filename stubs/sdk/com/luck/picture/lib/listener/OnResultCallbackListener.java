// Stand-in for PictureSelector v2 (not taken: the served build needs CameraX 1.5 / Kotlin 2.2): pick result callback.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
