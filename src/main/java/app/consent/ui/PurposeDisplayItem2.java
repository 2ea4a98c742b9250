package app.consent.ui;

/**
 * Adds nothing to DisplayItem; PurposeDisplayBulkAction implements it.
 */
public interface PurposeDisplayItem2 extends DisplayItem {
}
