/*
 * Stand-in for the Layer Android SDK's LayerChangeEventListener. BackgroundThread listeners are
 * called on a background thread of the client, all others on the main thread.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.changes.LayerChangeEvent;

public interface LayerChangeEventListener {

    void onChangeEvent(LayerChangeEvent event);

    interface BackgroundThread extends LayerChangeEventListener {
    }
}
