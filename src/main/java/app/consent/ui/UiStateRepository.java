/*
 * Holds one mutable flag, noticeWasHidden, with equals and hashCode based on that flag.
 */
package app.consent.ui;

public final class UiStateRepository {
    public boolean noticeWasHidden;

    public UiStateRepository() {
        noticeWasHidden = false;
    }

    public UiStateRepository(boolean noticeWasHidden, int mask) {
        this();
        // Bit 1 of mask forces false; for example, (true, 1) gives false and (true, 0) gives true.
        noticeWasHidden = (mask & 1) != 0 ? false : noticeWasHidden;
        this.noticeWasHidden=noticeWasHidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UiStateRepository)) return false;

        return noticeWasHidden == ((UiStateRepository) other).noticeWasHidden;
    }

    @Override
    public int hashCode() {
        return noticeWasHidden ? 1 : 0;
    }

    @Override
    public String toString() {
        return "UIStateRepository(noticeWasHidden=" + noticeWasHidden + ")";
    }
}
