/*
 * Constant arrays of attribute resource ids, grouped by the component they style. A
 * styled-attribute lookup returns values in array order, so entries must keep their positions.
 */
package app.radar;

// Styleable attribute id arrays.
public final class StyleableIds {
    public static final int[] ALERT_ATTRS = {2130968625, 2130969504};
    public static final int[] BUTTON_ATTRS = {2130969494};
    public static final int[] LIST_ATTRS = {2130968796, 2130968798, 2130968799};
    public static final int[] ICON_ATTRS = {2130969533};
    public static final int[] PANEL_ATTRS = {2130969761};
    public static final int[] SWIPE_ATTRS = {2130968671};
    public static final int[] TAB_ATTRS = {2130968660, 2130969277, 2130969769};
}
