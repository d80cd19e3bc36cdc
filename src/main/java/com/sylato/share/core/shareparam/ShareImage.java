/*
 * Holds a share image as either a drawable resource id or a network image URL.
 */
package com.sylato.share.core.shareparam;

/**
 * 分享图片：本地资源或网络地址
 */
public class ShareImage {
    private int mResId;
    private String mNetImageUrl;

    public ShareImage(int resId) {
        mResId = resId;
    }

    public ShareImage(String netImageUrl) {
        mNetImageUrl = netImageUrl;
    }

}
