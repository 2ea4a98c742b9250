/*
 * Lazily created singleton holding LiveData of one-shot Event wrappers; the data service posts
 * each Data from its own thread, and observers of getEventData receive it on the main thread,
 * where each value can be taken once.
 */
package com.bridemex.radarbot.wearapp.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bridemex.radarbot.wearapp.model.Data;
import com.bridemex.radarbot.wearapp.model.Event;

/** Hands the data the watch receives from the phone to the screen. */
public class PayLoad {
    private static PayLoad instance;
    private final MutableLiveData<Event<Data>> eventData = new MutableLiveData<>();

    public static synchronized PayLoad getInstance() {
        if (instance == null) {
            instance = new PayLoad();
        }
        return instance;
    }

    public LiveData<Event<Data>> getEventData() {
        return eventData;
    }

    public void postData(Data data) {
        // postValue hands the value over to the main thread; if several posts land before it runs,
        // only the last one is delivered.
        eventData.postValue(new Event<>(data));
    }
}
