/*
 * Share content made of a title, a body and a target link, with toText joining them into one
 * message.
 */
package com.sylato.share.core.shareparam;

import android.text.TextUtils;

/**
 * 分享内容：标题、正文、跳转链接
 */
public abstract class BaseShareParam {
    protected String mTitle;
    protected String mContent;
    protected String mTargetUrl;

    public BaseShareParam(String title, String content, String targetUrl) {
        mTitle = title;
        mContent = content;
        mTargetUrl = targetUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    /**
     * 纯文本形式：标题、正文、链接，空的部分略过
     */
    public String toText() {
        // Parts are joined by newlines in order, and a part already found in the text so far is
        // skipped: title "Sale today" with content "Sale" gives just "Sale today".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mTitle, mContent, mTargetUrl}) {
            if (!TextUtils.isEmpty(part) && text.indexOf(part) < 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
