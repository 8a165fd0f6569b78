package kotlin.text;

import java.util.List;

// Wrappers around the string helpers with their default arguments applied
public final class StringsKt extends StringsKt___StringsKt {
    private StringsKt() {}

    public static boolean containsChar(CharSequence sequence, char c) {
        return StringsKt__StringsKt.contains(sequence, c, false);
    }

    public static boolean containsText(CharSequence sequence, CharSequence other) {
        return StringsKt__StringsKt.contains(sequence, other, false);
    }

    public static String dropFirstChar(String s) {
        // Drops the first character: "abc" gives "bc", and "" stays "".
        return StringsKt___StringsKt.drop(s, 1);
    }

    public static boolean endsWithChar(CharSequence sequence, char c) {
        return StringsKt__StringsKt.endsWith(sequence, c, false);
    }

    public static boolean endsWithText(String s, String suffix) {
        return StringsKt__StringsJVMKt.endsWith(s, suffix, false);
    }

    public static boolean equalsIgnoringCase(String s, String other) {
        // Case-insensitive equality: equalsIgnoringCase("ABC", "abc") is true.
        return StringsKt__StringsJVMKt.equals(s, other, true);
    }

    public static int indexOfChar(CharSequence sequence, char c, int startIndex, int mask) {
        return StringsKt__StringsKt.indexOf(sequence, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static String padEndWithSpaces(String s, int length) {
        return StringsKt__StringsKt.padEnd(s, length, ' ');
    }

    public static String padStartWithZeros(String s, int length) {
        // padStartWithZeros("7", 3) is "007". Strings already at least length long come back
        // unchanged.
        return StringsKt__StringsKt.padStart(s, length, '0');
    }

    public static boolean startsWithInfinity(String s, int thisOffset, int length) {
        // Compares case-insensitively against the start of "Infinity":
        // startsWithInfinity("-infinity", 1, 8) is true.
        return StringsKt__StringsJVMKt.regionMatches(s, thisOffset, "Infinity", 0, length, true);
    }

    public static String repeatBrackets(int count) {
        // repeatBrackets(2) is "[][]" and repeatBrackets(0) is "". A negative count throws
        // IllegalArgumentException.
        return StringsKt__StringsJVMKt.repeat("[]", count);
    }

    public static String replaceWithSlash(String s, char oldChar) {
        // Every oldChar becomes '/': replaceWithSlash("a.b.c", '.') is "a/b/c".
        return StringsKt__StringsJVMKt.replace(s, oldChar, '/', false);
    }

    public static String replaceText(String s, String oldValue, String newValue) {
        return StringsKt__StringsJVMKt.replace(s, oldValue, newValue, false);
    }

    public static List splitOnChars(CharSequence sequence, char[] delimiters) {
        // There is no limit, so every delimiter splits: "a,,b" on ',' gives three parts with an
        // empty middle.
        return StringsKt__StringsKt.split(sequence, delimiters, false, 0);
    }

    public static List splitOnTexts(CharSequence sequence, String[] delimiters) {
        return StringsKt__StringsKt.split(sequence, delimiters, false, 0);
    }

    public static boolean startsWithMinus(CharSequence sequence) {
        // True only for a leading '-'. Empty input gives false.
        return StringsKt__StringsKt.startsWith(sequence, '-', false);
    }

    public static boolean startsWithText(String s, String prefix) {
        return StringsKt__StringsJVMKt.startsWith(s, prefix, false);
    }

    public static String substringAfterDollar(String s) {
        // substringAfterDollar("A$B") is "B". Without a '$' the whole input comes back.
        return StringsKt__StringsKt.substringAfter(s, '$', s);
    }

    public static String substringAfterText(String s, String delimiter) {
        return StringsKt__StringsKt.substringAfter(s, delimiter, s);
    }

    public static String extensionOrEmpty(String s) {
        // Unlike substringAfterLastDot, a missing '.' yields "": extensionOrEmpty("abc") is "" while
        // substringAfterLastDot("abc") is "abc".
        return StringsKt__StringsKt.substringAfterLast(s, '.', "");
    }

    public static String substringAfterLastDot(String s) {
        return StringsKt__StringsKt.substringAfterLast(s, '.', s);
    }

    public static String substringBeforeLastDot(String s) {
        // substringBeforeLastDot("a.b.c") is "a.b". Without a '.' the input comes back.
        return StringsKt__StringsKt.substringBeforeLast(s, ".", s);
    }
}
