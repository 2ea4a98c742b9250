/*
 * Renders a set of allowed bit positions as a fixed-length string of '0' and '1' characters, one
 * character per position.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class AllowedBitsKt {
    // Bit positions are 1-based: character n of the result is '1' when n is in allowedBits.
    public static final String toBitString(Set<Integer> allowedBits, int size) {
        Intrinsics.checkNotNullParameter(allowedBits, "allowedBits");
        // Example: allowedBits {1, 3} with size 4 gives "1010". Size 0 gives an empty string, and
        // a negative size throws here.
        boolean[] bits = new boolean[size];
        for (int index = 0; index < size; index++) {
            bits[index] = allowedBits.contains(Integer.valueOf(index + 1));
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < size; index++) {
            sb.append(bits[index] ? "1" : "0");
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }
}
