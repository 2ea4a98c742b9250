package app.wear;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityInfo;

import java.util.Objects;

public final class CapabilityCallback implements OnCompleteListener<CapabilityInfo> {
    public final WearCommunicator owner;

    /**
     * Connected only if the task succeeded and its node set is not empty; a failed task counts as
     * disconnected.
     */
    @Override
    public final void onComplete(Task<CapabilityInfo> task) {
        WearConnectionState wearConnectionState = this.owner;
        Objects.requireNonNull(wearConnectionState);
        if (task.isSuccessful()) {
            Object result = task.getResult();
            wearConnectionState.setConnected(((CapabilityInfo) result).getNodes().isEmpty() ^ true);
            return;
        }
        wearConnectionState.setConnected(false);
    }

    public CapabilityCallback(WearCommunicator wearCommunicator) {
        this.owner = wearCommunicator;
    }
}
