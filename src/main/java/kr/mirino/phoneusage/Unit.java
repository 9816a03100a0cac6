/*
 * Formats byte counts for display as a number plus a unit suffix, choosing the unit by powers of
 * 1024, and caches the user's MB-or-GB preference. useGB returns MB or GB, which are also indexes
 * into UNIT_SUFFIXES, so its result can serve as the max unit for the array formatters.
 * clearGbSetting makes the next useGB call read the preference again.
 */
package kr.mirino.phoneusage;

import android.content.Context;

import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class Unit {

    public final static String NO_LIMIT_STRING = "∞";
    /**
     * Null means not yet read: the first useGB call loads "gb_unit" (default false), and later
     * calls reuse that value.
     */
    private static Boolean useGbUnit;

    public static void clearGbSetting() {
        useGbUnit = null;
    }

    public static int useGB(Context context) {
        if(useGbUnit == null) {
            useGbUnit = Cons.getSharedPreferences(context).getBoolean("gb_unit", false);
        }

        if (useGbUnit) {
            return GB;
        } else {
            return MB;
        }
    }

    /**
     * Index i is the suffix for 1024^i bytes, so MB and GB below double as indexes into this
     * array.
     */
    private final static String[] UNIT_SUFFIXES = {"" ," KB"," MB"," GB"," TB"," PB"," EB"};
    public static final int MB = 2;
    public static final int GB = 3;

    /**
     * Tries MB, then KB, and uses the first unit the value strictly exceeds. 3,145,728 bytes gives
     * "3.00  MB", with the suffix's own leading space. Exactly 1024 bytes falls through to the
     * bare number "1024".
     */
    public static String getReadableDataSize(long bytes) {
        for (int i = 2; i > 0; i--) {
            double unit = Math.pow(1024, i);

            if (bytes > unit) {
                return String.format( "%3.2f %s", (bytes / unit),  UNIT_SUFFIXES[i]);
            }
        }
        return Long.toString(bytes);
    }

    /**
     * Picks the largest unit up to index max that the value strictly exceeds and rounds to a whole
     * number padded to width three, so 5 GB with max 3 gives {"  5", " GB"}. Negatives skip the
     * first loop and are formatted from their magnitude with one decimal. Anything else, including
     * values up to 1024 bytes, yields the zero-byte pair.
     */
    private static String[] getReadableDataSizeArray(long bytes, int max) {
        Cons.log("getReadableDataSizeArray " + bytes);

        if(bytes == PlanAdapter.NA) { // infinity
            return new String[] {NO_LIMIT_STRING, ""};
        }

        String[] size = new String[2];
        for (int i = max; i > 0; i--) {
            double unit = Math.pow(1024, i);

            if (bytes > unit) {
                size[0] = String.format( "%3.0f", (bytes / unit));
                size[1] = UNIT_SUFFIXES[i];

                return size;
            }
        }

        if(bytes < 0) {
            bytes = -bytes;
            for (int i = max; i > 0; i--) {
                double unit = Math.pow(1024, i);
                Cons.log("readd " + unit + " i " + i);
                if (bytes > unit) {
                    size[0] = String.format( "%3.1f", (bytes / unit));
                    size[1] = UNIT_SUFFIXES[i];
                    size[0] = size[0].replace(".0", "");
                    size[0] = "-" + size[0];

                    return size;
                }
            }
        }
        return new String[] {String.format( "%3.0f", 0.f), " B"};
    }

    /**
     * A GB result whose padded number starts with a space, meaning it rounds below 100, is redone
     * with one decimal. For example, 5.3 GB becomes "5.3" instead of "  5".
     */
    public static String[] getSimpleButDetailDataSizeArray(long size, int max) {
        String[] result = getReadableDataSizeArray(size, max);
        if(result[0].charAt(0) == ' ' && result[1].equals(" GB")) {
            return getReadableDataDetailSizeArray(size, max);
        }
        return result;
    }

    private static String[] getReadableDataDetailSizeArray(long bytes, int max) {
        Cons.log("readd getReadableDataDetailSizeArray " + bytes);

        if(bytes == PlanAdapter.NA) { // infinity
            return new String[] {NO_LIMIT_STRING, ""};
        }

        String[] size = new String[2];
        for (int i = max; i > 0; i--) {
            double unit = Math.pow(1024, i);
            Cons.log("readd " + unit + " i " + i);
            if (bytes > unit) {
                size[0] = String.format( "%3.1f", (bytes / unit));
                size[1] = UNIT_SUFFIXES[i];
                // Strips a trailing ".0" so whole values read as integers: "12.0" becomes "12".
                size[0] = size[0].replace(".0", "");

                return size;
            }
        }

        if(bytes < 0) {
            bytes = -bytes;
            for (int i = max; i > 0; i--) {
                double unit = Math.pow(1024, i);
                Cons.log("readd " + unit + " i " + i);
                if (bytes > unit) {
                    size[0] = String.format( "%3.1f", (bytes / unit));
                    size[1] = UNIT_SUFFIXES[i];
                    size[0] = size[0].replace(".0", "");
                    size[0] = "-" + size[0];

                    return size;
                }
            }
        }

        Cons.log("readd String");
        return new String[] {"0", " B"};
    }

    /**
     * Returns only the padding, not the data: the spaces needed to bring it to five characters.
     * That is three spaces for "12" and none at five characters or more.
     */
    public static String addPreSpace(String data) {
        String space = "";
        if(data.length() < 5) {
            for(int i = 0; i < 5 - data.length(); i++) {
                space += " ";
            }
        }
        return space;
    }
}
