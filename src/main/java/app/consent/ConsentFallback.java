/*
 * Runs the pending consent decline action when executed as a Runnable.
 */
package app.consent;

public final class ConsentFallback implements Runnable {
	public static final ConsentFallback INSTANCE = new ConsentFallback();

	@Override
	public void run()
	{
		ConsentManager.runPending(false);
	}
}
