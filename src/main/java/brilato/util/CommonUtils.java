package brilato.util;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logging and the library's own temporary folder.
 */
public class CommonUtils {

    public static Logger getLogger(Class<?> type) {
        return LogManager.getLogger(type);
    }

    /**
     * Returns the library's temporary folder, "temp" under the root folder.
     *
     * @return the temporary folder
     */
    public static File getTempDir() {
        // Follows getRootDir, so it moves with user.dir or the robot path.
        return FurhatUtil.getRootDir("temp");
    }

}
