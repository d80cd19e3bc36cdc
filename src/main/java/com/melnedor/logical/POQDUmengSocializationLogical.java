/*
 * Starts a link share through the Umeng share SDK as soon as an instance is built, using the share
 * title, link and image held in static POQDConstant fields. Both constructors end by calling
 * mUmengShare, which builds the web media. It then either opens a board offering four platforms
 * or, when a flag is given, shares straight to one platform. A single listener reports start,
 * success, failure and cancel with toasts. The context is cast to Activity, so it must be one.
 */
package com.melnedor.logical;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class POQDUmengSocializationLogical {
    private static final String TAG = "UmengSocializationL_zxl";
    public Context context;
    private UMWeb web;

    public POQDUmengSocializationLogical(Context context) {
        this.context = context;
        mUmengShare();
    }

    /**
     * Initialised before either constructor body runs, so the one-argument constructor sees an
     * empty flag and opens the platform board.
     */
    private String flag = "";

    public POQDUmengSocializationLogical(Context context, String flag) {
        this.context = context;
        this.flag = flag;
        mUmengShare();
    }

    /**
     * Also initialised before the constructor bodies run, so it is ready when mUmengShare is
     * called from a constructor.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(context, "正在分享", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败 : " + t.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    private void mUmengShare() {
        // The empty check uses "".equals, which is false for null, so the null test still catches
        // an unset value. In either case the content falls back to a text built from the app name.
        if ("".equals(POQDConstant.ShareContent) || POQDConstant.ShareContent == null) {
            POQDConstant.ShareContent = "来自" + context.getResources().getString(R.string.app_name);
        }
        UMImage umImage = null;
        // A non-empty image address is used as the thumbnail; otherwise a bundled drawable is
        // used.
        if (!"".equals(POQDConstant.ShareImageUrl)) {
            umImage = new UMImage(context, POQDConstant.ShareImageUrl);
        } else {
            umImage = new UMImage(context, com.quadator.taishan.activity.R.drawable.share_logo);
        }

        web = new UMWeb(POQDConstant.ShareLinkUrl);
        web.setTitle(POQDConstant.ShareTitleString);
        web.setThumb(umImage);

        // An empty flag shows the chooser. Each of the four recognised flags maps to one platform,
        // and any other value shares nothing and only logs.
        if (flag.equals("")) {//多个
            new ShareAction((Activity) context).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(mShareListener)
                    .open();
        } else {//单个
            if (flag.equals("wxzone")) {//微信朋友圈
                doShare(web, SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (flag.equals("tsina")) {//新浪微博
                doShare(web, SHARE_MEDIA.SINA);
            } else if (flag.equals("qq")) {//QQ
                // QQ sharing goes through a storage permission check first instead of sharing
                // directly.
                requestPermissions(context);
            } else if (flag.equals("weixin")) {//微信
                doShare(web, SHARE_MEDIA.WEIXIN);
            }

        }
        Log.d(TAG, "POQDConstant.ShareContent: " + POQDConstant.ShareContent);
        Log.d(TAG, "POQDConstant.ShareImageUrl: " + POQDConstant.ShareImageUrl);
        Log.d(TAG, "POQDConstant.ShareLinkUrl: " + POQDConstant.ShareLinkUrl);
        Log.d(TAG, "POQDConstant.ShareTitleString: " + POQDConstant.ShareTitleString);
    }

    private void doShare(UMWeb web, SHARE_MEDIA share) {
        Log.d(TAG, "doShare: ");
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(share)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * 授权
     */
    private void requestPermissions(final Context context) { // 检查权限
        try {
            // Runtime permissions exist only from Android M onward; on older versions the share
            // starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The argument and the context field are the same object when this is called from
                // mUmengShare. If write permission is missing, both storage permissions are
                // requested with code 1001 and no share starts in this call. Only an already
                // granted permission leads to the QQ share here.
                if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            1001);
                } else {
                    // 已经获取授权
                    doShare(web, SHARE_MEDIA.QQ);
                }
            } else {
                doShare(web, SHARE_MEDIA.QQ);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
