package brilato.records;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A map from String keys to Object values that can be read from and written to a properties file.
 */
public class Record extends HashMap<String, Object> {

    /**
     * True also for a key mapped to null, since HashMap allows null values.
     */
    public boolean has(String key) {
        return containsKey(key);
    }

    /**
     * Reads a properties file into a new record.
     *
     * @param file the properties file
     * @return a record holding every property as a String
     */
    public static Record fromProperties(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file)) {
            properties.load(reader);
        }
        Record record = new Record();
        // Every value comes back as a String, so an Integer 5 that was saved reads back as "5".
        for (String name : properties.stringPropertyNames()) {
            record.put(name, properties.getProperty(name));
        }
        return record;
    }

    /**
     * Writes the string form of every entry to a properties file, making its folder when missing.
     *
     * @param file the properties file
     */
    public void toProperties(File file) throws IOException {
        Properties properties = new Properties();
        for (Map.Entry<String, Object> entry : entrySet()) {
            // A null value is written as the text "null" and reads back as that String.
            properties.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The absolute form is needed because a bare name such as "a.properties" has no parent and
        // would give null here.
        File folder = file.getAbsoluteFile().getParentFile();
        // Checking isDirectory first keeps an existing folder, for which mkdirs returns false,
        // from counting as a failure.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Could not create folder: " + folder);
        }
        try (Writer writer = new FileWriter(file)) {
            properties.store(writer, null);
        }
    }

}
