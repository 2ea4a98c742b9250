/*
 * Read-only access to a vendor configuration: vendors, translations, country translations,
 * languages, purposes, special features and GDPR country codes. The nested Languages class is a
 * value type whose three fields carry the Gson names available, default and defaultCountries, so
 * JSON keys map onto them. Its no-argument constructor passes mask 7, which fills every field with
 * its default.
 */
package app.consent.ui;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.SpecialFeature;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface VendorConfig2 {
    List<Vendor> getVendors();
    Map<String, String> getTranslations();
    Map<String, String> getCountryTranslations();
    Languages getLanguages();
    List<Purpose> getPurposes();
    List<SpecialFeature> getSpecialFeatures();
    List<String> getGdprCountryCodes();

    class Languages {

        /**
         * Bit 1 gives an empty available set, bit 2 "en", bit 4 an empty country map; e.g. mask 7
         * sets all three. A clear bit keeps the passed value.
         */
        public Languages(Set available, String defaultLanguage, Map defaultCountries, int mask) {
            // The defaults selected by the mask replace the passed values.
            Set<String> availableValue = available;
            String defaultLanguageValue = defaultLanguage;
            Map<String, String> defaultCountriesValue = defaultCountries;
            if ((mask & 1) != 0) {
                availableValue = SetsKt.emptySet();
            }

            if ((mask & 2) != 0) {
                defaultLanguageValue = "en";
            }

            if ((mask & 4) != 0) {
                defaultCountriesValue = MapsKt.emptyMap();
            }

            // These checks run on the chosen values, so a clear bit with a null argument throws
            // here.
            Intrinsics.checkNotNullParameter(availableValue, "available");
            Intrinsics.checkNotNullParameter(defaultLanguageValue, "defaultLanguage");
            Intrinsics.checkNotNullParameter(defaultCountriesValue, "defaultCountries");
            this.available = availableValue;
            this.defaultLanguage = defaultLanguageValue;
            this.defaultCountries = defaultCountriesValue;
        }

        @NotNull
        @SerializedName("available")
        private Set<String> available;
        @NotNull
        @SerializedName("default")
        private String defaultLanguage;
        @NotNull
        @SerializedName("defaultCountries")
        private Map<String,String> defaultCountries;

        public Set<String> getAvailable() {
            return available;
        }

        public Map<String,String> getDefaultCountries() {
            return defaultCountries;
        }
        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        /**
         * Gson uses a no-argument constructor when one exists, so a JSON object missing one of
         * these keys keeps that field's default: an empty set, "en", or an empty map.
         */
        public Languages() {
            this((Set)null, (String)null, (Map)null, 7);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Languages)) {
                return false;
            } else {
                Languages languages = (Languages)other;
                // Intrinsics.areEqual treats two nulls as equal and never calls equals on a null
                // field.
                if (!Intrinsics.areEqual(this.available, languages.available)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.defaultLanguage, languages.defaultLanguage)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.defaultCountries, languages.defaultCountries);
                }
            }
        }

        @Override
        public int hashCode() {
            // Uses a multiplier of 31 in field order. For example, an empty set (0), "en" (3241)
            // and an empty map (0) give (0*31+3241)*31 = 100471.
            int result = this.available.hashCode();
            result = result * 31 + this.defaultLanguage.hashCode();
            result = result * 31 + this.defaultCountries.hashCode();
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            return "Languages(available=" + this.available + ", defaultLanguage=" + this.defaultLanguage + ", defaultCountries=" + this.defaultCountries + ')';
        }
    }
}
