/*
 * Static file helpers. One deletes a file or folder depth-first and adds each removed entry's
 * reported length to a shared running total. The other loosely checks whether typed text looks
 * like a URL.
 */
package app.io;

import java.io.File;

public class FileUtils {
    public static long deletedBytes;

    public static boolean deleteRecursively(File file) {
        boolean deleted;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File value : files) {
                        FileUtils.deleteRecursively(value);
                    }
                }

                FileUtils.deletedBytes += file.length();
                // Children go first because delete fails on a non-empty directory. Only this
                // top-level delete decides the result, and a missing file returns false.
                deleted = file.delete();
            } else {
                FileUtils.deletedBytes += file.length();
                deleted = file.delete();
            }
        } else deleted = false;

        return deleted;
    }

    public static boolean isUrl(String url) {
        // Any text containing a dot passes, so "a.b" returns true, while "hello" returns false
        // unless it is one of the two about: pages.
        return url.contains(".") || url.equals("about:blank") || url.equals("about:start");
    }
}
