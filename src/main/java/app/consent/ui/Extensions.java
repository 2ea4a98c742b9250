package app.consent.ui;

/**
 * Helpers on the consent items.
 */
public final class Extensions {
    /**
     * The translation key of an item's name: prefix, underscore, id, then "_name"; e.g. "special_purpose_1_name".
     */
    public static String getTitleKey(ItemInfo item) {
        return item.getTranslationKeyPrefix() + "_" + item.getId() + "_name";
    }
}
