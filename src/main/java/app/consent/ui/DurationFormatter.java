/*
 * Turns a number of seconds into translated duration text through LanguagesHelper keys.
 * formatQuantity either splits seconds into units, using fixed 365-day years, 30-day months and
 * 86,400-second days, or renders one quantity with a given unit key. formatCompound joins at most
 * two non-zero units through the composed_duration template.
 */
package app.consent.ui;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;
import java.util.Locale;

public final class DurationFormatter {
    public static final DurationFormatter INSTANCE;
    /**
     * Bit 4 of mask replaces unitKey with null, which selects the unit-splitting path, and bit 8
     * replaces withLocale with false; mask 12 does both, while mask 8 keeps the given unit.
     */
    public static String formatQuantityWithDefaults(DurationFormatter formatter, LanguagesHelper languagesHelper, long quantity, String unitKey, boolean withLocale, int mask) {
        if ((mask & 4) != 0) {
            unitKey = null;
        }
        if ((mask & 8) != 0) {
            withLocale = false;
        }
        return formatter.formatQuantity(languagesHelper, quantity, unitKey, withLocale);
    }

    /**
     * Inserts two already-translated unit texts into the {unit1} and {unit2} placeholders of the
     * composed_duration template.
     */
    public final String composeUnits(LanguagesHelper languagesHelper, String unit1, String unit2) {
        return languagesHelper.getTranslation("composed_duration", StorageType.NONE, MapsKt.mapOf(
                TuplesKt.to("{unit1}", unit1),
                TuplesKt.to("{unit2}", unit2)
        ));
    }

    public final String formatQuantity(LanguagesHelper languagesHelper, long quantity, String unitKey, boolean withLocale) {
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        if (unitKey == null) {
            // Example: 90061 seconds gives 0 years, 0 months, 1 day, 1 hour, 1 minute and 1
            // second, so the day branch returns the day and hour texts joined and drops the rest.
            long secondsPerYear = 31536000;
            int years = (int) (quantity / secondsPerYear);
            int remainder = (int) (quantity % secondsPerYear);
            if (remainder == 0 && years > 0) {
                return this.formatCompound(languagesHelper, years, "year", 0L, null, 0L, null);
            }
            // A remainder above 360 days (31,104,000 s) is rounded up to the next whole year
            // instead of being shown as months and days.
            if (remainder > 31104000) {
                return this.formatCompound(languagesHelper, years + 1, "year", 0L, null, 0L, null);
            }
            long months = remainder % 31536000 / 2592000L;
            // After the check above, only a remainder of exactly 360 days reaches 12 here, and it
            // is carried into the year count.
            if (months == 12) {
                ++years;
                months = 0;
            }
            long days = remainder % 2592000L / 86400;
            if (years > 0) {
                return this.formatCompound(languagesHelper, years, "year", months, "month", days, "day");
            }
            long hours = remainder % 86400 / 3600;
            if (months > 0) {
                return this.formatCompound(languagesHelper, months, "month", days, "day", hours, "hour");
            }
            int minutes = remainder % 3600 / 60;
            if (days > 0) {
                return this.formatCompound(languagesHelper, days, "day", hours, "hour", minutes, "minute");
            }
            int seconds = remainder % 60;
            if (hours > 0) {
                return this.formatCompound(languagesHelper, hours, "hour", minutes, "minute", seconds, "second");
            }
            if (minutes > 0)
                return this.formatCompound(languagesHelper, minutes, "minute", seconds, "second", 0L, null);
            // Zero seconds also ends here and is rendered with the plural key and {nb} set to 0.
            return formatQuantityWithDefaults(this, languagesHelper, seconds, "second", false, 8);
        }
        else {
            // Exactly 1 uses the <unit>_singular key with no number substituted; every other
            // value, including 0, uses <unit>_plural with {nb}.
            if (quantity == 1) {
                return languagesHelper.getTranslation(String.format("%s_singular", new Object[]{unitKey}));
            }
            Object valueOf;
            if (withLocale) {
                // With withLocale the number gets the language's grouping, e.g. 3600 formats as
                // 3,600 for an English language code.
                valueOf = NumberFormat.getNumberInstance(new Locale(languagesHelper.getLanguageCode())).format(quantity);
            } else {
                valueOf = quantity;
            }
            return languagesHelper.getTranslation(String.format("%s_plural", new Object[]{unitKey}), StorageType.NONE, MapsKt.mapOf(TuplesKt.to("{nb}", String.valueOf(valueOf))));
        }
    }

    public final String formatWithSeconds(LanguagesHelper languagesHelper, long duration) {
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        String string = formatQuantityWithDefaults(this, languagesHelper, duration, null, false, 12);
        // Under a minute the text is already the seconds count; e.g. 90 gives the minute and
        // second texts followed by the plural second text for 90 in parentheses.
        if (duration < 60) {
            return string;
        }
        return string + " (" + this.formatQuantity(languagesHelper, duration, "second", true) + ')';
    }

    public final String formatCompound(LanguagesHelper languagesHelper, long value, String unit, long value2, String unit2, long value3, String unit3) {
        final String first = formatQuantityWithDefaults(this, languagesHelper, value, unit, false, 8);
        // The third unit is used only when the second is zero, so e.g. 2 years, 0 months, 5 days
        // shows years and days.
        if (value2 > 0) {
            return this.composeUnits(languagesHelper, first, formatQuantityWithDefaults(this, languagesHelper, value2, unit2, false, 8));
        }
        if (value3 > 0) {
            return this.composeUnits(languagesHelper, first, formatQuantityWithDefaults(this, languagesHelper, value3, unit3, false, 8));
        }
        return first;
    }
    static {
        INSTANCE = new DurationFormatter();
    }
}
