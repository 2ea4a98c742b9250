/*
 * Shows one additional data-processing item on a TV screen and lets the user page through the list
 * of such items with the D-pad. onCreate takes two models from the app component: a purposes
 * model, which holds the list and the focused index, and a detail model, which holds the selected
 * item's texts. onCreateView selects the item passed in the arguments, wires the key listener and
 * the two text switchers, and draws the first content. Left and right key releases move the
 * focused index, choose the slide direction, and call applySelection, which copies the focused
 * item into the detail model and redraws the title, description and arrows. Both models must be
 * set before any view method runs, because their getters throw when unset.
 */
package app.consent.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class DataProcessingDetailFragment extends Fragment {
    /**
     * Detail model holding the selected item; it is read for the title, description, legal text
     * and translations.
     */
    public VendorDetailViewModel model;
    /**
     * List model. handleKey moves focusedIndex and focusedListPosition together, so the two stay
     * in step.
     */
    public ConsentPurposesModel purposesModel;
    public View rootView;
    public ScrollView scrollView;
    /**
     * Both switchers get their TextView factories in onCreateView before any setText call, because
     * a TextSwitcher without a factory has no child views to show text in.
     */
    public TextSwitcher titleTextSwitcher;
    public TextSwitcher descriptionTextSwitcher;
    /**
     * Delegates to handleKey. It is attached to the scroll view in onCreateView and removed in
     * onDestroyView.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            return DataProcessingDetailFragment.this.handleKey(view, keyCode, keyEvent);
        }
    };

    /**
     * Acts only on the release (ACTION_UP) of D-pad left or right, and consumes every such release
     * even at the ends of the list. Other keys, and the down half of a D-pad press, return false
     * so other handlers see them.
     */
    private final boolean handleKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean moved = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            ConsentPurposesModel consentPurposesModel = getPurposesModel();
            int index = consentPurposesModel.focusedIndex;
            // Left stops at index 0, so on the first item nothing moves and nothing is redrawn.
            if (index > 0) {
                consentPurposesModel.focusedIndex = index - 1;
                consentPurposesModel.focusedListPosition--;
                moved = true;
            }
            if (moved) {
                TextSwitcher textSwitcher = this.descriptionTextSwitcher;
                if (textSwitcher != null) {
                    // Moving left slides the new text in from the left and the old text out to the
                    // right on both switchers. The animations are set before applySelection
                    // changes the text, so they apply to that change.
                    textSwitcher.setInAnimation(getContext(), R.anim.text_enter_from_left_alpha);
                    TextSwitcher textSwitcher2 = this.descriptionTextSwitcher;
                    if (textSwitcher2 != null) {
                        textSwitcher2.setOutAnimation(getContext(), R.anim.text_exit_to_right_alpha);
                        TextSwitcher textSwitcher3 = this.titleTextSwitcher;
                        if (textSwitcher3 != null) {
                            textSwitcher3.setInAnimation(getContext(), R.anim.text_enter_from_left_alpha);
                            TextSwitcher textSwitcher4 = this.titleTextSwitcher;
                            if (textSwitcher4 != null) {
                                textSwitcher4.setOutAnimation(getContext(), R.anim.text_exit_to_right_alpha);
                                applySelection();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                    throw null;
                }
            }
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        } else {
            ConsentPurposesModel consentPurposesModel = getPurposesModel();
            // Right stops at the last item. With 3 items and focusedIndex 2, the test 2 < 2 fails,
            // so the release is consumed without a move.
            if (consentPurposesModel.focusedIndex < consentPurposesModel.getRequiredAdditionalData().size() - 1) {
                consentPurposesModel.focusedListPosition++;
                consentPurposesModel.focusedIndex++;
                moved = true;
            }
            if (moved) {
                TextSwitcher textSwitcher5 = this.descriptionTextSwitcher;
                if (textSwitcher5 != null) {
                    // Mirrors the left case: the new text enters from the right and the old text
                    // leaves to the left.
                    textSwitcher5.setInAnimation(getContext(), R.anim.text_enter_from_right_alpha);
                    TextSwitcher textSwitcher6 = this.descriptionTextSwitcher;
                    if (textSwitcher6 != null) {
                        textSwitcher6.setOutAnimation(getContext(), R.anim.text_exit_to_left_alpha);
                        TextSwitcher textSwitcher7 = this.titleTextSwitcher;
                        if (textSwitcher7 != null) {
                            textSwitcher7.setInAnimation(getContext(), R.anim.text_enter_from_right_alpha);
                            TextSwitcher textSwitcher8 = this.titleTextSwitcher;
                            if (textSwitcher8 != null) {
                                textSwitcher8.setOutAnimation(getContext(), R.anim.text_exit_to_left_alpha);
                                applySelection();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                    throw null;
                }
            }
        }
        // Reached for any left or right release, whether or not the focus moved.
        return true;
    }

    private final void applySelection() {
        // Copies the item at the focused index into the detail model, then redraws. The switchers
        // animate with whichever animations handleKey set last.
        List<ItemInfo> requiredAdditionalData = getPurposesModel().getRequiredAdditionalData();
        int index = getPurposesModel().focusedIndex;
        if (index >= 0 && index <= requiredAdditionalData.size()) {
            getModel().setSelectedItem(requiredAdditionalData.get(index));
        }
        refreshContent();
    }

    /**
     * Title, description and arrows are redrawn together, so all three match the current
     * selection.
     */
    private final void refreshContent() {
        updateTitle();
        updateDescription();
        updateArrows();
    }

    private final void updateTitle() {
        TextSwitcher textSwitcher = this.titleTextSwitcher;
        if (textSwitcher != null) {
            textSwitcher.setText(getModel().getTitle());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
            throw null;
        }
    }

    private final void updateDescription() {
        String description = getModel().getDescription();
        // A non-blank description is joined to the legal description with a newline; a blank one
        // is prepended unchanged. So description "A" with legal "B" gives "A\nB", while "" with
        // "B" gives "B".
        String text = (!StringsKt.isBlank(description) ? description + "\n" : description)
                + getModel().getLegalDescription();
        TextSwitcher textSwitcher = this.descriptionTextSwitcher;
        if (textSwitcher != null) {
            textSwitcher.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
            throw null;
        }
    }

    /**
     * The arrows show which directions can still move. With 0 or 1 items both are hidden.
     * Otherwise index 0 shows only the right arrow, the last index only the left, and any middle
     * index both; for example, 3 items at index 1 show both.
     */
    private final void updateArrows() {
        View view = this.rootView;
        if (view != null) {
            ImageView rightArrow = (ImageView) view.findViewById(R.id.data_processing_right_arrow_image);
            View view2 = this.rootView;
            if (view2 != null) {
                ImageView leftArrow = (ImageView) view2.findViewById(R.id.left_arrow_image);
                int size = getPurposesModel().getRequiredAdditionalData().size();
                if (size >= 0 && size <= 1) {
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                    return;
                }
                int index = getPurposesModel().focusedIndex;
                if (index == 0) {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.INVISIBLE);
                } else if (index == size - 1) {
                    rightArrow.setVisibility(View.INVISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
    }

    /**
     * The header text comes from the "additional_data_processing" translation key, with the
     * remaining arguments left at their defaults.
     */
    private final void updateHeader() {
        View view = this.rootView;
        if (view != null) {
            ((TextView) view.findViewById(R.id.data_processing_header_title)).setText(LanguagesHelper.getTranslation$default(getModel().languagesHelper, "additional_data_processing", null, null, null, 14, null));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has set the model.
     */
    public final VendorDetailViewModel getModel() {
        VendorDetailViewModel model = this.model;
        if (model != null) {
            return model;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    public final ConsentPurposesModel getPurposesModel() {
        ConsentPurposesModel consentPurposesModel = this.purposesModel;
        if (consentPurposesModel != null) {
            return consentPurposesModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("purposesModel");
        throw null;
    }

    /**
     * Must run before onCreateView. It is the only place the two models are assigned, and every
     * view method reads them through the throwing getters.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = (AppComponent) ComponentHolder.getComponent();
        this.purposesModel = appComponent.consentPurposesModelProvider.get();
        this.model = appComponent.vendorDetailViewModelProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ItemInfo dataProcessingItem;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_tv_data_processing_detail, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026ng_detail, parent, false)");
        this.rootView = inflate;
        VendorDetailViewModel model = getModel();
        Bundle arguments = getArguments();
        if (arguments == null) {
            dataProcessingItem = null;
        } else {
            dataProcessingItem = (ItemInfo) arguments.getParcelable("data_processing");
        }
        if (dataProcessingItem != null) {
            // The argument item becomes the initial selection; focusedIndex is left as the
            // purposes model already holds it.
            model.setSelectedItem(dataProcessingItem);
            View view = this.rootView;
            if (view != null) {
                View findViewById = view.findViewById(R.id.data_processing_scroll_view);
                Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.\u2026a_processing_scroll_view)");
                ScrollView scrollView2 = (ScrollView) findViewById;
                this.scrollView = scrollView2;
                // Keys are listened for on the scroll view, so D-pad paging works while that view
                // has focus.
                scrollView2.setOnKeyListener(this.keyListener);
                View view2 = this.rootView;
                if (view2 != null) {
                    View findViewById2 = view2.findViewById(R.id.data_processing_description_legal);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.\u2026essing_description_legal)");
                    TextSwitcher textSwitcher = (TextSwitcher) findViewById2;
                    this.descriptionTextSwitcher = textSwitcher;
                    textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                        @Override
                        public View makeView() {
                            TextView textView = new TextView(DataProcessingDetailFragment.this.getContext());
                            // The one-argument setTextAppearance exists only from API 23; older
                            // versions need the overload that takes a context.
                            if (Build.VERSION.SDK_INT >= 23) {
                                textView.setTextAppearance(R.style.DidomiTVTextLarge);
                            } else {
                                textView.setTextAppearance(DataProcessingDetailFragment.this.getContext(), R.style.DidomiTVTextLarge);
                            }
                            return textView;
                        }
                    });
                    View view3 = this.rootView;
                    if (view3 != null) {
                        View findViewById3 = view3.findViewById(R.id.data_processing_title);
                        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.data_processing_title)");
                        TextSwitcher textSwitcher2 = (TextSwitcher) findViewById3;
                        this.titleTextSwitcher = textSwitcher2;
                        textSwitcher2.setFactory(new ViewSwitcher.ViewFactory() {
                            @Override
                            public View makeView() {
                                TextView textView = new TextView(DataProcessingDetailFragment.this.getContext());
                                if (Build.VERSION.SDK_INT >= 23) {
                                    textView.setTextAppearance(R.style.DidomiTVTextAction);
                                } else {
                                    textView.setTextAppearance(DataProcessingDetailFragment.this.getContext(), R.style.DidomiTVTextAction);
                                }
                                return textView;
                            }
                        });
                        // The header and first content are drawn only after both switchers have
                        // their factories.
                        updateHeader();
                        refreshContent();
                        View view4 = this.rootView;
                        if (view4 != null) {
                            ((LinearLayout) view4.findViewById(R.id.data_processing_container)).getLayoutTransition().enableTransitionType(4);
                            View view5 = this.rootView;
                            if (view5 != null) {
                                return view5;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("rootView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rootView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        // Reached only when no item was passed. The sneaky throw lets a plain Throwable escape
        // onCreateView, which declares no checked exceptions.
        throw sneakyThrow(new Throwable("DataProcessing is invalid"));
    }

    @Override
    public void onDestroyView() {
        // Detaches the key listener so the destroyed view no longer calls back into this fragment.
        // It throws if onCreateView never set scrollView.
        ScrollView scrollView2 = this.scrollView;
        if (scrollView2 != null) {
            scrollView2.setOnKeyListener(null);
            super.onDestroyView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scrollView");
        throw null;
    }

    // Throws a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original Throwable is thrown
        // as it is. The RuntimeException return type lets callers write "throw sneakyThrow(...)",
        // so the compiler sees that path end.
        throw (T) thrown;
    }
}
