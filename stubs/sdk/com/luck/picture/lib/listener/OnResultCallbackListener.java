// Stand-in for PictureSelector v2 (not served: the served v2.7.3-rc10 needs CameraX 1.5 and Kotlin 2.2): pick result callback.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
