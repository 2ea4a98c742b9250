package app.consent.ui;

/**
 * The TV preferences activity as its screens reach it: a screen went away, or D-pad left asks to go back.
 */
public interface ActivityListener {
    void onDismissed();

    void onNavigateBack();
}
