/*
 * Runs a share for one platform: it asks the callback for content, then copies a link to the
 * clipboard or sends a plain-text ACTION_SEND intent. Start and result events pass through an
 * internal ShareListenerAdapter to the callback. Success is reported with 200 once the clip is set
 * or the intent is handed to the system, and any exception is reported with 202. After release,
 * share does nothing.
 */
package com.sylato.share.core.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylato.share.core.SharePlatform;
import com.sylato.share.core.ShareListenerAdapter;
import com.sylato.share.core.exception.ShareException;
import com.sylato.share.core.shareparam.BaseShareParam;
import com.sylato.share.core.shareparam.ShareItem;
import com.sylato.share.util.AppInstallUtils;

/**
 * 分享助手：向回调取各平台的分享内容，交给目标应用（或复制链接），结果经回调返回
 * （200 成功，201 取消，202 失败）
 */
public class ShareConfig {

    public interface Callback {
        BaseShareParam getShareContent(ShareConfig helper, SharePlatform target);

        void onShareStart(ShareConfig helper);

        void onShareComplete(ShareConfig helper, SharePlatform platform, int resultCode, Throwable throwable);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Set by release and checked at the top of share; nothing clears it again.
     */
    private boolean mReleased;

    /**
     * Bridges adapter events to the callback: onStart becomes onShareStart, and notifyResult
     * becomes onShareComplete with the same platform, status and throwable.
     */
    private final ShareListenerAdapter mListener = new ShareListenerAdapter() {
        @Override
        protected void notifyResult(SharePlatform platform, int status, Throwable throwable) {
            mCallback.onShareComplete(ShareConfig.this, platform, status, throwable);
        }

        @Override
        public void onStart(SharePlatform platform) {
            mCallback.onShareStart(ShareConfig.this);
        }
    };

    private ShareConfig(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * 没有 context 或回调时返回 null
     */
    public static ShareConfig create(Context context, Callback callback) {
        if (context == null || callback == null) {
            return null;
        }
        return new ShareConfig(context, callback);
    }

    public void handleShareItem(ShareItem item) {
        share(item);
    }

    /**
     * Ends this helper: later share calls do nothing.
     */
    public void release() {
        mReleased = true;
    }

    public void share(ShareItem item) {
        if (mReleased) {
            return;
        }
        SharePlatform platform = item.getPlatform();
        // onShareStart runs before content is requested, even when that request then fails.
        mListener.onStart(platform);
        try {
            BaseShareParam param = mCallback.getShareContent(this, platform);
            if (param == null) {
                throw new ShareException("no share content");
            }
            if (platform == SharePlatform.COPY) {
                copyLink(param);
            } else {
                sendToApp(platform, param);
            }
            mListener.onSuccess(platform, 200);
        } catch (Exception e) {
            // A null param, a missing clipboard or app, or a failure inside startActivity all end
            // here with 202.
            mListener.onError(platform, 202, e);
        }
    }

    private void copyLink(BaseShareParam param) throws ShareException {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            throw new ShareException("clipboard unavailable");
        }
        // An empty target URL falls back to the whole text, title and content included.
        String link = TextUtils.isEmpty(param.getTargetUrl()) ? param.toText() : param.getTargetUrl();
        clipboard.setPrimaryClip(ClipData.newPlainText(param.getTitle(), link));
    }

    private void sendToApp(SharePlatform platform, BaseShareParam param) throws ShareException {
        String packageName = targetPackage(platform);
        // A null package skips the install check, and the intent then goes through the system
        // chooser instead.
        if (packageName != null && !AppInstallUtils.isInstalled(mContext, packageName)) {
            throw new ShareException(packageName + " is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.getTitle())
                .putExtra(Intent.EXTRA_TEXT, param.toText());
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, param.getTitle());
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * WEIXIN and WEIXIN_MONMENT share one package; COPY and GENERIC map to null, and share handles
     * COPY before this is reached.
     */
    private static String targetPackage(SharePlatform platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_MONMENT:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }
}
