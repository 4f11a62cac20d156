/*
 * Stand-in for the Layer Android SDK's LayerChangeEvent: a batch of changes reported to event listeners.
 */
package com.layer.sdk.changes;

import java.util.List;

public class LayerChangeEvent {

    private final List<LayerChange> changes;

    public LayerChangeEvent(List<LayerChange> changes) {
        this.changes = changes;
    }

    public List<LayerChange> getChanges() {
        return changes;
    }
}
