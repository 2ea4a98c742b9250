package app.consent.ui;

/**
 * The rows that follow the user's choice (the bulk row and the purpose and category rows), replaced after a bulk
 * action; adds nothing to DisplayItem.
 */
public interface PurposeDisplayItem2 extends DisplayItem {
}
