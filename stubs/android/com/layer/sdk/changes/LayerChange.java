/*
 * Stand-in for the Layer Android SDK's LayerChange: one changed object of a change event.
 */
package com.layer.sdk.changes;

import com.layer.sdk.messaging.LayerObject;

public class LayerChange {

    private final LayerObject.Type objectType;
    private final LayerObject object;

    public LayerChange(LayerObject.Type objectType, LayerObject object) {
        this.objectType = objectType;
        this.object = object;
    }

    public LayerObject.Type getObjectType() {
        return objectType;
    }

    public LayerObject getObject() {
        return object;
    }
}
