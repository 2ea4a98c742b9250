package f.k.a.callbacks;

import androidx.core.util.Consumer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Passes the result of the task to the given consumer if successful, or null otherwise.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    /**
     * Must not be null; it is called without a check.
     */
    public final Consumer next;

    /**
     * Constructs a TaskCompleteListener with the actual next step.
     * @param next the consumer which receives the result.
     */
    public TaskCompleteListener(Consumer next) {
        this.next = next;
    }

    @Override
    public final void onComplete(Task task) {
        // next is always called exactly once: with task.getResult() when isSuccessful() holds and getResult() is non-null,
        // otherwise with null.
        if (task.isSuccessful() && task.getResult() != null) {
            next.accept(task.getResult());
        } else {
            next.accept(null);
        }
    }
}
