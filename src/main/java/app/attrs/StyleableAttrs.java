/*
 * Holds one int array of attribute identifiers for a styleable layout group.
 */
package app.attrs;

public final class StyleableAttrs {
    public static final int[] MyConstraintLayout_didomiGroup = {
            16842948, 16842964, 2130968753, 2130969035, 2130969414, 2130969465, 2130969538,
            2130969567, 2130969568};
}
