package app.util;

/**
 * A result handed on to whoever asked for it.
 */
public interface Callback {
    void onResult(Object result);
}
