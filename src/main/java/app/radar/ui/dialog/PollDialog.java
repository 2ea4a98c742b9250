/*
 * Shows a poll with confirm and wrong buttons and a progress bar that fills linearly over five
 * seconds, after which the dialog dismisses itself. Pressing a button dismisses the dialog, logs
 * an event and sends the answer. Polls of type 11 go through sendReportAnswer with the poll's
 * report id, and all other polls go through sendPollAnswer. The animator listener and dismiss work
 * together so that a manual dismissal cancels the animation without the end callback dismissing a
 * second time.
 */
package app.radar.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.bridemex.radarwarner_lite.R;

import app.radar.ApiClient;
import app.radar.RemoteConfigManager;
import app.radar.model.Data;

public class PollDialog extends BaseDialog {
    public static final TimeInterpolator INTERPOLATOR = new LinearInterpolator();

    public AnimatorSet animatorSet;
    public Data poll;

    public ProgressBar progressBar;
    /**
     * When the animation ends, the listener removes itself and dismisses the dialog, swallowing
     * any exception from dismiss. On cancellation it removes every listener from the set instead.
     */
    public final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animatorSet.removeListener(this);
            try {
                dismiss();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animatorSet.removeAllListeners();
        }
    };

    public PollDialog(Context context) {
        super(context);
    }

    public void showPoll(Data poll) {
        // A second poll that arrives while one is showing is ignored, and the current poll keeps
        // its data.
        if (isShowing())
            return;

        this.poll = poll;
        // show() must come first: onCreate runs on the first show and assigns progressBar, which
        // is null before then.
        show();

        // Drops any animation left from an earlier showing. The listener is removed before cancel
        // so it cannot dismiss the dialog that was just shown.
        if (animatorSet != null) {
            animatorSet.removeListener(animatorListener);
            animatorSet.cancel();
            animatorSet = null;
        }

        // The dialog closes itself once the progress bar fills up
        progressBar.setProgress(0);
        animatorSet = new AnimatorSet().setDuration(5000);
        animatorSet.setInterpolator(INTERPOLATOR);
        // Animates progress from 0 up to getMax(); with the default max of 100 it goes from 0 to
        // 100 over 5000 ms.
        animatorSet.play(ObjectAnimator.ofInt(progressBar, "progress", progressBar.getMax()));
        animatorSet.start();
        animatorSet.addListener(animatorListener);
    }

    @Override
    public void dismiss() {
        if (animatorSet != null) {
            // To avoid repeat, trigger code
            animatorSet.removeListener(animatorListener);
            animatorSet.cancel();
            animatorSet = null;
        }
        super.dismiss();
    }

    /**
     * Dismisses first so the timer cannot close the dialog again, then logs the rate event and
     * sends the answer. dialog.poll must already be set, which showPoll ensures.
     */
    public static void submitAnswer(PollDialog dialog, boolean yes) {
        dialog.dismiss();
        RemoteConfigManager.AppUtils.logEventTo(dialog.getContext(), "rate_Alert", (Bundle)null, 3);
        if (dialog.poll.type != 11) {
            ApiClient.sendPollAnswer(dialog.poll, yes, new PollAnswerCallback(dialog));
        } else {
            ApiClient.sendReportAnswer(dialog.poll.reportId, yes, new ReportAnswerCallback(yes));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.radar_poll_dialog);

        // Taps on the content area outside the buttons cancel the dialog without sending an
        // answer.
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressView);

        findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer(PollDialog.this, true);
            }
        });

        findViewById(R.id.wrongButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer(PollDialog.this, false);
            }
        });
    }
}
