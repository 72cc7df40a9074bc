package concat;

public final class Concat {
    private Concat() {
    }

    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
