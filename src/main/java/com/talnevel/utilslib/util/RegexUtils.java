package com.talnevel.utilslib.util;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * True when the whole input matches regex; null or empty input never matches.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
