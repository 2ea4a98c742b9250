package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only onChanged is overridden; item-range notifications leave the cache in place.
 */
public final class RepositoryObserver extends RecyclerView.AdapterDataObserver {
    public final Repository repository;

    public RepositoryObserver(Repository repository) {
        this.repository = repository;
    }

    // Drops the cached state whenever the adapter data changes
    @Override
    public void onChanged() {
        this.repository.cache = null;
    }

}
