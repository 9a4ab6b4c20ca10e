/*
 * One static helper that starts a StringBuilder from a string; a null start throws
 * NullPointerException.
 */
package util;

public class StringUtil {

    /** A builder that starts with the given text. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
