package app.consent.ui;

/**
 * A row of the purposes list: its stable id and its type, which picks the row's holder.
 */
public interface DisplayItem {
    /**
     * PurposeAdapter maps the types to holders by ordinal, so the order stays as it is.
     */
    enum Type {
        AdditionalDataProcessing,
        BulkAction,
        Category,
        CategoryHeader,
        Footer,
        Header,
        Purpose
    }

    long getId();

    Type getType();
}
