package brilato.util;

/**
 * Converts values between the simple types that properties hold.
 */
public class Converters {

    /**
     * Converts a value to the given type through its string form.
     *
     * @param value the value, returned as is when null or already of the type
     * @param type String, Boolean, Integer, Long, Float or Double
     * @return the converted value
     * @throws IllegalArgumentException if the value or the type can't be converted to
     */
    public static Object asType(Object value, Class<?> type) {
        // Null passes through for any type, even one with no conversion.
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        // Only numbers and booleans are trimmed; the String branch keeps the text as given.
        String text = value.toString().trim();
        if (type == Boolean.class) {
            // Boolean.valueOf turns any other text into false, so only the two spellings are
            // accepted and "yes" fails.
            if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
                return Boolean.valueOf(text);
            }
        }
        else if (type == Integer.class) {
            // A parse failure throws NumberFormatException, which is itself an
            // IllegalArgumentException.
            return Integer.valueOf(text);
        }
        else if (type == Long.class) {
            return Long.valueOf(text);
        }
        else if (type == Float.class) {
            return Float.valueOf(text);
        }
        else if (type == Double.class) {
            return Double.valueOf(text);
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to " + type.getName());
    }

}
