// Stand-in for the CJT camera library's util.FileUtil (library not served by Maven Central).
package com.cjt2325.cameralibrary.util;

import android.os.Environment;

public class FileUtil {

    /**
     * True when shared storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
