package text;

public final class Strings {
    private Strings() {
    }

    /** Fills each %s with the next argument; extra arguments are appended in brackets. */
    public static String format(String template, Object... args) {
        return com.google.common.base.Strings.lenientFormat(template, args);
    }
}
