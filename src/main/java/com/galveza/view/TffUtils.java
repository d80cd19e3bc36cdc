/*
 * Copies bundled asset files into the app cache directory once. Files under the "fonts" assets
 * folder go to cacheDir/fonts/, and files under "html" go straight into the cache root. The whole
 * copy is skipped when a fonts folder already exists. On an I/O error the fonts folder is removed
 * so a later call starts over.
 */
package com.galveza.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 需要拷贝到SD卡中的工具
 */
public class TffUtils {

    private Context mContext;
    /**
     * Concatenated directly with "fonts/", so it must end with a path separator.
     */
    private static String filDir = AppUtils.getMyCacheDir();


    public TffUtils(Context context) {
        this.mContext = context;
    }

    public void copyAssetsFiles() {
        Log.i("wan", "fildir is" + filDir);
        // The fonts folder alone marks the copy as done, even if the html files were never copied.
        boolean fileExist = FileUtils.isFileExist(filDir, "/fonts");
        if (fileExist) {
            Log.i("wan", "文件夹已存在，不需要创建");
            /**
             * 文件夹已存在，不需要拷贝
             */
        } else {
            /**
             * 文件夹不存在，先创建文件夹，在拷贝文件到sd卡中
             */
            Log.i("wan", "文件夹不存在，需要创建");
            AppUtils.getMyCacheDir("fonts");
            AssetManager am = mContext.getAssets();
            try {
                for (String name : am.list("fonts")) {
                    copyFile("fonts/" + name, filDir + "fonts/" + name);
                }

                for (String name : am.list("html")) {
                    // HTML assets are flattened into the cache root, not into an html subfolder.
                    copyFile("html/" + name, filDir + name);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the folder lets the next copyAssetsFiles call see it as absent and
                // retry.
                removeFontsDir();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and overwrites the target; any failure, even for an html file,
     * removes the fonts folder.
     */
    private void copyFile(String from, String to) {
        InputStream inputStream = null; //获取输入流
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null; //输出流
        try {
            inputStream = mContext.getAssets().open(from);
            bufferedInputStream = new BufferedInputStream(inputStream);
            fileOutputStream = new FileOutputStream(new File(to));
            byte[] b = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = bufferedInputStream.read(b)) > -1) {
                fileOutputStream.write(b, 0, len);
            }
            //清除缓存中的数据
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            bufferedInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            removeFontsDir();
        } finally {
            // These closes release the streams when an exception skips the closes in the try
            // block; after a normal copy they run on streams already closed.
            closeQuietly(fileOutputStream);
            closeQuietly(bufferedInputStream);
            closeQuietly(inputStream);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void removeFontsDir() {
        File dir = new File(filDir + "fonts");
        // listFiles returns null if the folder does not exist.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        // Only direct files are deleted first, so a nested subfolder would keep this delete from
        // succeeding.
        dir.delete();
    }

}
