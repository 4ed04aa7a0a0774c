package app.util3;

/**
 * Null-safe string checks. "Empty" means null or zero length; "blank" means null or only whitespace.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isStringEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean hasContent(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Unlike isEmpty, "  " counts as blank. Character.isWhitespace decides what counts as space,
     * so a no-break space is not whitespace here.
     */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** Replaces every occurrence of target; a null text stays null. */
    public static String replace(String text, String target, String replacement) {
        // An empty target would match between every pair of characters, so the text comes back
        // unchanged. A null replacement removes each occurrence of the target.
        if (text == null || isEmpty(target)) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    /** Text for a label: null shows as nothing. */
    public static String toDisplayText(String s) {
        return s == null ? "" : s;
    }
}
