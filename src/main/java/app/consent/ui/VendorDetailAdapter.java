/*
 * Shows one vendor's detail page as a RecyclerView list of typed rows. The constructor reads the
 * vendor selected in TvVendorsModel and builds the items list in a fixed order: header, link
 * arrows, a settings section with switch, checkbox and arrows, storage text, then device storage
 * disclosures. getItemViewType maps each item class to a negative view type, onCreateViewHolder
 * turns that type into a holder class, and onBindViewHolder picks its branch by holder class, so
 * these three must stay in step. Disclosures are added either at once or, when not yet loaded,
 * after a background load through addDisclosures.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.items.DetailItem;
import app.consent.ui.items.SwitchState;

import app.consent.ui.vendors.DisclosuresModel;
import h.a.a.vendors.DisclosuresLoader;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.DeviceStorageDisclosure;
import io.didomi.sdk.models.DeviceStorageDisclosures;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class VendorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every holder that can take focus: title-arrow, switch, checkbox and disclosure
     * rows.
     */
    public final ItemClickCallback focusListener;
    /**
     * Rows in display order; an index here is the adapter position, and each row's id hash becomes
     * its stable item id.
     */
    public List<DetailItem> items = new ArrayList<>();
    public final TvVendorsModel model;
    /**
     * May be null; when set it goes to the key listeners of switch, checkbox and disclosure rows,
     * and is cast in the constructor while disclosures are still loading.
     */
    public final SelectableItem navigationListener;
    /**
     * Receives the vendor name and disclosures in addDisclosures before its disclosure list is
     * read.
     */
    public final DisclosuresModel disclosuresModel;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * With setHasStableIds(true), RecyclerView uses this hash to match rows to existing views
     * across notifyDataSetChanged.
     */
    public long getItemId(int i) {
        return (long) this.items.get(i).getId().hashCode();
    }

    public VendorDetailAdapter(TvVendorsModel tvVendorsModel,
       DisclosuresModel disclosuresModel, ItemClickCallback focusListener, SelectableItem navigationListener) {
        this.model = tvVendorsModel;
        this.disclosuresModel = disclosuresModel;
        this.focusListener = focusListener;
        this.navigationListener = navigationListener;
        // With no selected vendor the list stays empty and the adapter shows nothing.
        Vendor vendor = tvVendorsModel.selectedVendor.getValue();
        if (vendor != null) {
            this.items.clear();
            // The disclaimer goes through toSpanned and then HtmlUtils.stripHtmlTags before the
            // header shows it, so the header row gets a plain String.
            String stripHtmlTags = HtmlUtils.stripHtmlTags(ConsentTracker.toSpanned(tvVendorsModel.getDisclaimerText(vendor)).toString());
            List<DetailItem> list = this.items;
            String name = vendor.getName();
            list.add(new DetailItem.TitleDescription(name, stripHtmlTags));
            String privacyPolicyUrl = vendor.getPrivacyPolicyUrl();
            boolean hasPolicyUrl = false;
            // A null, empty or whitespace-only URL gets no privacy policy row.
            if (!(privacyPolicyUrl == null || StringsKt.isBlank(privacyPolicyUrl))) {
                hasPolicyUrl = true;
            }
            if (hasPolicyUrl) {
                List<DetailItem> list2 = this.items;
                // The vendor name is passed under the {vendorName} key of the replacement map.
                String policyTitle = LanguagesHelper.getTranslation(tvVendorsModel.languagesHelper, "vendor_privacy_policy_button_title", null,
                        MapsKt.mapOf(TuplesKt.to("{vendorName}", vendor.getName())), 2, null);
                list2.add(new DetailItem.TitleArrow(policyTitle, new PrivacyPolicyCallback(this)));
            }
            if (vendor.isIABVendor()) {
                List<DetailItem> items = this.items;
                String iabTitle = LanguagesHelper.getTranslation(tvVendorsModel.languagesHelper, "vendor_iab_transparency_button_title", null, null, 6, null);
                items.add(new DetailItem.TitleArrow(iabTitle, new IabCallback(this)));
            }
            // Example: a vendor with a policy URL, not IAB, with only consent purposes, no
            // essential purposes, no data processings, no storage info and no storage disclosures,
            // already loaded, yields TitleDescription, TitleArrow, SmallDivider, Section, Consent
            // and BigSpace: six rows.
            this.items.add(new DetailItem.SmallDivider(null, 1));
            list = this.items;
            String settingsTitle = tvVendorsModel.languagesHelper.getTranslation("settings", StorageType.UPPER_CASE);
            list.add(new DetailItem.Section(settingsTitle));
            // The SwitchState built here is not read when binding; onBindViewHolder takes the
            // switch's title, checked state and texts from the model instead.
            if (tvVendorsModel.hasConsentPurposes(vendor)) {
                String consentTitle = tvVendorsModel.getConsentTitle();
                String disabledText = tvVendorsModel.getDisabledText();
                items.add(new DetailItem.Consent(new SwitchState(false, consentTitle, disabledText)));
            }
            // Legitimate interest purposes add two rows: this checkbox and, just below it, an
            // arrow to the purpose list.
            if (tvVendorsModel.hasLegIntPurposes(vendor)) {
                List<DetailItem> list4 = this.items;
                String legIntTitle = tvVendorsModel.getLegIntTitle();
                String legIntOffText = this.model.getLegIntOffText();
                list4.add(new DetailItem.LegitimateInterest(new SwitchState(false, legIntTitle, legIntOffText)));
            }
            if (tvVendorsModel.hasLegIntPurposes(vendor)) {
                List<DetailItem> net = this.items;

                String legIntPurposesTitle = this.model.getLegIntLabel();
                net.add(new DetailItem.TitleArrow(legIntPurposesTitle, new LegIntCallback(this)));
            }
            Collection essentialPurposeIds = vendor.getEssentialPurposeIds();
            // Only vendors with at least one essential purpose id get the required data processing
            // row.
            if (!essentialPurposeIds.isEmpty()) {
                list = this.items;
                String essentialPurposesTitle = this.model.getRequiredDataProcessingLabel();

                list.add(new DetailItem.TitleArrow(essentialPurposesTitle, new ToggleAction(this)));
            }
            // The vendor's additional data processing (special purposes and features) has its own page
            if (!tvVendorsModel.vendorRepository.getDataProcessings(vendor).isEmpty()) {
                this.items.add(new DetailItem.TitleArrow(tvVendorsModel.getAdditionalDataProcessingLabel(), new AdditionalDataCallback(this)));
            }
            // Storage info adds a full divider and its description; a null description shows as an
            // empty text row.
            if (vendor.getHasDeviceStorageInfo()) {
                this.items.add(new DetailItem.Divider(null, 1));
                List<DetailItem> items = this.items;
                String storageInfoText = this.model.getStorageDescription(vendor);
                if (storageInfoText == null) {
                    storageInfoText = "";
                }
                items.add(new DetailItem.Text(storageInfoText));
            }
            // Disclosures count as loaded only when storageDisclosureComplete is exactly
            // Boolean.TRUE; null or false starts a load instead.
            if (!Intrinsics.areEqual(this.model.storageDisclosureComplete.getValue(), Boolean.TRUE)) {
                // Shows the fragment's loading state before the background load starts.
                if (this.navigationListener != null) {
                    // Assumes a non-null navigationListener is a TvVendorDetailFragment.DisclosuresListener;
                    // any other type fails the cast.
                    TvVendorDetailFragment.showLoading(((TvVendorDetailFragment.DisclosuresListener) this.navigationListener).fragment);
                }
                // Device storage disclosures are not loaded yet: load them in the background
                BackgroundExecutor.execute(new DisclosuresLoader(tvVendorsModel, vendor));
            } else {
                // Already loaded disclosures are appended now, inside the constructor, so the list
                // is complete before the adapter is attached.
                addDisclosures(vendor);
            }
        }
        // setHasStableIds throws once observers are registered, so it has to run here, before the
        // adapter is attached to a RecyclerView.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        DetailItem dvm = this.items.get(i);
        if (dvm instanceof DetailItem.TitleDescription) {
            return -7;
        }
        if (dvm instanceof DetailItem.TitleArrow) {
            return -8;
        }
        if (dvm instanceof DetailItem.Section) {
            return -4;
        }
        if (dvm instanceof DetailItem.Consent) {
            return -11;
        }
        if (dvm instanceof DetailItem.LegitimateInterest) {
            return -9;
        }
        if (dvm instanceof DetailItem.SmallDivider) {
            return -10;
        }
        if (dvm instanceof DetailItem.Divider) {
            return -14;
        }
        if (dvm instanceof DetailItem.Text) {
            return -15;
        }
        if (dvm instanceof DetailItem.Disclosure) {
            return -17;
        }
        if (dvm instanceof DetailItem.BigSpace) {
            return -12;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof TitleDescriptionViewHolder) {
            DetailItem.TitleDescription cmp = (DetailItem.TitleDescription) this.items.get(i);
            TitleDescriptionViewHolder titleDescriptionHolder = (TitleDescriptionViewHolder) holder;
            titleDescriptionHolder.titleView.setText(cmp.title);
            titleDescriptionHolder.descriptionView.setText(cmp.description);
        } else if (holder instanceof TitleArrowHolder) {
            DetailItem.TitleArrow cmp = (DetailItem.TitleArrow) this.items.get(i);
            TitleArrowHolder titleArrowHolder = (TitleArrowHolder) holder;
            Function0<Unit> callback = cmp.callback;
            titleArrowHolder.setTitle(cmp.text);
            // setOnKeyListener replaces any listener left from the item this recycled holder
            // showed before.
            titleArrowHolder.rootView.setOnKeyListener(new KeyClickListener(callback));
            // When this row sits at the model's focusedPosition it takes focus again, so after a
            // rebind such as notifyDataSetChanged focus returns to the same row.
            if (i == this.model.focusedPosition) {
                titleArrowHolder.rootView.requestFocus();
            }
        } else if (holder instanceof PurposeSectionHolder) {
            DetailItem.Section cmp = (DetailItem.Section) this.items.get(i);
            ((PurposeSectionHolder) holder).setTitle(cmp.title);
        } else if (holder instanceof SwitchableHolder) {
            SwitchableHolder switchableHolder = (SwitchableHolder) holder;
            TvVendorsModel switchBClient = this.model;
            SelectableItem selectable = this.navigationListener;
            // The switch row ignores its DetailItem and reads its title, state and texts from the
            // model.
            switchableHolder.getTitleView().setText(switchBClient.getConsentTitle());
            Integer num = switchBClient.consentState.getValue();
            boolean focused = true;
            // Checked only when consentState is 2; null or any other value leaves it unchecked.
            // Example: state 2 gives a checked switch and getEnabledText() as status.
            switchableHolder.getSwitchView().setChecked(num != null && num.intValue() == 2);
            switchableHolder.getSwitchView().addSwitchObserver(new ToggleSwitchListener(switchBClient, switchableHolder));
            TextView statusTextView = switchableHolder.getStatusTextView();
            boolean checked = switchableHolder.getSwitchView().isChecked();
            String statusText = null;
            if (checked) {
                statusText = switchBClient.getEnabledText();
            } else if (checked) {
                throw new NoWhenBranchMatchedException();
            } else {
                statusText = switchBClient.getDisabledText();
            }
            statusTextView.setText(statusText);
            // Key handling is handed the navigation listener, which may be null.
            switchableHolder.rootView.setOnKeyListener(new DpadRightKeyListener(selectable));
            if (i != this.model.focusedPosition) {
                focused = false;
            }
            if (focused) {
                switchableHolder.rootView.requestFocus();
            }
        } else if (holder instanceof FocusHolder) {
            FocusHolder focusHolder = (FocusHolder) holder;
            TvVendorsModel switchBClient = this.model;
            SelectableItem selectable = this.navigationListener;
            // The checkbox is checked for any state other than 2; a null state leaves the checkbox
            // as it already was.
            Integer num = switchBClient.legIntConsentState.getValue();
            if (num != null) {
                focusHolder.getActionCheckbox().setChecked(num.intValue() != 2);
            }
            focusHolder.getActionCheckbox().setOnClickListener(new CheckboxClickListener(focusHolder, switchBClient));
            focusHolder.getTitleView().setText(switchBClient.getLegIntTitle());
            // The status text follows the checkbox's current checked state, so it must be set
            // after the state above.
            focusHolder.getStatusTextView().setText(focusHolder.getActionCheckbox().isChecked() ? switchBClient.getLegIntOnText() : switchBClient.getLegIntOffText());
            focusHolder.itemView.setOnKeyListener(new RightKeyListener(selectable));
            if (i == this.model.focusedPosition) {
                holder.itemView.requestFocus();
            }
        } else if (holder instanceof PurposesMessageViewHolder) {
            DetailItem.Text cmp = (DetailItem.Text) this.items.get(i);
            PurposesMessageViewHolder textHolder = (PurposesMessageViewHolder) holder;
            // The TextView comes from the holder's purposesMessage value and is cast before the
            // text is set.
            Object value = textHolder.purposesMessage.getValue();
            ((TextView) value).setText(cmp.text);
        } else if (holder instanceof DisclosureHolder) {
            DetailItem.Disclosure cmp = (DetailItem.Disclosure) this.items.get(i);
            String identifier = cmp.disclosure.getIdentifier();
            // A disclosure without an identifier gets no title, key listener or focus on this
            // bind.
            if (identifier != null) {
                DisclosureHolder disclosureHolder = (DisclosureHolder) holder;
                DeviceStorageDisclosure disclosure = cmp.disclosure;
                SelectableItem selectable = this.navigationListener;
                DisclosuresModel config = this.disclosuresModel;
                disclosureHolder.setTitle(identifier);
                // The key listener receives the disclosures model, the navigation listener and
                // this row's disclosure.
                disclosureHolder.rootView.setOnKeyListener(new DisclosureKeyListener(config, selectable, disclosure));
                if (i == this.model.focusedPosition) {
                    disclosureHolder.rootView.requestFocus();
                }
            }
        } else if (holder instanceof EmptyViewHolder) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == -7) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.holder_tv_vendor_detail_title_description, viewGroup, false);
            return new TitleDescriptionViewHolder(view);
        }
        if (i == -8) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_title_arrow, viewGroup, false);
            return new TitleArrowHolder(view, this.focusListener);
        }
        if (i == -4) {
            return PurposeSectionHolder.create(viewGroup);
        }
        if (i == -11) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.holder_tv_switchable_element, viewGroup, false);
            return new SwitchableHolder(view, this.focusListener);
        }
        if (i == -9) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_checkbox, viewGroup, false);
            return new FocusHolder(view, this.focusListener);
        }
        if (i == -10) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.holder_tv_divider_small, viewGroup, false);
            return new EmptyViewHolder(view);
        }
        if (i == -14) {
            return EmptyHolder.create(viewGroup);
        }
        if (i == -15) {
            return PurposesMessageViewHolder.create(viewGroup);
        }
        if (i == -17) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_title_arrow, viewGroup, false);
            return new DisclosureHolder(view, this.focusListener);
        }
        if (i == -12) {
            return BigSpaceHolder.create(viewGroup);
        }
        // Any other type, including the 0 that getItemViewType returns for unknown items, ends
        // here with a ClassCastException.
        throw new ClassCastException("Unknown viewType " + i);
    }

    /**
     * Appends the device storage part of the page. Example: a vendor with storage info and three
     * disclosures adds a Section, three Disclosure rows and a BigSpace, five rows in all, then
     * notifies.
     */
    public final void addDisclosures(Vendor vendor2) {
        // Without disclosures only the trailing BigSpace is added, and no change is notified.
        if (!vendor2.getHasDeviceStorageDisclosures()) {
            this.items.add(new DetailItem.BigSpace(null, 1));
            return;
        }
        // Without storage info no Divider was added above, so a SmallDivider separates this part
        // instead.
        if (!vendor2.getHasDeviceStorageInfo()) {
            this.items.add(new DetailItem.SmallDivider(null, 1));
        }
        DisclosuresModel disclosuresModel = this.disclosuresModel;
        String name = vendor2.getName();
        DeviceStorageDisclosures deviceStorageDisclosures = vendor2.getDeviceStorageDisclosures();
        // Throws NullPointerException if the adapter was built without a disclosures model.
        Objects.requireNonNull(disclosuresModel);
        // Both fields are set before getDisclosureList is called on the same model.
        disclosuresModel.vendorName = name;
        disclosuresModel.disclosures = deviceStorageDisclosures;
        Iterable disclosureList = this.disclosuresModel.getDisclosureList();
        // A null list adds nothing more: no section, no BigSpace and no notification.
        if (disclosureList != null) {
            List<DetailItem> list = this.items;
            String deviceStorage = this.model.languagesHelper.getTranslation("device_storage");
            // Upper-casing with Locale.ENGLISH keeps the section title independent of the device
            // locale, so for example a Turkish locale does not turn i into a dotted capital I.
            Locale locale = Locale.ENGLISH;
            String upperCase = deviceStorage.toUpperCase(locale);
            list.add(new DetailItem.Section(upperCase));
            List<DetailItem> list2 = this.items;
            // The initial capacity is the list's size when it is a Collection, otherwise 10.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(disclosureList, 10));
            for (DeviceStorageDisclosure deviceStorageDisclosure : (Iterable<DeviceStorageDisclosure>) disclosureList) {
                arrayList.add(new DetailItem.Disclosure(deviceStorageDisclosure));
            }
            list2.addAll(arrayList);
            this.items.add(new DetailItem.BigSpace(null, 1));
            // Tells an attached RecyclerView to rebind every row; when called from the constructor
            // there is no observer yet, so it has no effect there.
            notifyDataSetChanged();
        }
    }
}
