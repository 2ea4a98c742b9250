/*
 * Models the rows of the TV vendor detail as subclasses of DetailItem, each passing the base
 * constructor an id made of a kind prefix and the content that identifies the row. Rows carrying
 * text put that text in the id, so two rows of the same kind with equal text get equal ids. The
 * two switch rows use fixed ids, and the spacer rows take theirs from an identity hash.
 */
package app.consent.ui.items;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A row of the TV vendor detail; the id keeps the row's identity across rebuilds.
 */
public abstract class DetailItem {
    private final String id;

    /**
     * Package-private, so only classes in this package, such as the nested rows, can extend
     * DetailItem.
     */
    DetailItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static final class TitleDescription extends DetailItem {
        public final String title;
        public final String description;

        public TitleDescription(String title, String description) {
            // Only the title goes into the id, so a changed description keeps the same id; e.g.
            // title "Cookies" gives "title_description:Cookies".
            super("title_description:" + title);
            this.title = title;
            this.description = description;
        }
    }

    /** A row with an arrow; the callback opens the page it leads to. */
    public static final class TitleArrow extends DetailItem {
        public final String text;
        public final Function0<Unit> callback;

        public TitleArrow(String text, Function0<Unit> callback) {
            // Identified by its text alone, so two arrows with the same text but different
            // callbacks share an id.
            super("title_arrow:" + text);
            this.text = text;
            this.callback = callback;
        }
    }

    public static final class Section extends DetailItem {
        public final String title;

        public Section(String title) {
            super("section:" + title);
            this.title = title;
        }
    }

    public static final class Consent extends DetailItem {
        public final SwitchState state;

        public Consent(SwitchState state) {
            // A fixed id whatever the state, so two Consent rows in one list would have equal ids.
            super("consent");
            this.state = state;
        }
    }

    public static final class LegitimateInterest extends DetailItem {
        public final SwitchState state;

        public LegitimateInterest(SwitchState state) {
            super("legitimate_interest");
            this.state = state;
        }
    }

    public static final class Text extends DetailItem {
        public final String text;

        public Text(String text) {
            super("text:" + text);
            this.text = text;
        }
    }

    public static final class Disclosure extends DetailItem {
        public final DeviceStorageDisclosure disclosure;

        public Disclosure(DeviceStorageDisclosure disclosure) {
            // Identifier and domain are joined with colons, e.g. identifier "id1" and domain
            // "example.com" give "disclosure:id1:example.com". A null disclosure throws
            // NullPointerException here, in the constructor.
            super("disclosure:" + disclosure.getIdentifier() + ":" + disclosure.getDomain());
            this.disclosure = disclosure;
        }
    }

    public static final class SmallDivider extends DetailItem {
        public SmallDivider(Object unused, int mask) {
            // The id comes from the identity hash of the argument, or of a new Object when the
            // argument is null, so dividers made with null normally get different ids, though
            // identity hashes can collide.
            super("small_divider:" + System.identityHashCode(unused == null ? new Object() : unused));
        }
    }

    public static final class Divider extends DetailItem {
        public Divider(Object unused, int mask) {
            // Built like SmallDivider's id, with its own prefix.
            super("divider:" + System.identityHashCode(unused == null ? new Object() : unused));
        }
    }

    public static final class BigSpace extends DetailItem {
        public BigSpace(Object unused, int mask) {
            // Built like SmallDivider's id, with its own prefix.
            super("big_space:" + System.identityHashCode(unused == null ? new Object() : unused));
        }
    }
}
