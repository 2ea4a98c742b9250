package app.wear;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityInfo;

public final class CapabilityCallback implements OnCompleteListener<CapabilityInfo> {
    public final WearCommunicator owner;

    /**
     * Connected only if the task succeeded and its node set is not empty; a failed task counts as
     * disconnected.
     */
    @Override
    public final void onComplete(Task<CapabilityInfo> task) {
        if (task.isSuccessful()) {
            this.owner.setConnected(!task.getResult().getNodes().isEmpty());
            return;
        }
        this.owner.setConnected(false);
    }

    public CapabilityCallback(WearCommunicator wearCommunicator) {
        this.owner = wearCommunicator;
    }
}
