/*
 * Process-wide flag; DataLayerListenerService launches MainActivity while it is false.
 */
package com.bridemex.radarbot.wearapp.model;

public class ViewState {
    public static boolean isMainActivityInForeground;
}
