/*
 * Two fixed public int arrays of attribute identifiers, ten in primaryAttrs and fifteen in
 * secondaryAttrs; being arrays, their contents are shared and mutable.
 */
package app.consent.ui;

public final class ThemeAttributes {
    public static final int[] primaryAttrs = new int[]{2130969583, 2130969586, 2130969588, 2130969589, 2130969590, 2130969591, 2130969601, 2130969602, 2130969607, 2130969608};
    public static final int[] secondaryAttrs = new int[]{2130968631, 2130969480, 2130969584, 2130969585, 2130969587, 2130969589, 2130969590, 2130969591, 2130969596, 2130969603, 2130969604, 2130969605, 2130969606, 2130969609, 2130969610};
}
