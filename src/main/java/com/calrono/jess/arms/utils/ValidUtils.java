/*
 * Offers one-line null and emptiness tests. All the isNotEmpty variants reduce to isEmpty for
 * Strings, or to the null-and-isEmpty test for collections, so they agree on every input.
 */
package com.calrono.jess.arms.utils;

import java.util.Collection;
import java.util.List;

/**
 * Null and emptiness checks. A String is empty when it is null or has no characters; a list or
 * collection when it is null or has no elements.
 */
public final class ValidUtils {
    private ValidUtils() {
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(String s) {
        // Length decides, not trimming: a string of spaces counts as not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * A List passes here as well, which is how isNotEmptyList and hasItems get their result.
     */
    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmptyStr(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmptyString(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return isNotEmpty(list);
    }

    public static boolean hasItems(List<?> list) {
        return isNotEmpty(list);
    }

    /** A String must be non-empty; anything else must be non-null. */
    public static boolean isValid(Object o) {
        // The instanceof test is false for null, so null falls through to the last line and yields
        // false. For example, "" gives false, "a" gives true and 0 gives true.
        if (o instanceof String) {
            return !isEmpty((String) o);
        }
        return o != null;
    }
}
