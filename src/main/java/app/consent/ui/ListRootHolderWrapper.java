package app.consent.ui;

/**
 * The vendors sheet as the rows of its list reach it (their listener).
 */
public final class ListRootHolderWrapper implements VendorsAdapter.VendorsListener {
    public final ListRootAccessor outer;

    public ListRootHolderWrapper(ListRootAccessor outer) {
        this.outer = outer;
    }
}
