package app.consent.ui;

/**
 * The vendors sheet as the rows of its list reach it (their listener).
 */
public final class VendorsFragmentListener implements VendorsAdapter.VendorsListener {
    public final VendorsFragment outer;

    public VendorsFragmentListener(VendorsFragment outer) {
        this.outer = outer;
    }
}
