/*
 * Member-less checked throwable; as a direct Throwable subclass, catch (Exception) does not catch
 * it.
 */
package app.consent.ui;

public final class InvalidStateException extends Throwable {
}
