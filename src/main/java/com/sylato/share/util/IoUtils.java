package com.sylato.share.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    /**
     * 关闭一个{@link java.io.Closeable}对象，忽略IOException
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted and ignored, so callers may pass a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 关闭一个{@link java.io.InputStream}对象，忽略IOException
     */
    public static void closeInputStream(InputStream stream) {
        closeQuietly(stream);
    }

    /**
     * 关闭一个{@link java.io.OutputStream}对象，忽略IOException
     */
    public static void closeOutputStream(OutputStream stream) {
        closeQuietly(stream);
    }

    /**
     * 复制一个输入内容到指定的输出流
     *
     * @param is      输入流
     * @param os      指定的输出流
     * @return 复制的字节数
     * @throws IOException
     */
    public static long copy(InputStream is, OutputStream os) throws IOException {
        // A fresh 4096-byte buffer is made per call. copyWithBuffer lets a caller reuse one.
        byte[] bytes = new byte[4096];
        return copyWithBuffer(is, os, bytes);
    }

    /**
     * 复制一个输入内容到指定的输出流
     *
     * @param is      输入流
     * @param os      指定的输出流
     * @param bytes   使用的缓冲区
     * @return 复制的字节数
     * @throws IOException
     */
    public static long copyWithBuffer(InputStream is, OutputStream os,
                                      byte[] bytes) throws IOException {
        // Copies until read returns -1. Neither stream is closed here. The total is a long, so
        // copies past 2 GB don't overflow.
        long total = 0;
        while (true) {
            int read = is.read(bytes);
            if (-1 == read) {
                break;
            }
            os.write(bytes, 0, read);
            total += read;
        }
        return total;
    }
}
