// Stand-in for the consent SDK's purpose (io.didomi.sdk is not served): a purpose of the vendor list or a custom one,
// with the legal-basis flags that VendorPurposeResolver sets. Kept in sets, so equal by id.
package io.didomi.sdk;

import android.os.Parcel;

import app.consent.ui.ItemInfo;

public class Purpose implements ItemInfo {
    private String id;
    private String iabId;
    private String name;
    private String description;
    private String descriptionLegal;
    private boolean custom;
    private boolean specialFeature;
    private transient boolean consent;
    private transient boolean legitimateInterest;
    private transient boolean essential;

    public Purpose(String id, String iabId, String name, String description, String descriptionLegal, boolean custom) {
        this.id = id;
        this.iabId = iabId;
        this.name = name;
        this.description = description;
        this.descriptionLegal = descriptionLegal;
        this.custom = custom;
    }

    public Purpose(String id, String iabId, String name, String description, String descriptionLegal, boolean custom,
                   boolean specialFeature) {
        this(id, iabId, name, description, descriptionLegal, custom);
        this.specialFeature = specialFeature;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getIabId() {
        return iabId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getDescriptionLegal() {
        return descriptionLegal;
    }

    @Override
    public String getTranslationKeyPrefix() {
        return specialFeature ? "special_feature" : "purpose";
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isSpecialFeature() {
        return specialFeature;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
    }

    public void setLegitimateInterest(boolean legitimateInterest) {
        this.legitimateInterest = legitimateInterest;
    }

    public void setEssential(boolean essential) {
        this.essential = essential;
    }

    public boolean isConsentNotEssential() {
        return consent && !essential;
    }

    public boolean isLegitimateInterest() {
        return legitimateInterest;
    }

    public boolean isEssential() {
        return essential;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purpose && id.equals(((Purpose) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(iabId);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(descriptionLegal);
    }
}
