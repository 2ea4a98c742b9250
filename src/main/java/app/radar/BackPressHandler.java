package app.radar;

/** A screen part that may take the back key; true when it did. */
public interface BackPressHandler {
    boolean onBackPressed();
}
