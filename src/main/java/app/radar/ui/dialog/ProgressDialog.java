/*
 * AlertDialog that shows the dialog_progress layout and cannot be cancelled. Its progress bar is
 * exposed so callers can update it after construction.
 */
package app.radar.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.bridemex.radarwarner_lite.R;

import dialog.listeners.AlertDialog;

public class ProgressDialog extends AlertDialog {

    public ProgressBar progressBar;

    public ProgressDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_progress);
        setCancelable(false);
        progressBar = getContentView().findViewById(R.id.progress_bar);

    }
}
