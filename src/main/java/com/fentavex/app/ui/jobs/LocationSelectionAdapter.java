/*
 * Keeps its own copy of the place list, which setLocations() and clearLocations() replace
 * wholesale before a full refresh, and makes one row per place. Each row reads the listener field
 * at tap time, so setListener() and clearListener() take effect on rows already on screen.
 */
package com.fentavex.app.ui.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.GeoLocation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Lists the places found for an ambiguous zip code. A tap hands the place to the listener.
 */
public class LocationSelectionAdapter extends RecyclerView.Adapter<LocationSelectionAdapter.ItemViewHolder> {

    /**
     * A private copy, so later changes to the caller's list do not reach the adapter without
     * another setLocations().
     */
    private final List<GeoLocation> locations = new ArrayList<>();
    private LocationSelectionListener listener;

    public void setLocations(final List<GeoLocation> locations) {
        // Cleared before adding, so calling twice with the same list does not duplicate rows; a
        // null list throws after the old rows are gone, before any notify.
        this.locations.clear();
        this.locations.addAll(locations);
        Timber.d("using locations %s", this.locations);
        // A full refresh with no item animations, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void clearLocations() {
        locations.clear();
        notifyDataSetChanged();
    }

    public void setListener(LocationSelectionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_selection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindLocation(locations.get(position));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public interface LocationSelectionListener {

        void onLocationSelected(GeoLocation location);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused across binds.
            name = ButterKnife.findById(itemView, R.id.location_selection_name);
        }

        void bindLocation(final GeoLocation location) {
            // For example "8000 Zurich".
            name.setText(String.format("%s %s", location.getPostalCode(), location.getPlaceName()));
            // Set again on every bind, so a recycled row selects the place it now shows. Without a
            // listener (the screen is stopped) a tap does nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLocationSelected(location);
                }
            });
        }
    }
}
