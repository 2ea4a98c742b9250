package app.util;

import java.util.HashMap;

/**
 * Keeps objects that can't go into a Bundle under an int id, so a fragment's arguments can name
 * them.
 */
public final class PendingCallbackRegistry {
    private static PendingCallbackRegistry instance;

    public final HashMap<Integer, Object> entries = new HashMap<>();
    public int nextId;

    public static synchronized PendingCallbackRegistry getInstance() {
        if (instance == null) {
            instance = new PendingCallbackRegistry();
        }
        return instance;
    }

    public int register(Object entry) {
        int id = nextId++;
        entries.put(id, entry);
        return id;
    }
}
