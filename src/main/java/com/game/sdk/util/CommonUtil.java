package com.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CommonUtil {

    /**
     * The application's &lt;meta-data&gt; from its manifest, or null when it has none.
     */
    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The int meta-data under key, or 0 when it is missing. */
    public static int getIntFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /** The string meta-data under key, or null when it is missing. */
    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? null : metaData.getString(key);
    }
}
