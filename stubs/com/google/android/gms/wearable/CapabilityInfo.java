package com.google.android.gms.wearable;

import java.util.Set;

/** Stand-in for play-services-wearable's CapabilityInfo (Google Maven only): the nodes that offer a capability. */
public interface CapabilityInfo {
    Set<Node> getNodes();
}
