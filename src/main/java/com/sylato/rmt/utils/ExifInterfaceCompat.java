/*
 * Reads the EXIF orientation of the image behind a Uri through the ContentResolver and returns it
 * as a rotation in degrees: 0, 90, 180 or 270, or -1 when it can't be determined.
 */
package com.sylato.rmt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterfaceCompat {
    public static int getExifOrientation(@NonNull Uri imageUri, @NonNull Context context) {
        // -1 also remains for orientation values other than the four handled below, such as
        // mirrored ones, because the default case leaves it unchanged.
        int rotate = -1;
        ContentResolver resolver = context.getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = resolver.openInputStream(imageUri);
            if (inputStream == null) {
                return -1;
            }

            ExifInterface originalExif = new ExifInterface(inputStream);
            // A missing orientation tag defaults to ORIENTATION_NORMAL and so yields 0, not -1.
            int attribute = originalExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (attribute) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // A stream that can't be opened or parsed gives -1; openInputStream reports a missing
            // file as FileNotFoundException, which this catch also covers.
            return -1;
        }  finally {
            //just swallow the Exception
            if (inputStream != null) {
                // Errors from close are ignored so they cannot replace the rotation already
                // computed.
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return rotate;
    }
}
