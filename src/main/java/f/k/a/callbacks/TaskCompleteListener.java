package f.k.a.callbacks;

import f.f.b.d.q.d_2;
import f.f.b.d.q.i_2;

/**
 * Passes the result of the task to the given consumer if successful, or null otherwise.
 */
public final class TaskCompleteListener implements d_2 {
    /**
     * Must not be null; it is called without a check.
     */
    public final e.i.j.a next;

    /**
     * Constructs a TaskCompleteListener with the actual next step.
     * @param next the consumer which receives the result.
     */
    public TaskCompleteListener(e.i.j.a next) {
        this.next = next;
    }

    @Override
    public final void a(i_2 task) {
        final e.i.j.a next = this.next;
        // next is always called exactly once: with task.m() when q() holds and m() is non-null,
        // otherwise with null.
        if (task.q() && task.m() != null) {
            next.accept(task.m());
        } else {
            next.accept(null);
        }
    }
}
