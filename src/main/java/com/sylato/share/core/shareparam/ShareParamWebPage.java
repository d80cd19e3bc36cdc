/*
 * Web-page share content that adds an optional thumbnail image to the base title, content and
 * link.
 */
package com.sylato.share.core.shareparam;

/**
 * 网页分享，可带缩略图
 */
public class ShareParamWebPage extends BaseShareParam {
    private ShareImage mThumb;

    public ShareParamWebPage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public void setThumb(ShareImage thumb) {
        mThumb = thumb;
    }
}
