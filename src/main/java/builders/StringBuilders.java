package builders;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
