/*
 * Parcelable contract for an item that exposes id, name, legal description and translation key
 * prefix strings.
 */
package app.consent.ui;

import android.os.Parcelable;

public interface ItemInfo extends Parcelable
{
    public abstract String getDescriptionLegal();

    public abstract String getId();

    public abstract String getName();

    public abstract String getTranslationKeyPrefix();
}
