/*
 * Keeps string settings per share platform, one Bundle each, and carries them across a Parcel.
 * addPlatformDevInfo adds to a platform's Bundle or creates it; writeToParcel writes the count and
 * then each platform name with its Bundle, and the Parcel constructor reads them back in that same
 * order.
 */
package com.sylato.share.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 各分享平台的开发者信息（app id、app key 等），按平台保存键值对
 */
public class SharePlatformConfig implements Parcelable {
    private final Map<SharePlatform, Bundle> mDevInfo = new HashMap<>();

    public SharePlatformConfig() {
    }

    /**
     * keyValues 为交替出现的键与值
     */
    public void addPlatformDevInfo(SharePlatform platform, String... keyValues) {
        Bundle info = mDevInfo.get(platform);
        if (info == null) {
            info = new Bundle();
            mDevInfo.put(platform, info);
        }
        // Keys and values come in pairs; a lone last key is dropped, so ("id", "x", "key") stores
        // id only, and a repeated key overwrites the earlier value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            info.putString(keyValues[i], keyValues[i + 1]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDevInfo.size());
        for (Map.Entry<SharePlatform, Bundle> entry : mDevInfo.entrySet()) {
            dest.writeString(entry.getKey().name());
            dest.writeBundle(entry.getValue());
        }
    }

    protected SharePlatformConfig(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // valueOf throws on a name that isn't in SharePlatform, so writer and reader must
            // share the same enum.
            SharePlatform platform = SharePlatform.valueOf(in.readString());
            mDevInfo.put(platform, in.readBundle(getClass().getClassLoader()));
        }
    }

    public static final Creator<SharePlatformConfig> CREATOR = new Creator<SharePlatformConfig>() {
        @Override
        public SharePlatformConfig createFromParcel(Parcel source) {
            return new SharePlatformConfig(source);
        }

        @Override
        public SharePlatformConfig[] newArray(int size) {
            return new SharePlatformConfig[size];
        }
    };
}
