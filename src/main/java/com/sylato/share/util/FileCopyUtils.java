/*
 * Copies one file to another path, creating the destination folder first and throwing IOException
 * when it can't. An existing destination is truncated and overwritten. The nested finally blocks
 * close the output and then the input, even when the copy or the opening of the output fails.
 */
package com.sylato.share.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtils {

    /**
     * Copies src over dst, creating dst's folder when missing.
     */
    public static void copy(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                IoUtils.copy(in, out);
            } finally {
                IoUtils.closeQuietly(out);
            }
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
