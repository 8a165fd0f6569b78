package kotlin.text;

import java.util.List;

// Shrunk wrappers around the string helpers with their default arguments applied
public final class StringsKt extends StringsKt___StringsKt {
    private StringsKt() {}

    public static boolean a(CharSequence sequence, char c) {
        return StringsKt__StringsKt.contains$default(sequence, c, false, 2, null);
    }

    public static boolean b(CharSequence sequence, CharSequence other) {
        return StringsKt__StringsKt.contains$default(sequence, other, false, 2, null);
    }

    public static String c(String s) {
        // Drops the first character: "abc" gives "bc", and "" stays "".
        return StringsKt___StringsKt.drop(s, 1);
    }

    public static boolean d(CharSequence sequence, char c) {
        return StringsKt__StringsKt.endsWith$default(sequence, c, false, 2, null);
    }

    public static boolean e(String s, String suffix) {
        return StringsKt__StringsJVMKt.endsWith$default(s, suffix, false, 2, null);
    }

    public static boolean f(String s, String other) {
        // Case-insensitive equality: f("ABC", "abc") is true.
        return StringsKt__StringsJVMKt.equals(s, other, true);
    }

    public static int g(CharSequence sequence, char c, int startIndex, int mask) {
        return StringsKt__StringsKt.indexOf$default(sequence, c, startIndex, false, mask, null);
    }

    public static String h(String s, int length) {
        return StringsKt__StringsKt.padEnd$default(s, length, '\0', 2, null);
    }

    public static String i(String s, int length) {
        // i("7", 3) is "007". Strings already at least length long come back unchanged.
        return StringsKt__StringsKt.padStart(s, length, '0');
    }

    public static boolean j(String s, int thisOffset, int length) {
        // Compares case-insensitively against the start of "Infinity": j("-infinity", 1, 8) is
        // true.
        return StringsKt__StringsJVMKt.regionMatches(s, thisOffset, "Infinity", 0, length, true);
    }

    public static String k(int count) {
        // k(2) is "[][]" and k(0) is "". A negative count throws IllegalArgumentException.
        return StringsKt__StringsJVMKt.repeat("[]", count);
    }

    public static String l(String s, char oldChar) {
        // Every oldChar becomes '/': l("a.b.c", '.') is "a/b/c".
        return StringsKt__StringsJVMKt.replace$default(s, oldChar, '/', false, 4, null);
    }

    public static String m(String s, String oldValue, String newValue) {
        return StringsKt__StringsJVMKt.replace$default(s, oldValue, newValue, false, 4, null);
    }

    public static List n(CharSequence sequence, char[] delimiters) {
        // There is no limit, so every delimiter splits: "a,,b" on ',' gives three parts with an
        // empty middle.
        return StringsKt__StringsKt.split$default(sequence, delimiters, false, 0, 6, null);
    }

    public static List o(CharSequence sequence, String[] delimiters) {
        return StringsKt__StringsKt.split$default(sequence, delimiters, false, 0, 6, null);
    }

    public static boolean p(CharSequence sequence) {
        // True only for a leading '-'. Empty input gives false.
        return StringsKt__StringsKt.startsWith$default(sequence, '-', false, 2, null);
    }

    public static boolean q(String s, String prefix) {
        return StringsKt__StringsJVMKt.startsWith$default(s, prefix, false, 2, null);
    }

    public static String r(String s) {
        // r("A$B") is "B". Without a '$' the whole input comes back.
        return StringsKt__StringsKt.substringAfter$default(s, '$', null, 2, null);
    }

    public static String s(String s, String delimiter) {
        return StringsKt__StringsKt.substringAfter$default(s, delimiter, null, 2, null);
    }

    public static String t(String s) {
        // Unlike u, a missing '.' yields "": t("abc") is "" while u("abc") is "abc".
        return StringsKt__StringsKt.substringAfterLast(s, '.', "");
    }

    public static String u(String s) {
        return StringsKt__StringsKt.substringAfterLast$default(s, '.', null, 2, null);
    }

    public static String v(String s) {
        // v("a.b.c") is "a.b". Without a '.' the input comes back.
        return StringsKt__StringsKt.substringBeforeLast$default(s, ".", null, 2, null);
    }
}
