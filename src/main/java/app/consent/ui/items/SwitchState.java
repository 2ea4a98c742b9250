package app.consent.ui.items;

/**
 * A switch row of the TV vendor detail: whether it is on, its title and the text shown when off.
 */
public final class SwitchState {
    public boolean checked;
    public final String title;
    public final String offText;

    public SwitchState(boolean checked, String title, String offText) {
        this.checked = checked;
        this.title = title;
        this.offText = offText;
    }
}
