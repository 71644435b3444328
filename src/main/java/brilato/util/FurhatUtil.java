package brilato.util;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.lang.SystemUtils;
import org.apache.logging.log4j.Logger;

/**
 * Utility code to deduce common directories and paths
 *
 * Might also contain a set of common constants
 */
public class FurhatUtil {

    public static final int restartExitValue = 2;

    private static Logger logger = CommonUtils.getLogger(FurhatUtil.class);

    /**
     * Computed once when the class loads, so the "LinuxRobot" property must already be set by
     * then; setting it later does not change this value.
     */
    public static final String LIBRARY = getLibraryFolderName();
    
    /**
     * Returns the platform-specific configuration directory for Furhat data.
     */
    private static File getPlatformSpecificConfigDir() {
        if (SystemUtils.IS_OS_WINDOWS) {
            // If LOCALAPPDATA is unset, the parent is null and this becomes the relative path
            // "Furhat".
            return new File(System.getenv("LOCALAPPDATA"), "Furhat");
        }
        else if (SystemUtils.IS_OS_MAC_OSX) {
            return Paths.get(System.getProperty("user.home"), "Library", "Application Support", "Furhat").toFile();
        }
        else {
            // XDG_CONFIG_HOME takes precedence; ~/.config is only the fallback when it is unset.
            if (System.getenv("XDG_CONFIG_HOME") != null) {
                return new File(System.getenv("XDG_CONFIG_HOME"), "Furhat");
            }
            else {
                return Paths.get(System.getProperty("user.home"), ".config", "Furhat").toFile();
            }
        }
    }

    /**
     * Returns the Furhat root folder.
     *
     * @return the root folder
     */
    public static File getRootDir() {
        if(isLinuxRobot()) {
            return new File("/usr/share/furhat/");
        }
        // Not on the robot, the root is the JVM's working directory, so results depend on where
        // the process was launched.
        return new File(System.getProperty("user.dir"));
    }

    public static String getLibraryFolderName() {
        if(isLinuxRobot()) {
          return "/usr/local/lib/";
        }
        return "dynamicLibrary";
    }

    public static boolean isLinuxRobot() {
        // Only the presence of the property counts; any value, even an empty one, marks a robot.
        return System.getProperty("LinuxRobot") != null;
    }

    /**
     * Returns a file from a path relative to the root folder
     *
     * @param path the relative path
     * @return the absolute file
     */
    public static File getRootDir(Path path) {
        // An absolute path passed here is returned as is, because Path.resolve ignores the root in
        // that case.
        return getRootDir().toPath().resolve(path).toFile();
    }

    public static boolean isVirtual(){
        return System.getProperty("brilato.system.virtual") != null;
    }

    /**
     * Returns the root folder joined with a relative directory given by a String
     *
     * @param path the String representing the relative path
     * @return a file object for the relative path
     */
    public static File getRootDir(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path input may not be null");
        }

        return new File(getRootDir(), path);
    }

    /**
     * Cleans the temporary directory from all files and directories.
     */
    public static void cleanTempFolder() {
        if (CommonUtils.getTempDir().exists()) {
            if (Utils.cleanFolder(CommonUtils.getTempDir()))
                logger.info("Succeeded in cleaning folder: " + CommonUtils.getTempDir());
            else
                logger.warn("Did not succeed to clean folder: " + CommonUtils.getTempDir());
        }
        else {
            logger.warn("Temporary folder not found: " + CommonUtils.getTempDir());
        }
    }

    /**
     * Gets the library folder joined with some file and sub path
     * @param file the relative path to the file within the library
     * @return a file object for the relative file
     */
    public static File getLibFile(String rootFolder, String file, String... subpaths) {
        Path subpath = null;
        if(FurhatUtil.isLinuxRobot()){
            // On the robot this path is absolute, so the resolve below ignores the root dir;
            // elsewhere it lands under the root, e.g. <user.dir>/dynamicLibrary/<rootFolder>.
            subpath = Paths.get("/usr/local/lib", rootFolder);
        } else {
            subpath = Paths.get( "dynamicLibrary", rootFolder);
        }

        Path libraryDir = getRootDir().toPath().resolve(subpath);

        // Joins file and then the subpaths in order: file "a" with subpaths "b", "c" gives
        // <base>/a/b/c.
        return libraryDir.resolve(Paths.get(file, subpaths)).toFile();
    }

}
