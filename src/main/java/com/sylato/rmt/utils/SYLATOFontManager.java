/*
 * Holds one shared set of the three typefaces, created on the first getInstance call with
 * double-checked locking on a volatile field so every thread sees a fully built instance.
 */
package com.sylato.rmt.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

/**
 * The app's three text weights: normal, bold and a heavier bold for titles and selected tabs.
 */
public class SYLATOFontManager {
    private static volatile SYLATOFontManager sInstance;

    private final Typeface mNormalFont;
    private final Typeface mBoldFont;
    private final Typeface mBoldPlusFont;

    private SYLATOFontManager() {
        mNormalFont = Typeface.DEFAULT;
        mBoldFont = Typeface.DEFAULT_BOLD;
        // Weight 900 needs the Typeface.create overload added in Android P; older devices get
        // plain bold, so bold and bold-plus look the same there.
        mBoldPlusFont = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Typeface.create(Typeface.DEFAULT, 900, false)
                : Typeface.DEFAULT_BOLD;
    }

    public static SYLATOFontManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SYLATOFontManager.class) {
                if (sInstance == null) {
                    sInstance = new SYLATOFontManager();
                }
            }
        }
        return sInstance;
    }

    public Typeface getNormalFont() {
        return mNormalFont;
    }

    public Typeface getBoldFont() {
        return mBoldFont;
    }

    public Typeface getBoldPlusFont() {
        return mBoldPlusFont;
    }
}
