package app.radar;

import android.content.DialogInterface;
import android.content.Intent;

public class StartIntentClickListener implements DialogInterface.OnClickListener {
    public final Intent intent;

    public StartIntentClickListener(Intent intent2) {
        this.intent = intent2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Launches from the current BaseActivity so its pause cause and touch blocking apply.
        // Needs a BaseActivity to exist, otherwise getActivity() returns null.
        BaseActivity.getActivity().startActivity(this.intent);
    }
}
