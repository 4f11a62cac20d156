/*
 * Stand-in for the Layer Android SDK's LayerObject: an object that change events report.
 */
package com.layer.sdk.messaging;

public interface LayerObject {

    enum Type {
        CONVERSATION
    }
}
