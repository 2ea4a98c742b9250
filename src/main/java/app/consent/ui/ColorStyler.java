/*
 * Turns theme settings into Android colors and button background drawables. Every color string
 * goes through the same steps: a three-digit hex value is expanded to six digits, a value matching
 * neither form is replaced with the fallback #05687b, and Color.parseColor converts the result,
 * with Outlines.logAndParseColor used if parsing throws. The regular button variant feeds
 * createBackground and getTextColor. The highlight variant feeds createThemedDrawable,
 * getDefaultColor and getContrastTextColor. createDrawable builds the shape that both background
 * methods return. No instance state is kept, so INSTANCE is shared without setup.
 */
package app.consent.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import app.outline.Outlines;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class ColorStyler {

    public static final ColorStyler INSTANCE = new ColorStyler();

    /**
     * Builds a drawable from a button variant: corner radius and border come from the variant's
     * strings, and the fill comes from the color argument. Size strings must be plain integers,
     * because Integer.parseInt throws NumberFormatException on anything else and nothing here
     * catches it. When the variant marks sizes as dp, they are multiplied by the display density;
     * otherwise they are used as pixels.
     */
    public final GradientDrawable createDrawable(ResourcesHelper resourcesHelper, AppConfiguration.ThemeSettings.Buttons.Variant variant, int color) {
        GradientDrawable drawable = new GradientDrawable();
        String cornerRadiusStr = variant.getCornerRadius();
        String borderColorStr = variant.getBorderColor();
        String borderWidthStr = variant.getBorderWidth();
        boolean isDp = variant.isSizeInDp();
        if (cornerRadiusStr != null) {
            int cornerRadius = Integer.parseInt(cornerRadiusStr);
            float cornerRadiusPixels;
            // For example, a radius of 8 at density 2.0 becomes 16 px. A null resources field on
            // the helper raises an uninitialized-property exception instead.
            if (isDp) {
                float cornerRadiusDp = cornerRadius;
                Resources resources = resourcesHelper.resources;
                if (resources == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resources");
                    throw null;
                }
                cornerRadiusPixels = cornerRadiusDp * resources.getDisplayMetrics().density;
            } else {
                cornerRadiusPixels = cornerRadius;
            }
            drawable.setCornerRadius(cornerRadiusPixels);
        } else {
            // With no radius set, the corners are square.
            drawable.setCornerRadius(0.0F);
        }
        // A border is drawn only when the width and the color are both present; if either is
        // missing, the stroke has zero width.
        if (borderWidthStr != null && borderColorStr != null) {
            int borderWidth = Integer.parseInt(borderWidthStr);
            if (isDp) {
                float borderWidthDp = borderWidth;
                Resources resources = resourcesHelper.resources;
                if (resources == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resources");
                    throw null;
                }
                // The pixel width is truncated toward zero, so 1 dp at density 2.75 gives 2 px.
                borderWidth = (int) (borderWidthDp * resources.getDisplayMetrics().density);
            }
            Intrinsics.checkNotNullParameter(borderColorStr, "colorString");
            RegexOption ignoreCase = RegexOption.IGNORE_CASE;
            // #abc matches the short pattern and becomes #aabbcc through the $1$1$2$2$3$3
            // replacement. #1a2b3c is kept as it is. A value such as red or #12 falls back to
            // #05687b. The pattern checks ignore case.
            String normalizedBorderColor = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, borderColorStr)
                    ? Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", borderColorStr, "#$1$1$2$2$3$3")
                    : Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, borderColorStr) ? borderColorStr : "#05687b";
            int borderColor;
            try {
                // If parseColor throws, the original unnormalized string and the same fallback go
                // to Outlines.logAndParseColor, and its result is used instead.
                borderColor = Color.parseColor(normalizedBorderColor);
            } catch (Exception e) {
                borderColor = Outlines.logAndParseColor("Error parsing color ", borderColorStr, null, 2, null, "#05687b");
            }
            drawable.setStroke(borderWidth, borderColor);
        } else {
            // Zero width and color 0 leave the new drawable without a visible stroke.
            drawable.setStroke(0, 0);
        }

        // The fill is set last and comes only from the argument, never from the variant's own
        // background string.
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Builds the regular button background. The regular variant always supplies shape and border;
     * only the fill color can be overridden by the caller.
     */
    public GradientDrawable createBackground(ResourcesHelper resourcesHelper, AppConfiguration.ThemeSettings theme, Integer colorOverride) {
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        Intrinsics.checkNotNullParameter(theme, "theme");
        AppConfiguration.ThemeSettings.Buttons.Variant textNormal = theme.getButtons().getRegular();
        int bkgColor;
        // A non-null override is used as it is, skipping all string parsing.
        if (colorOverride != null) {
            bkgColor = colorOverride;
        } else {
            Intrinsics.checkNotNullParameter(theme, "theme");
            String color = theme.getButtons().getRegular().getBackgroundColor();
            // Without a variant background, the theme's main color is used; for example, theme
            // color #abc yields fill #aabbcc.
            String normalColorString = (color == null) ? theme.getColor() : color;
            Intrinsics.checkNotNullParameter(normalColorString, "colorString");
            RegexOption ignoreCase = RegexOption.IGNORE_CASE;
            String bkgColorString = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, normalColorString) ?
                Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", normalColorString, "#$1$1$2$2$3$3")
                : (Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, normalColorString) ? normalColorString : "#05687b");

            try {
                bkgColor = Color.parseColor(bkgColorString);
            } catch (Exception e) {
                bkgColor = Outlines.logAndParseColor("Error parsing color ", normalColorString, null, 2, null, "#05687b");
            }
        }

        return this.createDrawable(resourcesHelper, textNormal, bkgColor);
    }

    /**
     * Returns the text color of the regular button variant. When none is set, black or white is
     * chosen from the brightness of the variant's background color, or of the theme color.
     *
     * @param theme theme's definition
     * @return color to apply to text items
     */
    public int getTextColor(AppConfiguration.ThemeSettings theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        AppConfiguration.ThemeSettings.Buttons.Variant textVariant = theme.getButtons().getRegular();
        String normal = textVariant.getBackgroundColor();
        String textColorString = textVariant.getTextColor();
        // The text color falls back in order: the variant's own text color, then a contrast choice
        // against the variant background, then a contrast choice against the theme color. The
        // start value is white, and the branches below can only switch it to black.
        if (textColorString == null) {
            textColorString = "#ffffff";
            if (normal != null) {
                Intrinsics.checkNotNullParameter(normal, "normalColor");
                // Brightness is (299·R + 587·G + 144·B) / 1000 with integer division, compared
                // against 133. For #ffcc00, (76245 + 119748 + 0) / 1000 = 195, so the text turns
                // black. For #05687b, (1495 + 61048 + 17712) / 1000 = 80, so it stays white.
                if (Outlines.matchesRegex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE, normal)) {
                    String red = normal.substring(1, 3);
                    Intrinsics.checkNotNullExpressionValue(red, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer rVal = Integer.valueOf(red, 16);
                    String green = normal.substring(3, 5);
                    Intrinsics.checkNotNullExpressionValue(green, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer gVal = Integer.valueOf(green, 16);
                    String blue = normal.substring(5, 7);
                    Intrinsics.checkNotNullExpressionValue(blue, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer bVal = Integer.valueOf(blue, 16);
                    int weightedRed = rVal.intValue() * 299;
                    int weightedRedGreen = gVal.intValue() * 587 + weightedRed;
                    if ((bVal.intValue() * 144 + weightedRedGreen) / 1000 >= 133) {
                        textColorString = "#000000";
                    }
                } else {
                    textColorString = "#000000";
                }
            } else {
                Intrinsics.checkNotNullParameter(theme, "<this>");
                String themeColor = theme.getColor();
                Intrinsics.checkNotNullParameter(themeColor, "normalColor");
                if (Outlines.matchesRegex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE, themeColor)) {
                    String red = themeColor.substring(1, 3);
                    Intrinsics.checkNotNullExpressionValue(red, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer rVal = Integer.valueOf(red, 16);
                    String green = themeColor.substring(3, 5);
                    Intrinsics.checkNotNullExpressionValue(green, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer gVal = Integer.valueOf(green, 16);
                    String blue = themeColor.substring(5, 7);
                    Intrinsics.checkNotNullExpressionValue(blue, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer bVal = Integer.valueOf(blue, 16);
                    int weightedRed = rVal.intValue() * 299;
                    int weightedRedGreen = gVal.intValue() * 587 + weightedRed;
                    if ((bVal.intValue() * 144 + weightedRedGreen) / 1000 >= 133) {
                        textColorString = "#000000";
                    }
                } else {
                    textColorString = "#000000";
                }
                Intrinsics.checkNotNull(textColorString);
            }
        }
        // The chosen string, whether configured or derived, goes through the shared
        // normalize-and-parse steps, so a configured text color matching neither hex form ends up
        // as #05687b.
        Intrinsics.checkNotNullParameter(textColorString, "colorString");
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        String normalizedColor = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, textColorString)
                ? Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", textColorString, "#$1$1$2$2$3$3")
                : (Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, textColorString) ? textColorString : "#05687b");
        int textColor;
        try {
            textColor = Color.parseColor(normalizedColor);
        } catch (Exception e) {
            textColor = Outlines.logAndParseColor("Error parsing color ", textColorString, null, 2, null, "#05687b");
        }

        return textColor;
    }

    /**
     * Builds the highlight button background: shape and border come from the highlight variant,
     * and the fill comes from the override or else from getDefaultColor.
     */
    public GradientDrawable createThemedDrawable(ResourcesHelper resourcesHelper, AppConfiguration.ThemeSettings theme, Integer colorOverride) {
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        Intrinsics.checkNotNullParameter(theme, "theme");
        return this.createDrawable(
                resourcesHelper,
                theme.getButtons().getHighlight(),
                colorOverride == null ? this.getDefaultColor(theme) : colorOverride.intValue()
        );
    }

    /**
     * Returns the background color defined for the highlight variant
     *
     * @param theme theme's definition
     * @return derived color
     */
    public int getDefaultColor(AppConfiguration.ThemeSettings theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        String color = theme.getButtons().getHighlight().getBackgroundColor();
        int backgroundColor;
        if (color != null) {
            Intrinsics.checkNotNullParameter(color, "colorString");
            RegexOption ignoreCase = RegexOption.IGNORE_CASE;
            String normalizedColor = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, color) ?
                    Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", color, "#$1$1$2$2$3$3")
                    : (Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, color) ? color : "#05687b");

            try {
                backgroundColor = Color.parseColor(normalizedColor);
            } catch (Exception e) {
                backgroundColor = Outlines.logAndParseColor("Error parsing color ", color, null, 2, null, "#05687b");
            }
        } else {
            // Color.alpha(1) shifts the int right by 24 bits and so evaluates to 0, the same int
            // as fully transparent black. A highlight variant without a background color therefore
            // gets no visible fill.
            backgroundColor = Color.alpha(1);
        }
        return backgroundColor;
    }

    /**
     * Returns the text color of the highlight variant. When none is set, white or black is
     * chosen from the brightness of the variant's background color.
     *
     * @param theme theme's definition
     * @return color to apply to text items
     */
    public int getContrastTextColor(AppConfiguration.ThemeSettings theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        AppConfiguration.ThemeSettings.Buttons.Variant textVariant = theme.getButtons().getHighlight();
        String normal = textVariant.getBackgroundColor();
        String textColorString = textVariant.getTextColor();
        // Unlike getTextColor, this has no theme-color fallback. A missing or non-six-digit
        // background gives black, and a six-digit one gives white only when its brightness is
        // below 133.
        if (textColorString == null) {
            if (normal != null) {
                Intrinsics.checkNotNullParameter(normal, "normalColor");
                if (Outlines.matchesRegex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE, normal)) {
                    String red = normal.substring(1, 3);
                    Intrinsics.checkNotNullExpressionValue(red, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer rVal = Integer.valueOf(red, 16);
                    String green = normal.substring(3, 5);
                    Intrinsics.checkNotNullExpressionValue(green, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer gVal = Integer.valueOf(green, 16);
                    String blue = normal.substring(5, 7);
                    Intrinsics.checkNotNullExpressionValue(blue, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    Integer bVal = Integer.valueOf(blue, 16);
                    int weightedRed = rVal.intValue() * 299;
                    int weightedRedGreen = gVal.intValue() * 587 + weightedRed;
                    // Example: #000080 gives (0 + 0 + 144·128) / 1000 = 18, which is below 133, so
                    // the text is white.
                    if ((bVal.intValue() * 144 + weightedRedGreen) / 1000 < 133) {
                        textColorString = "#ffffff";
                    } else {
                        textColorString = "#000000";
                    }
                } else {
                    textColorString = "#000000";
                }
            } else {
                textColorString = "#000000";
            }
        }
        Intrinsics.checkNotNullParameter(textColorString, "colorString");
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        String normalizedColor = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, textColorString)
                ? Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", textColorString, "#$1$1$2$2$3$3")
                : (Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, textColorString) ? textColorString : "#05687b");
        int textColor;
        try {
            textColor = Color.parseColor(normalizedColor);
        } catch (Exception e) {
            textColor = Outlines.logAndParseColor("Error parsing color ", textColorString, null, 2, null, "#05687b");
        }

        return textColor;
    }

    public int getHintColor(AppConfiguration.ThemeSettings theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        // isBlank is true for an empty or whitespace-only theme color; for example, "  " is
        // replaced by #999999 before the shared normalize-and-parse steps.
        String currentValue = StringsKt.isBlank(theme.getColor()) ? "#999999" : theme.getColor();
        Intrinsics.checkNotNullParameter(currentValue, "colorString");
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        String normalizedColor = Outlines.matchesRegex("#[0-9a-f][0-9a-f][0-9a-f]", ignoreCase, currentValue)
                ? Outlines.replaceRegex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", currentValue, "#$1$1$2$2$3$3")
                : (Outlines.matchesRegex("#[0-9a-f]{6}", ignoreCase, currentValue) ? currentValue : "#05687b");
        int hintColor;

        try {
            hintColor = Color.parseColor(normalizedColor);
        } catch (Exception e) {
            hintColor = Outlines.logAndParseColor("Error parsing color ", currentValue, null, 2, null, "#05687b");
        }

        return hintColor;
    }
}
