package app.consent.ui.items;

/**
 * The "all at once" row of a TV list: whether it is on, its label and the label shown when off.
 */
public final class BulkAction {
    public boolean checked;
    public final String text;
    public final String offText;

    public BulkAction(boolean checked, String text, String offText) {
        this.checked = checked;
        this.text = text;
        this.offText = offText;
    }
}
