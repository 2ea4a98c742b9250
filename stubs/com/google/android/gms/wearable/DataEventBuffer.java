package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** Stand-in for play-services-wearable's DataEventBuffer (Google Maven only): the events of one delivery. */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    public int getCount() { return events.size(); }

    public DataEvent get(int i) { return events.get(i); }

    @Override
    public Iterator<DataEvent> iterator() { return events.iterator(); }

    public void release() { }
}
