/*
 * Models the rows of the TV purposes and vendors lists as subclasses of ListItem, each returning
 * an id made of a kind prefix and its content. Header, footer and bulk rows return fixed ids, so
 * there is at most one distinct id of each. Text rows use their text, while purpose,
 * data-processing and vendor rows use the id of the object they hold.
 */
package app.consent.ui.items;

import app.consent.ui.ItemInfo;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;

/**
 * A row of the TV purposes and vendors lists; the id keeps the row's identity across rebuilds.
 */
public abstract class ListItem {
    /**
     * Most subclasses build the id on each call; VendorItem instead copies the vendor id when it
     * is constructed.
     */
    public abstract String getId();

    public static final class HeaderItem extends ListItem {
        /**
         * Holds no state, so every HeaderItem has the same id.
         */
        public HeaderItem(Object unused, int mask) {
        }

        @Override
        public String getId() {
            return "header";
        }
    }

    public static final class FooterItem extends ListItem {
        public FooterItem(Object unused, int mask) {
        }

        @Override
        public String getId() {
            return "footer";
        }
    }

    public static final class TitleItem extends ListItem {
        public final String text;

        public TitleItem(String text) {
            this.text = text;
        }

        @Override
        public String getId() {
            // E.g. text "Vendors" gives "title:Vendors"; a null text gives "title:null".
            return "title:" + text;
        }
    }

    public static final class DescriptionItem extends ListItem {
        public final String text;

        public DescriptionItem(String text) {
            this.text = text;
        }

        @Override
        public String getId() {
            return "description:" + text;
        }
    }

    public static final class SectionItem extends ListItem {
        public final String text;

        public SectionItem(String text) {
            this.text = text;
        }

        @Override
        public String getId() {
            return "section:" + text;
        }
    }

    public static final class BulkActionItem extends ListItem {
        public final BulkAction bulkAction;

        public BulkActionItem(BulkAction bulkAction) {
            this.bulkAction = bulkAction;
        }

        @Override
        public String getId() {
            // Fixed, so the row keeps its id when the bulk action's checked flag changes.
            return "bulk";
        }
    }

    public static final class PurposeItem extends ListItem {
        public final Purpose purpose;

        public PurposeItem(Purpose purpose) {
            this.purpose = purpose;
        }

        @Override
        public String getId() {
            // The purpose is read on each call, so a null purpose throws NullPointerException here
            // rather than in the constructor.
            return "purpose:" + purpose.getId();
        }
    }

    public static final class DataProcessingItem extends ListItem {
        public final ItemInfo dataProcessing;

        public DataProcessingItem(ItemInfo dataProcessing) {
            this.dataProcessing = dataProcessing;
        }

        @Override
        public String getId() {
            // The separate data_processing prefix keeps a data processing apart from a purpose
            // that has the same id.
            return "data_processing:" + dataProcessing.getId();
        }
    }

    public static final class VendorItem extends ListItem {
        public final Vendor vendor;
        public final String vendorId;

        public VendorItem(Vendor vendor) {
            this.vendor = vendor;
            // The id is read once here, so a null vendor fails at construction and getId never
            // calls the vendor again.
            this.vendorId = vendor.getId();
        }

        @Override
        public String getId() {
            return "vendor:" + vendorId;
        }
    }
}
