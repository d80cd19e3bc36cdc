/*
 * Static bitmap helpers for sharing: JPEG compression under a byte budget, memory-reduced decoding
 * of files, small downloads from a URL, and saving a bitmap into a cache folder.
 */
package com.sylato.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ImageUtils {

    /**
     * 将一张图片压缩到最大为指定值(字节)并返回byte[]
     *
     * @param bitmap    需要压缩的bitmap
     * @param maxsize   最大大小限制(字节)
     * @param needClose 是否在压缩完成后回收bitmap
     * @return byte[]
     */
    public static byte[] compressToMaxSize(Bitmap bitmap, int maxsize, boolean needClose) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到bos中 (100表示不压缩，0表示压缩到最小)
        int qualty = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualty, bos);
        int size = bos.size();
        // Quality drops faster the further over budget the output is: with maxsize 100000, a
        // 1200000-byte result cuts 30 (to 70), a 600000-byte one cuts 20, anything up to 5x cuts
        // 10. The loop ends at quality 0 even if the data is still too large.
        while (size > maxsize && qualty > 0) {
            if (size > 10 * maxsize) {
                qualty -= 30;
            } else if (size > 5 * maxsize) {
                qualty -= 20;
            } else {
                qualty -= 10;
            }
            if (qualty < 0) {
                qualty = 0;
            }
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualty, bos);
            size = bos.size();
        }
        // Recycling is safe here because the compressed bytes are already held in bos.
        if (needClose) {
            // 如果需要回收bitmap
            bitmap.recycle();
        }
        byte[] data = bos.toByteArray();
        IoUtils.closeOutputStream(bos);
        return data;
    }

    /**
     * 解析图片文件
     *
     * @param path      需要解析的文件路径
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return Bitmap
     */
    public static Bitmap decodeSampledFile(String path, float reqWidth, float reqHeight) {
        // Two passes: calculateSampleSize reads only the bounds, then the real decode uses that
        // sample size and RGB_565, which stores two bytes per pixel instead of four.
        int sampleSize = calculateSampleSize(path, reqWidth, reqHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            URL network = new URL(url);
            inputStream = network.openStream();
            int MAX_ALLOWED_BUFFER = 1024 * 50;// 50KB限制
            // Decodes only when available() reports fewer than 51200 bytes; otherwise, and on any
            // IOException including a malformed URL, null is returned and the stream is still
            // closed in finally.
            if (inputStream.available() < MAX_ALLOWED_BUFFER) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeInputStream(inputStream);
        }
        return null;
    }

    /**
     * 计算采样率
     */
    private static int calculateSampleSize(String path, float reqWidth, float reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        double scale = calculateScale(reqWidth, reqHeight, options.outWidth, options.outHeight);
        // The cast truncates: a scale of 6.67 becomes a sample size of 6.
        return (int) scale;
    }

    public static double calculateScale(float maxWidth, float maxHeight, float wid, float high) {
        double Scale;
        float ImageRadius;
        // Landscape or square images compare width to maxHeight and height to maxWidth and round
        // with rint; 4000x3000 against 800x600 gives 6.67 and 3.75, so 7. Portrait images compare
        // width to maxWidth and height to maxHeight without rounding; 3000x4000 gives 3.75 and
        // 6.67, so 6.67.
        if (wid >= high) {
            ImageRadius = wid / maxHeight;
            float WallRadius = high / maxWidth;
            if (ImageRadius >= WallRadius) {
                Scale = Math.rint(ImageRadius);
            } else {
                Scale = Math.rint(WallRadius);
            }
        } else {
            ImageRadius = wid / maxWidth;
            float WallRadius = high / maxHeight;
            if (ImageRadius >= WallRadius) {
                Scale = ImageRadius;
            } else {
                Scale = WallRadius;
            }
        }
        // Zero or negative results, such as when bounds decoding fails and reports -1 dimensions,
        // become 1, meaning no downsampling.
        if (Scale <= 0) {
            Scale = 1;
        }
        return Scale;
    }

    /**
     * 保存分享的图片
     *
     * @param bitmap       需要保存的bitmap
     * @param cacheImgFile 保存文件夹
     * @return 保存后的文件
     */
    public static File saveBitmap(Bitmap bitmap, String cacheImgFile) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File imgFile;
        File descDir = new File(cacheImgFile);
        if (!descDir.exists()) {
            if (!descDir.mkdirs()) {
                return null;
            }
        }

        // A random UUID names the file, without an extension, so repeated saves never overwrite
        // each other.
        imgFile = new File(descDir, UUID.randomUUID().toString());
        FileOutputStream fileStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The whole image is encoded as full-quality JPEG in memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        try {
            fileStream = new FileOutputStream(imgFile);
            byteArrayOutputStream.writeTo(fileStream);
            return imgFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether the write succeeded or not; close errors are only
            // printed and do not change the returned value.
            try {
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileStream != null) {
                    fileStream.flush();
                    fileStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
