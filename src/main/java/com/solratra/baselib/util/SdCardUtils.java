package com.solratra.baselib.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class SdCardUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The storage state, and when the card is mounted its path, total and free bytes, joined by "|".
     */
    public static String getSdCardInfo() {
        String state = Environment.getExternalStorageState();
        if (!isSdCardAvailable()) {
            return state;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        return state + "|" + path.getAbsolutePath() + "|total = " + blockSize * stat.getBlockCount()
                + "|free = " + blockSize * stat.getAvailableBlocks();
    }
}
