/*
 * Shows the user-information bottom sheet: a header with a close action, a translated title, the
 * model's content text and a button that copies that text to the clipboard. Copying swaps the copy
 * icon for a "copied" label and starts a two-second Timer, whose task posts the swap back to the
 * UI thread. The model comes from the app component in onCreate and must be set before
 * onCreateView reads it. onDestroyView drops the view references and cancels any pending Timer.
 */
package app.consent.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.view.HeaderView;

import java.util.Timer;
import java.util.TimerTask;

public final class UserInfoDialogFragment extends BottomSheetDialogFragment {

    public UserInfoModel model;

    public TextView copiedText;

    public ImageView copiedImage;

    /**
     * Holds the most recent reset timer, so a new copy or view teardown can cancel it.
     */
    public Timer resetTimer;

    // Restores the copy icon and hides the "copied" label on the UI thread
    private void resetCopiedViews() {
        // The TimerTask runs off the main thread, so view work is posted to the UI thread;
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> {
            TextView text = copiedText;
            if (text != null) {
                // The null checks cover a task that runs after onDestroyView cleared the
                // references.
                ViewExtensions.fadeOut$default(text, 50L, View.INVISIBLE, null, 4);
            }
            ImageView image = copiedImage;
            if (image != null) {
                ViewExtensions.fadeIn$default(image, 50L, null, 2);
            }
        });
    }

    public UserInfoModel getModel() {
        return model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh model is pulled from the app-wide component; the cast requires that component to
        // be an AppComponent.
        model = ((AppComponent) ComponentHolder.getComponent()).userInfoModelProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_user_info, null);

        HeaderView header = (HeaderView) view.findViewById(R.id.user_info_header);
        int iconResId = getModel().iconResId;
        UserInfoModel userInfoModel = getModel();
        // DismissAction lets the header's close control dismiss this sheet.
        header.setup(iconResId,
                ConsentLanguageResolver.resolveLanguage(userInfoModel.configurationRepository, userInfoModel.languagesHelper),
                new DismissAction(this));

        ((TextView) view.findViewById(R.id.user_info_title)).setText(
                LanguagesHelper.translate$default(getModel().languagesHelper, "user_information_title", null, null,
                        null, 14, null));
        ((TextView) view.findViewById(R.id.user_info_content_text)).setText(getModel().contentText);

        ((Button) view.findViewById(R.id.user_info_content_button)).setOnClickListener(v -> copyToClipboard());

        copiedImage = (ImageView) view.findViewById(R.id.user_info_copied_image);

        TextView text = (TextView) view.findViewById(R.id.user_info_copied_text);
        copiedText = text;
        if (text != null) {
            text.setText(LanguagesHelper.translate$default(getModel().languagesHelper, "user_information_copied",
                    null, null, null, 14, null));
            // The label starts invisible and only appears through copyToClipboard.
            text.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        copiedText = null;
        copiedImage = null;
        // Cancelling stops the two-second reset from running against a destroyed view.
        Timer timer = resetTimer;
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View bottomSheet = dialog == null ? null : dialog.findViewById(R.id.design_bottom_sheet);
        // Without a dialog or sheet container, the behaviour is left as it is.
        if (bottomSheet == null) {
            return;
        }
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED; together with setHideable(false) and the
        // large peek height, the sheet opens fully and cannot be swiped hidden.
        behavior.setState(3);
        behavior.setHideable(false);
        behavior.setPeekHeight(5000);
    }

    private void copyToClipboard() {
        ImageView image = copiedImage;
        if (image != null) {
            ViewExtensions.fadeOut$default(image, 50L, 0, null, 6);
        }

        TextView text = copiedText;
        if (text != null) {
            ViewExtensions.fadeIn$default(text, 50L, null, 2);
        }

        // If no clipboard service is available the text is not copied, yet the label still shows
        // and the timer still starts.
        ClipboardManager clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager.class);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(
                    LanguagesHelper.translate$default(getModel().languagesHelper, "user_information_title", null,
                            null, null, 14, null),
                    getModel().contentText);
            clipboard.setPrimaryClip(clip);
        }

        // Any earlier timer is cancelled first, so repeated taps restart the two-second window
        // instead of resetting early.
        Timer timer = resetTimer;
        if (timer != null) {
            timer.cancel();
        }
        Timer newTimer = new Timer();
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resetCopiedViews();
            }
        }, 2000L);
        resetTimer = newTimer;
    }
}
