/*
 * Single-method interface that maps a regex Matcher to a String result.
 */
package brilato.util;

import java.util.regex.Matcher;

public interface ReplaceFun {
    String replace(Matcher m);
}
