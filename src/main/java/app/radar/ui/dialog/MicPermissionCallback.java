/*
 * Acts on the outcome of the record-audio permission request for a MicEditText. Result 0 starts
 * listening. Result -2 shows a non-cancellable warning whose OK button opens this app's system
 * settings page. Any other result does nothing.
 */
package app.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bridemex.radarbot.ui.MicEditText;
import com.bridemex.radarwarner_lite.R;

import app.radar.BaseActivity;

import dialog.listeners.AlertDialog;

public class MicPermissionCallback implements BaseActivity.PermissionCallback {

    public final MicEditText editText;

    public MicPermissionCallback(MicEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 0:
                editText.startListening();
                break;
            case -2: {
                // Permission permanently denied: offer to open the app settings
                final Context context = editText.getContext();
                // The dialog is built on the current BaseActivity, while the title string is read
                // through the edit text's context.
                AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(BaseActivity.getActivity());
                builder.setMessage(R.string.permission_always_denied_warning);
                builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posting to the main looper runs the settings launch on the UI thread
                        // after the click handler returns.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                String packageName = "com.bridemex.radarwarner_lite";
                                // APPLICATION_DETAILS_SETTINGS with a package: URI built from the
                                // hard-coded package name opens that app's details screen.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, (String) null));
                                BaseActivity.getActivity().startActivity(intent);
                            }
                        });
                    }
                });
                builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null);
                builder.setTitleText(context.getString(R.string.permision_warning));
                builder.params.cancelable = false;
                new AlertDialog(builder).show();
            }
            default:
        }
    }
}
