/*
 * Dialog button handler that starts the stored intent from the current BaseActivity, so that
 * launch records a pause reason and disables touches.
 */
package app.radar;

import android.content.DialogInterface;
import android.content.Intent;

public class StartIntentClickListener implements DialogInterface.OnClickListener {
    public final Intent intent;

    public StartIntentClickListener(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        BaseActivity.getActivity().startActivity(this.intent);
    }
}
