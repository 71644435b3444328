package brilato.util;

import brilato.records.Record;

import java.io.File;
import java.io.IOException;

/**
 * A Map wrapper class for setting and retrieving properties
 */
public class PropertiesFile extends Record {

    private File file;

    /**
     * Creates properties from a filename which is resolved against the properties folder under the root folder.
     *
     * @param pathName the file name relative to the properties folder
     */
    public PropertiesFile(String pathName) {
        // Resolved under <root>/properties; the file need not exist yet.
        file = new File(FurhatUtil.getRootDir("properties"), pathName);
        if(file.exists()) {
            try {
                // A read failure is printed rather than thrown, so the object is still
                // constructed.
                putAll(Record.fromProperties(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates properties from a file.
     *
     * @param file the properties file
     */
    public PropertiesFile(File file) {
        this.file = file;
        if(file.exists()) {
            try {
                putAll(Record.fromProperties(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts a default for a given key if the key is not set; otherwise converts
     * the existing value to the type of the default.
     *
     * @param name the key
     * @param defValue the default value
     */
    public void putDefault(String name, Object defValue) {
        if (!has(name)) {
            put(name, defValue);
        } else {
            // A null default leaves an existing value untouched; otherwise the stored value is
            // converted to the default's runtime class.
            if (defValue != null) put(name, Converters.asType(get(name), defValue.getClass()));
        }
    }

    /**
     * Saves the map to file.
     *
     * @return true if ok, otherwise false
     */
    public boolean save() {
        try {
            toProperties(file);
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures are reported only through the false return.
            return false;
        }
        return true;
    }

    public boolean exists() {
        return file.exists();
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    /**
     * Updates a property and indicates whether it was changed as a result
     *
     * @param name the key to update
     * @param value the value
     * @return true if the value changed, false if the new value is equal to the current value
     */
    public boolean update(String name, Object value) {
        // Computed before put so the comparison sees the old value; equals means values of
        // different types count as changed.
        boolean updated = !has(name) || !get(name).equals(value);
        put(name, value);
        return updated;
    }

}
