package app.wear;

import f.f.b.d.q.i_2;

import java.util.Objects;

public final class CapabilityCallback implements f.f.b.d.q.d_2 {
    public final WearCommunicator owner;

    /**
     * Connected only if the task succeeded and its M() list is not empty; a failed task counts as
     * disconnected.
     */
    @Override
    public final void a(i_2 task) {
        WearConnectionState wearConnectionState = this.owner;
        Objects.requireNonNull(wearConnectionState);
        if (task.q()) {
            Object result = task.m();
            wearConnectionState.setConnected(((f.f.b.d.r.c) result).M().isEmpty() ^ true);
            return;
        }
        wearConnectionState.setConnected(false);
    }

    public CapabilityCallback(WearCommunicator wearCommunicator) {
        this.owner = wearCommunicator;
    }
}
