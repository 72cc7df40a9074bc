package primitives;

import java.util.Arrays;

/** The digit value of each ASCII character: '0'..'9' give 0..9, letters 10..35, anything else -1. */
public final class CharDigits {
    public static final byte[] table = new byte[128];

    static {
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < 10; i++) table['0' + i] = (byte) i;
        for (int i = 0; i < 26; i++) {
            table['a' + i] = (byte) (10 + i);
            table['A' + i] = (byte) (10 + i);
        }
    }

    private CharDigits() {
    }
}
