/*
 * Immutable entry of a share panel: the target platform plus the string and drawable resource ids
 * for its label and icon; helper ShareConfig reads only the platform.
 */
package com.sylato.share.core.shareparam;

import com.sylato.share.core.SharePlatform;

/**
 * 分享面板中的一项：平台、标题、图标
 */
public class ShareItem {
    private final SharePlatform mPlatform;
    private final int mTitleRes;
    private final int mIconRes;

    public ShareItem(SharePlatform platform, int titleRes, int iconRes) {
        mPlatform = platform;
        mTitleRes = titleRes;
        mIconRes = iconRes;
    }

    public SharePlatform getPlatform() {
        return mPlatform;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public int getIconRes() {
        return mIconRes;
    }
}
