// Stand-in for the consent SDK's IAB Feature (io.didomi.sdk is not served): an item of the IAB vendor list shown with
// a vendor's details.
package io.didomi.sdk.models;

import android.os.Parcel;

import app.consent.ui.ItemInfo;

public class Feature implements ItemInfo {
    private String id;
    private String name;
    private String descriptionLegal;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescriptionLegal() {
        return descriptionLegal;
    }

    @Override
    public String getTranslationKeyPrefix() {
        return "feature";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(descriptionLegal);
    }
}
