package cn.trinea.android.common.util;

import java.io.File;

/**
 * Stand-in for trinea android-common's FileUtils: the size of a file.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** The file's length in bytes, or -1 when the path is empty or is not a file. */
    public static long getFileSize(String path) {
        if (path == null || path.trim().length() == 0) {
            return -1;
        }
        File file = new File(path);
        return file.exists() && file.isFile() ? file.length() : -1;
    }
}
