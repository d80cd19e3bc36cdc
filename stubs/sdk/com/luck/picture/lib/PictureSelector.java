// Stand-in for PictureSelector v2 (not served: the served v2.7.3-rc10 needs CameraX 1.5 and Kotlin 2.2): picking offers the pictures and videos on the phone (its shared storage and the app's own files, all folders).
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Model openGallery(int chooseMode) {
        return new Model(activity, chooseMode);
    }

    public static final class Model {
        private final Activity activity;
        private final int chooseMode;
        private int maxSelectNum = 9;
        private long filterMaxFileSizeKb = 0;

        Model(Activity activity, int chooseMode) {
            this.activity = activity;
            this.chooseMode = chooseMode;
        }

        public Model maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public Model filterMaxFileSize(long kb) {
            this.filterMaxFileSizeKb = kb;
            return this;
        }

        /** Offers the newest media files of the chosen mode on the phone, at most maxSelectNum; none found is a cancel. */
        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            List<File> files = new ArrayList<>();
            for (File root : new File[]{Environment.getExternalStorageDirectory(), activity.getExternalFilesDir(null), activity.getFilesDir()}) {
                collect(root, files);
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            List<LocalMedia> found = new ArrayList<>();
            for (File file : files) {
                String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (!isOfMode(chooseMode, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext))) continue;
                if (filterMaxFileSizeKb > 0 && file.length() > filterMaxFileSizeKb * 1024) continue;
                found.add(new LocalMedia(file.getAbsolutePath()));
            }
            if (found.size() > maxSelectNum) found = new ArrayList<>(found.subList(0, maxSelectNum));
            if (found.isEmpty()) listener.onCancel();
            else listener.onResult(found);
        }

        /** The files under a folder, in all its folders but hidden ones. */
        private static void collect(File dir, List<File> out) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) return;
            for (File file : files) {
                if (file.getName().startsWith(".")) continue;
                if (file.isDirectory()) collect(file, out);
                else out.add(file);
            }
        }
    }

    /** True when the mime type (e.g. "image/png", "video/mp4") fits the chosen mode. */
    private static boolean isOfMode(int chooseMode, String mimeType) {
        if (mimeType == null) return false;
        if (chooseMode == PictureMimeType.ofImage()) return mimeType.startsWith("image/");
        if (chooseMode == PictureMimeType.ofVideo()) return mimeType.startsWith("video/");
        return mimeType.startsWith("image/") || mimeType.startsWith("video/");
    }
}
