package com.sylato.rmt.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces: normal text, bold titles and the heavier "bold plus" for headlines.
 * The app ships no font files, so the system sans-serif family supplies them.
 */
public final class SYLATOFontManager {

    private static volatile SYLATOFontManager sInstance;

    private final Typeface normalFont;
    private final Typeface boldFont;
    private final Typeface boldPlusFont;

    private SYLATOFontManager() {
        normalFont = Typeface.create("sans-serif", Typeface.NORMAL);
        boldFont = Typeface.create("sans-serif", Typeface.BOLD);
        boldPlusFont = Typeface.create("sans-serif-black", Typeface.BOLD);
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
        return normalFont;
    }

    public Typeface getBoldFont() {
        return boldFont;
    }

    public Typeface getBoldPlusFont() {
        return boldPlusFont;
    }
}
