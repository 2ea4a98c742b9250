/*
 * Holds the consent configuration that ConfigurationRepository.loadSettings fills with Gson from a
 * JSON asset. The data is a tree of plain objects: App with its vendors and custom purposes,
 * Notice with its buttons and texts, Preferences for the purposes sheet, and ThemeSettings with
 * colors. Most nested objects and collections start with a default instance, so a key missing from
 * the JSON still leaves a usable value and callers such as ConsentModel can chain getters.
 * ButtonOptions, the text maps and the button colors have no default and stay null. The getters
 * hand out the held objects themselves, so a change to a returned collection is seen by every
 * reader.
 */
package app.consent.ui;

import com.google.gson.annotations.SerializedName;
import com.iabtcf.v2.RestrictionType;

import io.didomi.sdk.CustomPurpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's consent configuration, read by Gson from the configuration file in assets: the app and its vendors,
 * the notice and the theme.
 */
public final class AppConfiguration {
    /**
     * Gson assigns a field only for a key present in the JSON, so these initializers are what a
     * file without "app", "notice", "preferences" or "theme" leaves behind.
     * ConfigurationRepository.isIabEnabled relies on this when it reads app.vendors.iab with no
     * null checks.
     */
    private App app = new App();
    private Notice notice = new Notice();
    private Preferences preferences = new Preferences();
    private ThemeSettings theme = new ThemeSettings();

    public App getApp() {
        return app;
    }

    public Notice getNotice() {
        return notice;
    }

    public ThemeSettings getTheme() {
        return theme;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public static final class App {
        /**
         * Empty string rather than null when the JSON has no identifier; name behaves the same
         * way.
         */
        private String identifier = "";
        private String name = "";
        /**
         * A primitive, so an absent key reads as false.
         */
        private boolean gdprAppliesGlobally;
        private List<CustomPurpose> customPurposes = new ArrayList<>();
        private Vendors vendors = new Vendors();

        public String getIdentifier() {
            return identifier;
        }

        /**
         * The app's name, the title of the consent sheets when the configuration gives none.
         */
        public String getDefaultText() {
            return name;
        }

        public boolean isGdprAppliesGlobally() {
            return gdprAppliesGlobally;
        }

        public List<CustomPurpose> getCustomPurposes() {
            return customPurposes;
        }

        public Vendors getVendors() {
            return vendors;
        }

        /**
         * Groups three vendor sources: the IAB list settings under "iab", plain vendor ids under
         * "didomi" and fully described vendors under "custom".
         */
        public static final class Vendors {
            /**
             * The annotations fix the JSON keys, so the Java fields can be renamed without
             * changing the file format.
             */
            @SerializedName("iab")
            private VendorListSettings vendorListSettings = new VendorListSettings();
            /**
             * As a Set, an id listed twice in the file is kept once.
             */
            @SerializedName("didomi")
            private Set<String> vendorIds = new LinkedHashSet<>();
            private List<Vendor> custom = new ArrayList<>();

            public VendorListSettings getVendorListSettings() {
                return vendorListSettings;
            }

            public Set<String> getVendorIds() {
                return vendorIds;
            }

            public List<Vendor> getCustom() {
                return custom;
            }

            public static final class VendorListSettings {
                /**
                 * False when absent. ConfigurationRepository.isIabEnabled reads this flag, and
                 * while it is false getIabVendorList returns an empty VendorList without reading
                 * the IAB asset.
                 */
                private boolean enabled;
                private boolean all;
                @SerializedName("include")
                private Set<String> includedIds = new LinkedHashSet<>();
                @SerializedName("exclude")
                private Set<String> excludedIds = new LinkedHashSet<>();
                /**
                 * An empty list when the file gives no restrictions.
                 */
                private List<VendorListItem> restrictions = new ArrayList<>();

                public boolean isEnabled() {
                    return enabled;
                }

                public boolean isAll() {
                    return all;
                }

                public Set<String> getIncludedIds() {
                    return includedIds;
                }

                public Set<String> getExcludedIds() {
                    return excludedIds;
                }

                public List<VendorListItem> getRestrictions() {
                    return restrictions;
                }

                /**
                 * A publisher restriction: one purpose, the vendors it applies to (all, or a list of ids) and its
                 * type ("not-allowed", "require-consent" or "require-li").
                 */
                public static final class VendorListItem {
                    private String purposeId;
                    /**
                     * Kept as the raw JSON string; getRestrictionType turns it into the TCF enum
                     * on each call.
                     */
                    private String restrictionType;
                    private boolean allVendors;
                    private Set<String> vendorIds = new LinkedHashSet<>();

                    public String getPurposeId() {
                        return purposeId;
                    }

                    public boolean isAllVendors() {
                        return allVendors;
                    }

                    public Set<String> getVendorIds() {
                        return vendorIds;
                    }

                    /**
                     * Compares the raw string case-sensitively against the three known values,
                     * with the literal on the left so a null field falls through instead of
                     * throwing. For example, "require-li" gives REQUIRE_LEGITIMATE_INTEREST, while
                     * "Require-LI", an unknown value or a missing key gives UNDEFINED.
                     */
                    public RestrictionType getRestrictionType() {
                        if ("not-allowed".equals(restrictionType)) {
                            return RestrictionType.NOT_ALLOWED;
                        } else if ("require-consent".equals(restrictionType)) {
                            return RestrictionType.REQUIRE_CONSENT;
                        } else if ("require-li".equals(restrictionType)) {
                            return RestrictionType.REQUIRE_LEGITIMATE_INTEREST;
                        }
                        return RestrictionType.UNDEFINED;
                    }
                }
            }
        }
    }

    /**
     * Without a type or position in the file the notice is "optin" at "bottom"; the three
     * primitive flags read false.
     */
    public static final class Notice {
        private String type = "optin";
        private String position = "bottom";
        private boolean disagreeEnabled;
        private boolean agreeHighlighted;
        private boolean disagreeLimited;
        /**
         * Has no initializer, so getButtonOptions returns null when the notice has no
         * "buttonOptions".
         */
        private ButtonOptions buttonOptions;
        private Content content = new Content();

        public String getType() {
            return type;
        }

        public String getPosition() {
            return position;
        }

        public boolean isDisagreeEnabled() {
            return disagreeEnabled;
        }

        public boolean isAgreeHighlighted() {
            return agreeHighlighted;
        }

        public boolean isDisagreeLimited() {
            return disagreeLimited;
        }

        public ButtonOptions getButtonOptions() {
            return buttonOptions;
        }

        public Content getContent() {
            return content;
        }

        public static final class ButtonOptions {
            private String buttonEmphasis = "";
            private boolean infoFlag;
            /**
             * Boxed, so null (key absent) can be told apart from an explicit false.
             */
            private Boolean showDisagree;

            public String getButtonEmphasis() {
                return buttonEmphasis;
            }

            public boolean isInfoFlagEnabled() {
                return infoFlag;
            }

            public Boolean getShowDisagree() {
                return showDisagree;
            }

            /**
             * Holds constants only; buttonEmphasis above stays a String and nothing here converts
             * it to this enum.
             */
            public enum ButtonEmphasis {
                PRIMARY,
                SECONDARY,
                NONE
            }
        }

        /**
         * Texts that replace the translations of the notice, by language; null keeps the translation.
         */
        public static final class Content {
            @SerializedName("notice")
            private Map<String, String> noticeText;
            private Map<String, String> agreeButtonLabel;
            private Map<String, String> disagreeButtonLabel;
            private Map<String, String> learnMoreButtonLabel;

            public Map<String, String> getNoticeText() {
                return noticeText;
            }

            public Map<String, String> getAgreeButtonLabel() {
                return agreeButtonLabel;
            }

            public Map<String, String> getDisagreeButtonLabel() {
                return disagreeButtonLabel;
            }

            public Map<String, String> getLearnMoreButtonLabel() {
                return learnMoreButtonLabel;
            }
        }
    }

    /**
     * The preferences (purposes) sheet: its categories, whether the buttons wait until the list was scrolled to its
     * end, whether a refusal also refuses the legitimate interests, whether the sheet may be closed before a choice
     * (purposes.enabled), its title by language, the vendors list's texts and save label, and whether the logo is left
     * out of the bottom bar.
     */
    public static final class Preferences {
        /**
         * ConsentModel.isScrollRequired combines this flag with whether the list's last row has
         * been seen; it reads false when absent.
         */
        private boolean disableButtonsUntilScroll;
        /**
         * Read by ConsentModel.disagreeToAll and refreshLegitimateItems: when true, refusing
         * everything also refuses the legitimate-interest purposes.
         */
        private boolean denyAppliesToLegInt;
        private Purposes purposes = new Purposes();
        /**
         * ConsentModel.loadCategories keeps only the categories that resolve to at least one
         * loaded purpose.
         */
        private List<PurposeCategory> categories = new ArrayList<>();
        private Content content = new Content();
        private boolean hideLogo;

        public boolean isDisableButtonsUntilScroll() {
            return disableButtonsUntilScroll;
        }

        public boolean isDenyAppliesToLegInt() {
            return denyAppliesToLegInt;
        }

        public Purposes getPurposes() {
            return purposes;
        }

        public List<PurposeCategory> getCategories() {
            return categories;
        }

        public Content getContent() {
            return content;
        }

        public boolean isHideLogo() {
            return hideLogo;
        }

        public static final class Purposes {
            /**
             * Defaults to true, unlike the other flags here, so a file without "purposes" or its
             * "enabled" key reads as enabled.
             */
            private boolean enabled = true;

            public boolean isEnabled() {
                return enabled;
            }
        }

        public static final class Content {
            /**
             * The field names differ from the JSON keys: "title" fills texts, "textVendors" fills
             * header, "subTextVendors" fills description and "saveButtonLabel" fills label. To
             * follow a new key, change the annotation, not the field name.
             */
            @SerializedName("title")
            private Map<String, String> texts;
            @SerializedName("textVendors")
            private Map<String, String> header;
            @SerializedName("subTextVendors")
            private Map<String, String> description;
            @SerializedName("saveButtonLabel")
            private Map<String, String> label;
            @SerializedName("viewAllPurposes")
            private Map<String, String> viewAllPurposes;
            @SerializedName("bulkActionOnVendors")
            private Map<String, String> bulkActionOnVendors;

            public Map<String, String> getTexts() {
                return texts;
            }

            public Map<String, String> getHeader() {
                return header;
            }

            public Map<String, String> getDescription() {
                return description;
            }

            public Map<String, String> getLabel() {
                return label;
            }

            public Map<String, String> getViewAllPurposes() {
                return viewAllPurposes;
            }

            public Map<String, String> getBulkActionOnVendorsTexts() {
                return bulkActionOnVendors;
            }
        }
    }

    /**
     * Holds only the Type enum; Notice.position is a String and nothing here maps it to this enum.
     */
    public static final class DialogPosition {
        public enum Type {
            BOTTOM,
            POPUP
        }
    }

    public static final class ThemeSettings {
        /**
         * An empty string when the theme has no color. ConsentModel hands the whole ThemeSettings
         * to ColorStyler to derive its colors and backgrounds.
         */
        private String color = "";
        private Buttons buttons = new Buttons();

        public String getColor() {
            return color;
        }

        public Buttons getButtons() {
            return buttons;
        }

        public static final class Buttons {
            /**
             * Read from the JSON keys "regularButtons" and "highlightButtons"; each defaults to an
             * empty Variant whose colors are null.
             */
            @SerializedName("regularButtons")
            private Variant regular = new Variant();
            @SerializedName("highlightButtons")
            private Variant highlight = new Variant();

            public Variant getRegular() {
                return regular;
            }

            public Variant getHighlight() {
                return highlight;
            }

            public static final class Variant {
                /**
                 * Colors and sizes stay as the raw JSON strings, null when absent; nothing here
                 * parses them.
                 */
                private String backgroundColor;
                private String textColor;
                private String borderColor;
                private String borderWidth;
                private String borderRadius;
                /**
                 * Defaults to true; only an explicit false in the JSON turns it off.
                 */
                private boolean sizesInDp = true;

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public String getTextColor() {
                    return textColor;
                }

                public String getBorderColor() {
                    return borderColor;
                }

                public String getBorderWidth() {
                    return borderWidth;
                }

                /**
                 * Returns the value read from the JSON key "borderRadius", under a different name.
                 */
                public String getCornerRadius() {
                    return borderRadius;
                }

                public boolean isSizeInDp() {
                    return sizesInDp;
                }
            }
        }
    }
}
