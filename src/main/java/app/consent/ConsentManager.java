/*
 * Keeps static consent state around the Didomi SDK: consent changes are rebroadcast locally,
 * vendor and purpose checks read the SDK's user status, and a pending accept/decline pair of
 * actions is resolved at most once. The application and handler must be assigned before the
 * listener fires or showConsentIfNeeded runs. The notice is shown only when the SDK says consent
 * must be collected; otherwise the accept action runs at once.
 */
package app.consent;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class ConsentManager {
	/**
	 * Reads the static application field, so that field must be set before the SDK reports a
	 * consent change.
	 */
	public static final EventListener consentListener = new EventListener() {
		@Override
		public void consentChanged(ConsentChangedEvent event)
		{
			LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(CONSENT_CHANGED_ACTION));
		}
	};

	public static final String CONSENT_CHANGED_ACTION =
			"com.renroren.ConsentManager.CONSENT_CHANGED_ACTION";

	public static Application application;
	public static Handler handler;

	public static Runnable pendingAccept;
	public static Runnable pendingDecline;

	/**
	 * Starts the consent SDK from the application's onCreate (after application is set): the configuration
	 * shipped in assets, the device's language, TV devices allowed. Consent changes go out as the
	 * CONSENT_CHANGED_ACTION broadcast.
	 */
	public static void initialize(Application app)
	{
		Didomi.getInstance().addEventListener(consentListener);
		Didomi.getInstance().initialize(app, new DidomiInitializeParameters(null, null, true));
	}

	/**
	 * Returns false while the SDK is not initialized or ready, including when it throws
	 * DidomiNotReadyException between the check and the query.
	 */
	public static boolean isVendorEnabled(String vendor)
	{
		if ((Didomi.getInstance().isInitialized())
		 && (Didomi.getInstance().isReady())) {
			try {
				return ((Didomi.getInstance().getUserStatus().getVendors().getGlobal().getEnabled().contains(vendor)));
			}
			catch (DidomiNotReadyException ignore) {
			}
		}

		return false;
	}

	public static boolean isPurposeEnabled(String purpose)
	{
		if ((Didomi.getInstance().isInitialized())
		 && (Didomi.getInstance().isReady())) {
			try {
				return ((Didomi.getInstance().getUserStatus().getPurposes().getGlobal().getEnabled().contains(purpose)));
			}
			catch (DidomiNotReadyException ignore) {
			}
		}

		return false;
	}

	public static void showConsentIfNeeded(FragmentActivity activity)
			throws DidomiNotReadyException
	{
		// A null token removes every callback and message queued on the handler before the notice
		// is decided.
		handler.removeCallbacksAndMessages(null);

		if ((pendingAccept == null) || (pendingDecline == null)) {
			return;
		}

		if (Didomi.getInstance().shouldConsentBeCollected()) {
			// One-shot listener that removes itself on the first error or notice hide: an error
			// runs the decline action, and hiding the notice runs the accept action.
			Didomi.getInstance().addEventListener(new EventListener() {
				@Override
				public void error(ErrorEvent event)
				{
					Didomi.getInstance().removeEventListener(this);
					ConsentManager.runPending(false);
				}

				@Override
				public void hideNotice(HideNoticeEvent event)
				{
					Didomi.getInstance().removeEventListener(this);
					ConsentManager.runPending(true);
				}
			});
			Didomi.getInstance().forceShowNotice(activity);
			return;
		}

		runPending(true);
	}

	/**
	 * Acts only when both actions are set, then clears both, so later calls do nothing until a new
	 * pair is assigned; a pair set from inside the action is cleared as well.
	 */
	public static void runPending(boolean accept)
	{
		if ((pendingAccept != null) && (pendingDecline != null)) {
			if (accept) {
				pendingAccept.run();
			}
			else {
				pendingDecline.run();
			}

			pendingAccept = null;
			pendingDecline = null;
		}
	}
}
