/*
 * Shows a region tree as a flat checklist: setRegions walks the nested regions depth first into
 * one item list, and each row binds one region. Tapping a row toggles that region through the
 * region itself and then redraws all rows rather than only the tapped one, so any state the toggle
 * changed elsewhere is shown.
 */
package com.fentavex.app.ui.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.Region;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * RecyclerView adapter for regions choice
 */
public class RegionFilterAdapter extends RecyclerView.Adapter<RegionFilterAdapter.ItemViewHolder> {

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.region_container)
        View regionContainer;
        @BindView(R.id.region_name)
        TextView regionName;
        @BindView(R.id.region_checkbox)
        CheckBox regionCheckBox;
        @BindView(R.id.margin_bottom)
        View marginBottom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRegionFilter(final Region region) {
            regionName.setText(region.getName(regionName.getContext()));
            // Regions with children get the radio button drawable and a visible bottom margin;
            // leaf regions get the checkbox drawable and no margin.
            regionCheckBox.setButtonDrawable(region.hasChildren() ? R.drawable.radiobutton : R.drawable.checkbox);
            regionCheckBox.setChecked(region.isEnabled());
            marginBottom.setVisibility(region.hasChildren() ? View.VISIBLE : View.GONE);
            // The listener captures the region bound now, so a recycled holder gets a new listener
            // on each bind.
            regionContainer.setOnClickListener((v) -> {
                region.toggleAndPropagate();
                notifyDataSetChanged();
            });
        }
    }

    private List<Region> regions;
    private List<Region> items = new ArrayList<>();

    public void setRegions(List<Region> regions) {
        this.regions = regions;
        // The flat list is rebuilt from scratch, so earlier regions don't stay; a null list leaves
        // zero rows while getRegions still returns null.
        items.clear();
        addRegionsToItems(regions);
        Timber.d("received %s regions", items.size());
        notifyDataSetChanged();
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Parents come before their children: for A with children A1 and A2, then B, the rows are A,
     * A1, A2, B.
     */
    private void addRegionsToItems(List<Region> regions) {
        if(regions != null) {
            for (Region region : regions) {
                items.add(region);
                addRegionsToItems(region.getRegions());
            }
        }
    }

    @Override
    public RegionFilterAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.region_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindRegionFilter(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
