package com.syrivel.android.core.utils;

import com.syrivel.common.ConstantsKt;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isNotNullAndNotEmpty(String value) {
        return value != null && !value.equals("");
    }

    public static boolean isNullOrEmpty(String value) {
        return !isNotNullAndNotEmpty(value);
    }

    /**
     * toCompare is compiled as a regex, so characters such as "." match as regex syntax. Each
     * match is then replaced literally once by replaceBy, e.g. ("foo", "x") on "Foo FOO"
     * gives "x x".
     */
    public static String replaceWithIgnoreCase(String subject, String toCompare, String replaceBy) {
        Pattern pattern = Pattern.compile(toCompare, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(subject).replaceAll(Matcher.quoteReplacement(replaceBy));
    }

    public static String encodeURL(String unencodedURL) {
        // The one-argument form encodes with the platform default charset and turns spaces into
        // "+".
        return URLEncoder.encode(unencodedURL);
    }

    /**
     * Find the first occurrence of a pattern in a string, ignoring case.
     *
     * This is the ignore-case version of indexOf
     *
     * @param str
     *            The string to search on
     * @param pattern
     *            the pattern to match, as a regex
     * @return The first occurrence of pattern in str, ignoring case.
     */
    public static int resolveFirstIndexOfCaseInsensitiveMatchedString(String str, String pattern) {
        // Returns -1 when nothing matches. The pattern is a regex, so literal text with special
        // characters must be escaped first.
        return resolveFirstIndexOfMatchedString(str, Pattern.compile(pattern, Pattern.CASE_INSENSITIVE));
    }

    private static int resolveFirstIndexOfMatchedString(String str, Pattern pattern) {

        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.start();
        }
        return -1;
    }

    /**
     * @param regex Delimeter to split the string by.
     * This method should NOT return ONE empty string. If given a string to split (the first parameter, 'string') and an invalid discriminator is given (the second param, 'regex'), the result 
     * should always be an array containing one entry -- the original string.
     */
    public static String[] split(String string, String regex) {
        String[] splitString = string.split(regex);

        // String.split drops trailing empty strings, e.g. "a,b," on "," gives ["a","b"]. Splitting
        // "" still yields [""], which is mapped to an empty array here.
        if (splitString.length == 1 && splitString[0].equals("")) {
            return ConstantsKt.getEMPTY_STRING_ARRAY();
        } else {
            return splitString;
        }
    }

    /**
     * Like java.lang.String.startsWith(String prefix) but ignoring
     * case when comparing strings.
     */
    public static boolean stringStartsWithInsensitivePrefix(String string, String prefix) {
        return string.toLowerCase().startsWith(prefix.toLowerCase());
    }

    public static boolean parseBoolean(String preference_value) {
        // preference_value must not be null. The result is true for "1" or any text starting with
        // t or T, e.g. "true"; "" and "10" give false.
        return "1".equalsIgnoreCase(preference_value) || "t".equalsIgnoreCase(preference_value.substring(0, Math.min(1, preference_value.length())));
    }

    public static String arrayStrToSingleStr(String[] strArray) {
    	return Arrays.toString(strArray);
    }

    public static String replaceNullWithEmptyString(String searchedValue) {
        String replaceValue = searchedValue;
        if (searchedValue == null) {
            replaceValue = "";
        }
        return replaceValue;
    }
}
