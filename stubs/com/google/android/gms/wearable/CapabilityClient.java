package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for play-services-wearable's CapabilityClient (Google Maven only). The device link:
 * a node is there while its side's WearableListenerService runs in this process, offering the
 * capabilities its app declares (string-array android_wear_capabilities). A change reaches each
 * listener whose uri matches the capability's uri ("wear://*" + "/" + name), on the main looper.
 */
public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    /** capability name -> ids of the nodes offering it */
    static final Map<String, Set<String>> capabilities = new HashMap<>();
    /** listener -> uri filter; a prefix filter ends in "*" */
    static Map<OnCapabilityChangedListener, String> listeners = new LinkedHashMap<>();

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        return Tasks.forResult(info(capability));
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
        listeners.put(listener, uri + (filterType == FILTER_PREFIX ? "*" : ""));
        return Tasks.forResult(null);
    }

    private static CapabilityInfo info(String capability) {
        Set<Node> nodes = new HashSet<>();
        for (String id : capabilities.getOrDefault(capability, new HashSet<>())) {
            nodes.add(() -> id);
        }
        return () -> nodes;
    }

    /** A node joins (or leaves) with its app's capabilities; the listeners hear each change. */
    static void advertise(Context app, boolean joined) {
        int id = app.getResources().getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        for (String capability : id == 0 ? new String[0] : app.getResources().getStringArray(id)) {
            Set<String> nodes = capabilities.computeIfAbsent(capability, k -> new HashSet<>());
            if (joined ? nodes.add(app.getPackageName()) : nodes.remove(app.getPackageName())) {
                String uri = "wear://*/" + capability;
                CapabilityInfo info = info(capability);
                for (Map.Entry<OnCapabilityChangedListener, String> l : new ArrayList<>(listeners.entrySet())) {
                    String filter = l.getValue();
                    if (filter.endsWith("*") ? uri.startsWith(filter.substring(0, filter.length() - 1)) : uri.equals(filter)) {
                        new Handler(Looper.getMainLooper()).post(() -> l.getKey().onCapabilityChanged(info));
                    }
                }
            }
        }
    }
}
