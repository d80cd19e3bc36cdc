/*
 * Holds the share module's settings: image cache folder, default share image resource, image
 * downloader, per-platform developer keys and a task executor. A Builder collects platform keys
 * through its setters, fills unset values in applyDefaults during build, and hands its fields to
 * the private constructor. The object is Parcelable, but only the cache path, default image and
 * platform config travel through the parcel; the downloader and executor are recreated on restore.
 * getImageCachePath can still fill the path later if it ended up empty.
 */
package com.sylato.share.core;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylato.share.R;
import com.sylato.share.downloader.ImageDownloader;
import com.sylato.share.downloader.ThreadImageDownloader;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 配置分享
 *
 */
public class ShareConfiguration implements Parcelable {
    // 图片缓存文件夹
    private String mImageCachePath;
    // 默认的分享图标
    private int mDefaultShareImage;
    // 图片下载器
    private ImageDownloader mImageDownloader;
    // 分享平台配置
    private SharePlatformConfig mPlatformConfig;
    // 任务线程池
    private Executor mTaskExecutor;

    public int getDefaultShareImage() {
        return mDefaultShareImage;
    }

    public String getImageCachePath(Context context) {
        // Fills the path lazily, for example after a restore that carried a null path;
        // defaultCachePath returns null when no external storage is available, so the field may
        // stay empty and the lookup repeats on the next call.
        if (TextUtils.isEmpty(mImageCachePath)) {
            mImageCachePath = Builder.defaultCachePath(context.getApplicationContext());
        }
        return mImageCachePath;
    }

    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    public SharePlatformConfig getPlatformConfig() {
        return mPlatformConfig;
    }

    public Executor getTaskExecutor() {
        return mTaskExecutor;
    }

    private ShareConfiguration(Builder builder) {
        this.mImageCachePath = builder.imageCachePath;
        this.mDefaultShareImage = builder.defaultShareImage;
        this.mImageDownloader = builder.imageDownloader;
        // Each configuration creates its own cached thread pool; the builder offers no way to
        // supply an executor.
        this.mTaskExecutor = Executors.newCachedThreadPool();
        this.mPlatformConfig = builder.platformConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: path, image id,
        // platform config.
        dest.writeString(this.mImageCachePath);
        dest.writeInt(this.mDefaultShareImage);
        dest.writeParcelable(this.mPlatformConfig, 0);
    }

    protected ShareConfiguration(Parcel in) {
        this.mImageCachePath = in.readString();
        this.mDefaultShareImage = in.readInt();
        this.mPlatformConfig = in.readParcelable(SharePlatformConfig.class.getClassLoader());
        // The downloader is not written to the parcel, so a restored copy always uses a new
        // ThreadImageDownloader, whatever was set on the builder.
        this.mImageDownloader = new ThreadImageDownloader();
        this.mTaskExecutor = Executors.newCachedThreadPool();
    }

    public static final Creator<ShareConfiguration> CREATOR = new Creator<ShareConfiguration>() {
        @Override
        public ShareConfiguration createFromParcel(Parcel source) {
            return new ShareConfiguration(source);
        }

        @Override
        public ShareConfiguration[] newArray(int size) {
            return new ShareConfiguration[size];
        }
    };

    public static class Builder {
        private Context context;
        private String imageCachePath;
        private ImageDownloader imageDownloader;
        /**
         * -1 marks "not set"; applyDefaults replaces it with the bundled default_share_image
         * drawable.
         */
        private int defaultShareImage = -1;
        private SharePlatformConfig platformConfig;

        public Builder(Context context) {
            this.platformConfig = new SharePlatformConfig();
            // Keeps the application context so the builder does not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        private void applyDefaults() {
            boolean cacheMissed = true;
            // A supplied path is kept only when it already names an existing directory; an empty
            // path or one that is not a directory falls back to the default cache path.
            if (TextUtils.isEmpty(imageCachePath)) {
                cacheMissed = true;
            } else {
                File cache = new File(this.imageCachePath);
                if (!cache.isDirectory()) {
                    cacheMissed = true;
                } else {
                    cacheMissed = !(cache.exists() || cache.mkdirs());
                }
            }
            if (cacheMissed) {
                this.imageCachePath = defaultCachePath(this.context);
            }
            if (null == this.imageDownloader) {
                this.imageDownloader = new ThreadImageDownloader();
            }
            if (defaultShareImage == -1) {
                this.defaultShareImage = R.drawable.default_share_image;
            }
        }


        /**
         * 格式: 外部缓存目录(或外部Pictures目录)/shareImage/
         */
        private static String defaultCachePath(Context context) {
            File externFile = context.getExternalCacheDir();
            if (externFile == null) {
                // Falls back to the external Pictures files folder when the external cache folder
                // is unavailable.
                externFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (externFile != null) {
                String cacheImgFile = externFile.getAbsolutePath() + File.separator + "shareImage" + File.separator;
                File cacheDir = new File(cacheImgFile);
                // The mkdirs result is ignored; the path is returned with a trailing separator
                // either way, and null only when both external folders are unavailable.
                cacheDir.mkdirs();
                return cacheImgFile;
            }
            return null;
        }

        public ShareConfiguration build() {
            // Defaults must be applied before the constructor copies the builder's fields.
            applyDefaults();
            return new ShareConfiguration(this);
        }

        public Builder setImageDownloader(ImageDownloader imageDownloader) {
            this.imageDownloader = imageDownloader;
            return this;
        }

        /**
         * 设置QQ app id
         */
        public Builder setQqAppId(String app_id) {
            // Stores the id under the "app_id" key for the QQ platform.
            platformConfig.addPlatformDevInfo(SharePlatform.QQ,
                    "app_id", app_id);
            return this;
        }

        /**
         * 设置新浪微博，回调地址和scope为空时使用默认值
         */
        public Builder setSinaConfig(String app_key, String callback_url, String scope) {
            // Empty redirect url and scope are replaced with the fixed defaults below before the
            // three key-value pairs are stored for the Sina platform.
            if (TextUtils.isEmpty(callback_url)) {
                callback_url = "https://api.weibo.com/oauth2/default.html";
            }
            if (TextUtils.isEmpty(scope)) {
                scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read" +
                        ",friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
            }
            platformConfig.addPlatformDevInfo(SharePlatform.SINA,
                    "app_key", app_key, "redirect_url", callback_url, "scope", scope);
            return this;
        }

        /**
         * 设置微信 app id
         */
        public Builder setWeixinAppId(String app_id) {
            // Stores the id under the "app_id" key for the WeChat platform.
            platformConfig.addPlatformDevInfo(SharePlatform.WEIXIN,
                    "app_id", app_id);
            return this;
        }
    }
}
