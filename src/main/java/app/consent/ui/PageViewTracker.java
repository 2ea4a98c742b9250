/*
 * Sends at most one PAGE_VIEW API event per repository. The repository's sentEventTypes set
 * records the type after sending, and later calls skip it.
 */
package app.consent.ui;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.apiEvents.ApiEventType;

import app.consent.ui.apievents.ApiEventsRepository;

public final class PageViewTracker implements PageViewHandler {
    public final Didomi didomi;

    public PageViewTracker(Didomi didomi) {
        this.didomi = didomi;
    }

    @Override
    public final void trackPageView() {
        ApiEventsRepository repository = didomi.f_4;
        if (!repository.sentEventTypes.contains(ApiEventType.PAGE_VIEW)) {
            repository.send(repository.apiEventsFactory.create(ApiEventType.PAGE_VIEW, null));
            // The type is recorded only after send returns, so if send threw, a later call sends
            // again.
            repository.sentEventTypes.add(ApiEventType.PAGE_VIEW);
        }
    }
}
