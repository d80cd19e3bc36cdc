/*
 * Reads Android system properties by running the getprop command, and turns a property, or a
 * string the caller supplies, into a tri-state result: 1 for a match and -1 for no match. Each
 * resolve method takes the previous result first and returns it unchanged when it is nonzero. A
 * caller that stores the result and passes it back therefore starts a process only while its
 * stored value is still 0.
 */
package sylato.common.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PropertyUtils {
    private static final String PROPERTY_UTILS = "PROPERTY_UTILS";

    /**
     * Mode 0 is a case-insensitive substring test, mode 1 is case-insensitive equality, and mode 2
     * tests non-emptiness; any other mode gives -1. desiredValue must be non-null for modes 0 and
     * 1. Example: property "ABC-Build" with desired "build" in mode 0 lowers both strings, finds
     * the substring and returns 1.
     */
    private static int matchValue(String propertyValue, String desiredValue, int matchMode) {
        // Null or empty input is a miss in every mode, so mode 2 always yields 1 once past this
        // guard.
        if (TextUtils.isEmpty(propertyValue)) {
            return -1;
        }
        switch (matchMode) {
            case 0:  // CONTAINS
                propertyValue = propertyValue.toLowerCase();
                desiredValue = desiredValue.toLowerCase();
                return (propertyValue.contains(desiredValue)) ? 1 : -1;

            case 1:  // EQUALS
                return (desiredValue.equalsIgnoreCase(propertyValue)) ? 1 : -1;

            case 2:  // NON_EMPTY
                return (!TextUtils.isEmpty(propertyValue)) ? 1 : -1;

            default:
                return -1;
        }
    }

    @Nullable
    public static String getSystemProperty(String propName) {
        String line;
        String time = "getSystemProperty in time: " + System.currentTimeMillis();

        BufferedReader input = null;
        try {
            // Only the first output line is read. readLine gives null if the command prints
            // nothing, and any failure to start or read returns null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            Log.e(PROPERTY_UTILS, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Log.e(PROPERTY_UTILS, "Exception while closing InputStream", e);
                }
            }
        }

        time = "getSystemProperty out time: " + System.currentTimeMillis();
        return line;
    }


    private static int resolveWithProperty(int prevResult, @NonNull String propertyName, String desiredValue, int matchMode) {
        if (prevResult != 0) { // 如果加缓存, 当然结果不为0值
            return prevResult;
        }
        return matchValue(getSystemProperty(propertyName), desiredValue, matchMode);
    }
    public static int resolveContains(int prevResult, @NonNull String propName, String desiredSubstring) {
        return resolveWithProperty(prevResult, propName, desiredSubstring, 0);
    }

    public static int resolveNonEmpty(int prevResult, @NonNull String propName) {
        // The empty desired value is never consulted, because mode 2 only checks that the property
        // is non-empty.
        return resolveWithProperty(prevResult, propName, "", 2);
    }


    /**
     * Works like resolveWithProperty but tests a value already in hand, so no process is started.
     */
    public static int resolveMatch(int prevResult, String actualValue, String desiredValue, int matchMode) {
        if (prevResult != 0) {
            return prevResult;
        }
        if (TextUtils.isEmpty(actualValue)) {
            return -1;
        }
        return matchValue(actualValue, desiredValue, matchMode);
    }

}
