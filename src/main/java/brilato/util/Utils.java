package brilato.util;

import java.io.File;
import java.nio.file.Files;

/**
 * File utilities.
 */
public class Utils {

    /**
     * Deletes every file and sub-folder inside a folder and keeps the folder.
     *
     * @param folder the folder to empty
     * @return true if everything inside was deleted, otherwise false
     */
    public static boolean cleanFolder(File folder) {
        File[] files = folder.listFiles();
        // Null when the folder is missing, is not a folder, or cannot be listed.
        if (files == null) {
            return false;
        }
        boolean cleaned = true;
        for (File file : files) {
            // A linked folder is removed as a link; what it points to is left alone.
            if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
                cleaned &= cleanFolder(file);
            }
            // A folder's contents are emptied first because delete fails on a non-empty folder; a
            // failure does not stop the loop but makes the result false.
            cleaned &= file.delete();
        }
        return cleaned;
    }

}
