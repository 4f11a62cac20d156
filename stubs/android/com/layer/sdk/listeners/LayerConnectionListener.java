/*
 * Stand-in for the Layer Android SDK's LayerConnectionListener. BackgroundThread listeners are
 * called on a background thread of the client, all others on the main thread.
 */
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

public interface LayerConnectionListener {

    void onConnectionConnected(LayerClient client);

    void onConnectionDisconnected(LayerClient client);

    void onConnectionError(LayerClient client, LayerException exception);

    interface BackgroundThread extends LayerConnectionListener {
    }
}
