/*
 * Toggles voice input on a MicEditText. A tap while not listening asks the current BaseActivity
 * for the record-audio permission, and MicPermissionCallback acts on the outcome. A tap while
 * listening stops it.
 */
package app.radar.ui.dialog;

import android.view.View;

import com.bridemex.radarbot.ui.MicEditText;

import app.radar.BaseActivity;

public class MicClickListener implements View.OnClickListener {

    public final MicEditText editText;

    public MicClickListener(MicEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (!editText.isListening()) {
            BaseActivity.getActivity().requestPermission("android.permission.RECORD_AUDIO", new MicPermissionCallback(editText));
        } else
            editText.stopListening();
    }
}
