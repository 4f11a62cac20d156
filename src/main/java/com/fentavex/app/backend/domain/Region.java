/*
 * Tree of selectable regions, each with optional children and a selected flag. toggleAndPropagate
 * flips one node, copies the new state to all its descendants, and when the node turns off it
 * clears enabled ancestors, so that call leaves no enabled parent above it. Parent links are weak
 * and transient, so they must be set with setParent after loading. Names come from string
 * resources keyed by technicalKey.
 */
package com.fentavex.app.backend.domain;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fentavex.app.util.ResourceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class Region {

    private int id;
    private int position;
    private List<Region> regions;
    private boolean selected;
    private String technicalKey;

    /**
     * Weak so a child does not keep its parent reachable, and transient so serialization skips it.
     * Without setParent, upward propagation stops at this node.
     */
    private transient WeakReference<Region> parent;

    public int getPosition() {
        return position;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public boolean isEnabled() {
        return selected;
    }

    private void setEnabled(boolean enabled) {
        this.selected = enabled;
    }

    public String getName(Context context) {
        String name;
        try {
            // An unknown key is logged as a warning and yields an empty name instead of an
            // exception.
            name = ResourceHelper.getStringResource(context, technicalKey);
        } catch (IllegalArgumentException e) {
            Timber.w(e.getMessage());
            name = "";
        }
        return name;
    }

    public void setParent(Region parent) {
        // A null argument is ignored and leaves any earlier parent link in place.
        if (parent != null) this.parent = new WeakReference<>(parent);
    }

    @Nullable
    private Region getParent() {
        return (parent != null) ? parent.get() : null;
    }

    /**
     * Update this region's state, propagate the state downwards and upwards.
     */
    public void toggleAndPropagate() {
        // The flip comes first so both propagations read the new state.
        setEnabled(!isEnabled());
        propagateDownwards(getRegions(), isEnabled());
        propagateUpwards(this);
    }

    /**
     * Depth-first recursion, one level per tree depth; a null child list ends a branch.
     */
    private static void propagateDownwards(List<Region> regions, boolean enabled) {
        if (regions != null) {
            for (Region region : regions) {
                region.setEnabled(enabled);
                propagateDownwards(region.getRegions(), enabled);
            }
        }
    }

    private static void propagateUpwards(Region region) {
        // Walks up only while the current node is disabled and its parent enabled, and stops at
        // the first ancestor that is already disabled. Example: A > B > C all enabled; toggling C
        // off disables C, then B, then A. Toggling C on again enables only C, leaving B and A
        // disabled.
        if (region != null && !region.isEnabled() && region.getParent() != null && region.getParent().isEnabled()) {
            region.getParent().setEnabled(false);
            propagateUpwards(region.getParent());
        }
    }

    /**
     * Check whether this region object has any children.
     * @return {@code true} if there are children.
     */
    public boolean hasChildren() {
        return regions != null && !regions.isEmpty();
    }

    @Override
    public String toString() {
        return "Region{" +
                "id=" + id +
                ", position=" + position +
                ", regions=" + regions +
                ", selected=" + selected +
                ", technicalKey='" + technicalKey + '\'' +
                '}';
    }
}
