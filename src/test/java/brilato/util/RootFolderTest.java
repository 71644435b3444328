/*
 * Tests path building, the robot and virtual flags, temp cleaning, PropertiesFile and
 * Converters.asType. Before each test, user.dir points at a fresh JUnit temporary folder, so the
 * root resolves there. After each test, user.dir is restored and both flags the tests may set are
 * cleared, so later tests see neither.
 */
package brilato.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Paths, the temp folder and properties files, with the root folder in a temporary folder. */
public class RootFolderTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String userDir;
    private File root;

    @Before
    public void pointRootAtTemporaryFolder() {
        // Kept so restore can put it back. Otherwise later tests in the same JVM would resolve the
        // root inside a deleted folder.
        userDir = System.getProperty("user.dir");
        root = tmp.getRoot();
        System.setProperty("user.dir", root.getPath());
    }

    @After
    public void restore() {
        System.setProperty("user.dir", userDir);
        System.clearProperty("LinuxRobot");
        System.clearProperty("brilato.system.virtual");
    }

    @Test
    public void pathsFollowTheRootFolderAndTheRobotFlag() {
        assertEquals(root, FurhatUtil.getRootDir());
        assertEquals(new File(root, "a/b"), FurhatUtil.getRootDir("a/b"));
        assertEquals(new File(root, "a/b"), FurhatUtil.getRootDir(Paths.get("a", "b")));
        // The first argument names a folder under dynamicLibrary, and the rest nest below it:
        // root/dynamicLibrary/lib/f/x/y.
        assertEquals(new File(root, "dynamicLibrary/lib/f/x/y"), FurhatUtil.getLibFile("lib", "f", "x", "y"));
        assertEquals("dynamicLibrary", FurhatUtil.getLibraryFolderName());
        assertFalse(FurhatUtil.isVirtual());
        System.setProperty("brilato.system.virtual", "true");
        assertTrue(FurhatUtil.isVirtual());

        assertFalse(FurhatUtil.isLinuxRobot());
        // From here on, paths are expected under fixed system folders rather than under the
        // temporary root.
        System.setProperty("LinuxRobot", "");
        assertTrue(FurhatUtil.isLinuxRobot());
        assertEquals(new File("/usr/share/furhat/a"), FurhatUtil.getRootDir("a"));
        assertEquals(new File("/usr/local/lib/lib/f"), FurhatUtil.getLibFile("lib", "f"));
        assertEquals("/usr/local/lib/", FurhatUtil.getLibraryFolderName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullPathIsRefused() {
        // The cast picks the String overload, since a bare null would also fit the Path overload
        // used above.
        FurhatUtil.getRootDir((String) null);
    }

    @Test
    public void cleanTempFolderEmptiesTheFolderAndKeepsIt() throws IOException {
        // A file plus a nested folder holding a file checks that cleaning recurses and leaves the
        // temp folder existing and empty.
        File temp = new File(root, "temp");
        File sub = new File(temp, "sub");
        assertTrue(sub.mkdirs());
        assertTrue(new File(temp, "a.txt").createNewFile());
        assertTrue(new File(sub, "b.txt").createNewFile());
        FurhatUtil.cleanTempFolder();
        assertTrue(temp.isDirectory());
        assertEquals(0, temp.list().length);
    }

    @Test
    public void propertiesFileReadsConvertsUpdatesAndSaves() throws IOException {
        File file = new File(root, "properties/app.properties");
        assertTrue(file.getParentFile().mkdirs());
        // A bare name given to PropertiesFile resolves under root/properties, as the path
        // assertion below confirms.
        Files.write(file.toPath(), List.of("count=5"));

        PropertiesFile properties = new PropertiesFile("app.properties");
        assertTrue(properties.exists());
        assertEquals(file.getAbsolutePath(), properties.getAbsolutePath());
        properties.putDefault("count", 1);
        // The file holds "5" and the default is the Integer 1. The test expects the stored value
        // kept but converted to the default's type, so it reads back as 5, not "5".
        assertEquals(5, properties.get("count"));
        properties.putDefault("name", "robot");
        assertEquals("robot", properties.get("name"));
        assertTrue(properties.update("mode", "fast"));
        // Updating to the value already held is expected to report no change.
        assertFalse(properties.update("mode", "fast"));
        assertTrue(properties.save());

        PropertiesFile read = new PropertiesFile(file);
        // Read back without defaults, every value stays the String written to the file.
        assertEquals("5", read.get("count"));
        assertEquals("robot", read.get("name"));
        assertEquals("fast", read.get("mode"));
    }

    @Test
    public void saveMakesTheMissingPropertiesFolder() {
        // A fresh root has no properties folder, so save must create it.
        PropertiesFile properties = new PropertiesFile("new.properties");
        assertFalse(properties.exists());
        properties.put("a", "b");
        assertTrue(properties.save());
        assertTrue(properties.exists());
    }

    @Test
    public void asTypeConvertsStringFormsAndRefusesWhatItCannot() {
        assertEquals(true, Converters.asType("TRUE", Boolean.class));
        assertEquals(2.5, Converters.asType("2.5", Double.class));
        assertEquals("7", Converters.asType(7, String.class));
        assertThrows(IllegalArgumentException.class, () -> Converters.asType("yes", Boolean.class));
        // Integer.valueOf fails first, so its NumberFormatException escapes instead of the
        // method's own message. "yes" and List both reach the final throw.
        assertThrows(NumberFormatException.class, () -> Converters.asType("x", Integer.class));
        assertThrows(IllegalArgumentException.class, () -> Converters.asType("x", List.class));
    }

}
