/*
 * Non-cancellable dialog fragment whose one button runs a PendingCallback with the fragment's
 * context and then exits the app. The callback does not go into the arguments bundle; it is parked
 * in PendingCallbackRegistry under an integer id stored as "lm". onCreate takes it back out and
 * removes the entry. onSaveInstanceState registers it again, so a recreated fragment can retrieve
 * it the same way.
 */
package app.radar.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import dialog.listeners.AlertDialog;

import app.radar.AppFragment;

import app.util.PendingCallback;
import app.util.PendingCallbackRegistry;

public class UnofficialVersionDialog extends AppFragment
{
	public PendingCallback message;

	public UnofficialVersionDialog(PendingCallback message)
	{
		Bundle args = new Bundle();
		PendingCallbackRegistry registry = PendingCallbackRegistry.getInstance();
		// Takes the next id and advances the counter so each registration gets its own key; for
		// example, nextId 4 stores the callback at key 4 and leaves the counter at 5.
		int id = registry.nextId;
		registry.nextId = id + 1;
		registry.entries.put(id, message);
		args.putInt("lm", id);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the arguments, because the id written in
		// onSaveInstanceState replaces the one already consumed from the arguments.
		Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
		PendingCallbackRegistry registry = PendingCallbackRegistry.getInstance();
		int id = args.getInt("lm");
		Object entry = registry.entries.get(id);
		registry.entries.remove(id);
		message = (PendingCallback) entry;
		setCancelable(false);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putInt("lm", PendingCallbackRegistry.getInstance().register(message));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(getContext());
		builder.setIcon(R.drawable.i_version_pirata);
		builder.setTitle(R.string.hack_version_title);
		builder.setMessage(R.string.hack_version_text);
		builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.hack_googleplay_download, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				message.invoke(getContext());
				RadarApp.instance.exit(false);
			}
		});
		return new AlertDialog(builder);
	}
}
