/*
 * Shows the purposes list as a dialog that cannot be cancelled. onCreate takes the model and UI
 * provider from the app component. onCreateView builds a PurposesAdapter over the model and gives
 * it the two selection handlers. onViewCreated observes two model live values and applies their
 * updates to the selected purpose. Row actions come back through purposeListener and
 * dataProcessingListener: they change the model, save choices and refresh rows and the bulk
 * switch, or push a detail fragment into view_secondary_container. Methods that read model,
 * adapter or the recycler view throw until onCreate or onCreateView has set them.
 */
package app.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.consent.ui.items.ListItem;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.adapters.CenterLayoutManager;
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PurposesFragment extends AppCompatDialogFragment implements FocusableView {
    /**
     * Set in onAttach only when the host activity implements ActivityListener, and cleared in
     * onDetach, so every use checks it for null.
     */
    public ActivityListener activityListener;
    public PurposesAdapter adapter;
    public ConsentPurposesModel model;
    public UiProvider uiProvider;
    public RecyclerView purposesRecyclerView;
    /**
     * Started in onResume with this fragment and the UI provider, and cancelled in onPause.
     */
    public final JobController resumeHelper = new JobController();

    /**
     * Smooth-scrolls to the model's selectedIndex, or throws UninitializedPropertyAccessException
     * if the view was never created. The throw null after each Intrinsics throw call is never
     * reached, because that call always throws.
     */
    private static void scrollToSelectedPurpose(PurposesFragment purposesFragment) {
        Intrinsics.checkNotNullParameter(purposesFragment, "this$0");
        RecyclerView recyclerView = purposesFragment.purposesRecyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(purposesFragment.getModel().selectedIndex);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
            throw null;
        }
    }

    /**
     * Opens the purpose's read-more page in view_secondary_container under the back-stack name
     * "io.didomi.dialog.DETAIL". Uses the activity's fragment manager, whereas
     * showDataProcessingDetail uses the parent manager.
     */
    private void showPurposeDetail() {
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter != null) {
            // Clears restoreFocus before the detail page is added, and onConsentReset sets it back
            // to true.
            purposesAdapter.restoreFocus = false;
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.exit_to_right);
            transaction.add(R.id.view_secondary_container, new TvPurposeInfoFragment());
            transaction.addToBackStack("io.didomi.dialog.DETAIL");
            transaction.commit();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * The bulk switch is on only when the model reports that all purposes are enabled. This runs
     * on view creation and after single-purpose consent changes, but not after legitimate-interest
     * changes.
     */
    private void updateBulkState() {
        boolean enabled = getModel().areAllPurposesEnabled();
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter != null) {
            purposesAdapter.setBulkState(enabled);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Re-binds every row with restoreFocus on, then posts the scroll to selectedIndex through
     * runOnUiThread. requireActivity throws if the fragment is detached.
     */
    @Override
    public void onConsentReset() {
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        purposesAdapter.restoreFocus = true;
        purposesAdapter.notifyDataSetChanged();
        requireActivity().runOnUiThread(() -> scrollToSelectedPurpose(this));
    }

    /**
     * Writes the status to the model and redraws only that purpose's row. Unlike updateConsent, it
     * leaves the bulk switch alone.
     */
    private void updateLegitimateInterest(Purpose purpose, int status) {
        getModel().updateLegitimateInterestStatus(purpose, status);
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter != null) {
            purposesAdapter.refreshPurpose(purpose);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Stores the item's position in getRequiredAdditionalData as focusedIndex, which is -1 when
     * the item is absent, as List.indexOf returns. It then pushes a DataProcessingDetailFragment
     * that carries the item as the data_processing parcelable. This uses the parent fragment
     * manager, and the same string serves as tag and back-stack name, so findFragmentByTag and
     * popBackStack by name both reach this entry.
     */
    private void showDataProcessingDetail(ItemInfo itemInfo) {
        getModel().focusedIndex = getModel().getRequiredAdditionalData().indexOf(itemInfo);
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter != null) {
            purposesAdapter.restoreFocus = false;
            FragmentManager parentFragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.exit_to_right);
            Intrinsics.checkNotNullParameter(itemInfo, "dataProcessing");
            Fragment dataProcessingDetailFragment = new DataProcessingDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data_processing", itemInfo);
            dataProcessingDetailFragment.setArguments(bundle);
            transaction.add(R.id.view_secondary_container, dataProcessingDetailFragment, "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL");
            transaction.addToBackStack("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL");
            transaction.commit();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Saves the new consent status, redraws the purpose's row and recomputes the bulk switch,
     * because one purpose changing can change the result of areAllPurposesEnabled.
     */
    private void updateConsent(Purpose purpose, int status) {
        getModel().updateConsentStatus(purpose, status);
        PurposesAdapter purposesAdapter = this.adapter;
        if (purposesAdapter != null) {
            purposesAdapter.refreshPurpose(purpose);
            updateBulkState();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Tells the host before the dialog is torn down. No notice is sent when no ActivityListener is
     * attached.
     */
    @Override
    public void dismiss() {
        ActivityListener activityListener = this.activityListener;
        if (activityListener != null) {
            activityListener.onDismissed();
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Falls back to null when there is no activity or it does not implement ActivityListener.
        this.activityListener = activity instanceof ActivityListener ? (ActivityListener) activity : null;
    }

    /**
     * Lets the model record the cancellation before the superclass handles it.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        getModel().onDialogCancelled();
        super.onCancel(dialogInterface);
    }

    /**
     * The cast requires ComponentHolder to hold an AppComponent, and otherwise fails with
     * ClassCastException. Until this runs, getModel and getUiProvider throw.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent component = (AppComponent) ComponentHolder.getComponent();
        this.model = component.consentPurposesModelProvider.get();
        this.uiProvider = component.uiProvider.get();
    }

    /**
     * Builds a themed dialog that back and outside touches cannot cancel. It replaces the window
     * background with an InsetDrawable around a ColorDrawable of color 0 with zero insets.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Didomi_TVDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), 0, 0, 0, 0));
        }
        return dialog;
    }

    /**
     * Order matters here. The model's purposes are refreshed before the adapter reads
     * getDisplayItems, and both selection handlers are attached before the adapter goes on the
     * list. Those handler fields are set during construction, so they are already non-null here.
     * Each null branch below guards a field that was just assigned, and each ends in
     * UninitializedPropertyAccessException.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_tv_purposes, viewGroup, false);
        getModel().refreshPurposes();
        ConsentPurposesModel model = getModel();
        PurposesAdapter purposesAdapter = new PurposesAdapter(model);
        this.adapter = purposesAdapter;
        purposesAdapter.purposeListener = this.purposeListener;
        purposesAdapter.dataProcessingListener = this.dataProcessingListener;
        View findViewById = inflate.findViewById(R.id.purposes_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.purposes_view)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.purposesRecyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.purposesRecyclerView;
        if (recyclerView2 != null) {
            Context context = inflate.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            recyclerView2.setLayoutManager(new CenterLayoutManager(context, 1, false));
            RecyclerView recyclerView3 = this.purposesRecyclerView;
            if (recyclerView3 != null) {
                PurposesAdapter purposesAdapter3 = this.adapter;
                if (purposesAdapter3 != null) {
                    recyclerView3.setAdapter(purposesAdapter3);
                    RecyclerView recyclerView4 = this.purposesRecyclerView;
                    if (recyclerView4 != null) {
                        // Tells the decoration which rows have view type -3
                        Repository repository = new Repository(recyclerView4, false, position -> {
                            // The position arrives boxed and is unboxed through Number. The
                            // adapter field is read when the lambda is called, not when it is
                            // created.
                            int index = ((Number) position).intValue();
                            PurposesAdapter rowAdapter = this.adapter;
                            if (rowAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            return rowAdapter.getItemViewType(index) == -3;
                        }, 2);
                        RecyclerView recyclerView5 = this.purposesRecyclerView;
                        if (recyclerView5 != null) {
                            recyclerView5.addItemDecoration(repository);
                            RecyclerView recyclerView6 = this.purposesRecyclerView;
                            if (recyclerView6 != null) {
                                // With no item animator, row changes appear without change
                                // animations.
                                recyclerView6.setItemAnimator(null);
                                PurposesAdapter purposesAdapter4 = this.adapter;
                                if (purposesAdapter4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Loads the model's display items into the adapter, redraws every
                                // row, then makes the bulk switch match the loaded state.
                                purposesAdapter4.setItems(purposesAdapter4.model.getDisplayItems());
                                purposesAdapter4.notifyDataSetChanged();
                                updateBulkState();
                                return inflate;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("purposesRecyclerView");
        throw null;
    }

    /**
     * Removes the two observers added in onViewCreated, before the view lifecycle owner goes away
     * in super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        ConsentPurposesModel model = getModel();
        model.showHideVendor.removeObservers(getViewLifecycleOwner());
        model.hideVendor.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.activityListener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.resumeHelper.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started after super.onResume and cancelled in onPause before super.onPause.
        this.resumeHelper.start(this, getUiProvider());
    }

    /**
     * Both observers are bound to the view lifecycle owner, so they follow this view's lifetime
     * rather than the fragment's.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ConsentPurposesModel model = getModel();
        model.showHideVendor.observe(getViewLifecycleOwner(), status -> onConsentStatusChanged(this, status));
        model.hideVendor.observe(getViewLifecycleOwner(), status -> onLegitimateInterestStatusChanged(this, status));
    }

    /**
     * Ignores the update when no purpose is selected or the value is null. Otherwise it stores the
     * consent status and refreshes the row and the bulk switch.
     */
    private static void onConsentStatusChanged(PurposesFragment purposesFragment, Integer num) {
        Intrinsics.checkNotNullParameter(purposesFragment, "this$0");
        Purpose purpose = purposesFragment.getModel().getSelectedPurpose().getValue();
        if (purpose == null) {
            return;
        }
        if (num != null) {
            purposesFragment.updateConsent(purpose, num.intValue());
        }
    }

    /**
     * Applies the status only when the selected purpose has a legitimate interest, and drops it
     * for other purposes and for null values.
     */
    private static void onLegitimateInterestStatusChanged(PurposesFragment purposesFragment, Integer num) {
        Intrinsics.checkNotNullParameter(purposesFragment, "this$0");
        Purpose purpose = purposesFragment.getModel().getSelectedPurpose().getValue();
        if (purpose == null) {
            return;
        }
        if (purposesFragment.getModel().hasLegitimateInterest(purpose) && num != null) {
            purposesFragment.updateLegitimateInterest(purpose, num.intValue());
        }
    }

    /**
     * Returns the model, or throws UninitializedPropertyAccessException if onCreate has not run.
     */
    public final ConsentPurposesModel getModel() {
        ConsentPurposesModel consentPurposesModel = this.model;
        if (consentPurposesModel != null) {
            return consentPurposesModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    public final UiProvider getUiProvider() {
        UiProvider uiProvider = this.uiProvider;
        if (uiProvider != null) {
            return uiProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uiProvider");
        throw null;
    }

    /**
     * Handles purpose rows. add opens the purpose detail page, setSelected toggles one purpose,
     * selectAll changes every purpose, and clear navigates back.
     */
    public final SelectionHandler<Purpose> purposeListener = new SelectionHandler<Purpose>() {
        @Override
        public void add(Purpose purpose) {
            Intrinsics.checkNotNullParameter(purpose, "item");
            PurposesFragment.this.showPurposeDetail();
        }

        // checked true accepts all purposes and false refuses all. A DidomiNotReadyException is printed
        // and swallowed. The repository update and bulk state below still run in that case.
        @Override
        public void selectAll(boolean checked) {
            ConsentPurposesModel model = PurposesFragment.this.getModel();
            Objects.requireNonNull(model);
            if (checked) {
                try {
                    model.acceptAllPurposes();
                    model.track(new PreferencesClickAgreeToAllPurposesEvent());
                } catch (DidomiNotReadyException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    model.refuseAllPurposes();
                    model.track(new PreferencesClickDisagreeToAllPurposesEvent());
                } catch (DidomiNotReadyException e) {
                    e.printStackTrace();
                }
            }
            model.saveChoices();
            PurposesAdapter purposesAdapter = PurposesFragment.this.adapter;
            if (purposesAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The bulk switch takes the requested value directly instead of being recomputed from
            // the model.
            purposesAdapter.setBulkState(checked);
            PurposesAdapter purposesAdapter2 = PurposesFragment.this.adapter;
            if (purposesAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Refresh every purpose row after the bulk change
            Iterable<ListItem> items = purposesAdapter2.items;
            ArrayList<ListItem> purposeItems = new ArrayList<>();
            for (ListItem item : items) {
                if (item instanceof ListItem.PurposeItem) {
                    purposeItems.add(item);
                }
            }
            int size = purposeItems.size();
            List<ListItem> allItems = purposesAdapter2.items;
            ArrayList<ListItem> firstPurposeItems = new ArrayList<>();
            for (ListItem item : allItems) {
                if (item instanceof ListItem.PurposeItem) {
                    firstPurposeItems.add(item);
                }
            }
            // size counts the purpose rows and start is the index of the first one, so the redraw
            // covers positions start to start+size-1. Example: for items [bulk, p1, p2, p3, extra]
            // that gives start 1 and size 3, so rows 1 to 3. When there are no purpose rows,
            // CollectionsKt.first throws NoSuchElementException.
            int start = allItems.indexOf(CollectionsKt.first(firstPurposeItems));
            purposesAdapter2.notifyItemRangeChanged(start, size, null);
        }

        // Enables or disables a single purpose and saves, then redraws that row and recomputes the
        // bulk switch from the model.
        @Override
        public void setSelected(Purpose purpose, boolean checked) {
            Intrinsics.checkNotNullParameter(purpose, "item");
            ConsentPurposesModel model = PurposesFragment.this.getModel();
            Objects.requireNonNull(model);
            Intrinsics.checkNotNullParameter(purpose, "purpose");
            if (checked) {
                model.enablePurpose(purpose);
            } else {
                model.disablePurpose(purpose);
            }
            model.saveChoices();
            PurposesAdapter purposesAdapter = PurposesFragment.this.adapter;
            if (purposesAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            purposesAdapter.refreshPurpose(purpose);
            PurposesFragment.this.updateBulkState();
        }

        // Asks the host to navigate back, and does nothing when no ActivityListener is attached.
        @Override
        public void clear() {
            ActivityListener activityListener = PurposesFragment.this.activityListener;
            if (activityListener != null) {
                activityListener.onNavigateBack();
            }
        }
    };

    /**
     * Handles additional data-processing rows, where only add (open the detail page) and clear
     * (navigate back) act. setSelected only null-checks its item, and selectAll does nothing.
     */
    public final SelectionHandler<ItemInfo> dataProcessingListener = new SelectionHandler<ItemInfo>() {
        @Override
        public void add(ItemInfo itemInfo) {
            Intrinsics.checkNotNullParameter(itemInfo, "item");
            PurposesFragment.this.showDataProcessingDetail(itemInfo);
        }

        @Override
        public void setSelected(ItemInfo itemInfo, boolean checked) {
            Intrinsics.checkNotNullParameter(itemInfo, "item");
        }

        @Override
        public void clear() {
            ActivityListener activityListener = PurposesFragment.this.activityListener;
            if (activityListener != null) {
                activityListener.onNavigateBack();
            }
        }

        @Override
        public void selectAll(boolean checked) {
        }
    };
}
