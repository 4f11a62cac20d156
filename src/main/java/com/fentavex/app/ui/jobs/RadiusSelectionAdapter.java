/*
 * Recycler adapter for a single-choice list of radius values, shown as rows with a checkbox.
 * setRadius checks the item whose radius string equals the given value and unchecks the rest.
 * Tapping a row goes through selectRadius, which does the same and then tells the listener.
 * setEnabled(false) clears the selection and greys out and disables every row. getSelectedRadius
 * reads the choice back from the item flags.
 */
package com.fentavex.app.ui.jobs;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RadiusSelectionAdapter extends RecyclerView.Adapter<RadiusSelectionAdapter.ItemViewHolder> {

  private List<RadiusSelectionItem> items = new ArrayList<>();
  private RadiusSelectionListener listener;
  private boolean isEnabled = true;

  public void setRadii(final List<RadiusSelectionItem> radii) {
    // Copies the given items into the adapter's own list, so later changes to the caller's list do
    // not reach the adapter. The item objects, and their selected flags, are shared.
    this.items.clear();
    this.items.addAll(radii);
    Timber.d("using radii %s", items);
    notifyDataSetChanged();
  }

  public void setRadius(final String selected) {
    Timber.d("selected radius %s", selected);
    // Example: with radii 5, 10 and 20, setRadius("10") checks only the 10 row. A value that
    // matches nothing, or null, unchecks every row.
    for (RadiusSelectionItem item : items) {
      if (item.getRadius().equals(selected)) {
        item.setSelected(true);
      } else {
        item.setSelected(false);
      }
    }
    notifyDataSetChanged();
  }

  private void selectRadius(final String selected) {
    setRadius(selected);
    // The listener is optional; after clearListener the selection still updates.
    if (listener != null) {
      listener.onRadiusSelected(selected);
    }
  }

  public void setEnabled(final boolean enabled) {
    this.isEnabled = enabled;
    if (!enabled) {
      // Passing null unchecks every item, so getSelectedRadius returns null after this.
      setRadius(null);
    }
    notifyDataSetChanged();
  }

  @Nullable
  public String getSelectedRadius() {
    for (RadiusSelectionItem item : items) {
      if (item.isSelected()) {
        return item.getRadius();
      }
    }
    return null;
  }

  public void setListener(RadiusSelectionListener listener) {
    this.listener = listener;
  }

  public void clearListener() {
    this.listener = null;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater.from(parent.getContext()) //
        .inflate(R.layout.radius_selection_item, parent, false));
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    holder.bindRadiusSelectionItem(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public interface RadiusSelectionListener {

    void onRadiusSelected(String radius);
  }

  public static class RadiusSelectionItem {

    private final String radius;
    private boolean isSelected;

    public RadiusSelectionItem(final String radius) {
      this.radius = radius;
    }

    public String getRadius() {
      return radius;
    }

    public void setSelected(final boolean selected) {
      this.isSelected = selected;
    }

    public boolean isSelected() {
      return isSelected;
    }

    @Override
    public String toString() {
      return "RadiusSelectionItem{" +
          "radius='" + radius + '\'' +
          ", isSelected=" + isSelected +
          '}';
    }
  }

  /**
   * Non-static so that bound rows can read the adapter's isEnabled and call selectRadius.
   */
  class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.radius_container)
    View container;
    @BindView(R.id.radius_name)
    TextView name;
    @BindView(R.id.radius_checkbox)
    CheckBox checkbox;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindRadiusSelectionItem(final RadiusSelectionItem item) {
      // For example, radius "10" is shown as "10 km".
      name.setText(String.format("%s km", item.getRadius()));
      // White text when enabled, the settings text color otherwise.
      name.setTextColor(ContextCompat.getColor(name.getContext(),
          isEnabled ? android.R.color.white : R.color.fentavex_settings_text));
      checkbox.setChecked(item.isSelected());
      checkbox.setEnabled(isEnabled);
      // The listener is replaced on every bind, so a recycled row always selects the item it
      // currently shows.
      container.setOnClickListener(v -> selectRadius(item.getRadius()));
      container.setEnabled(isEnabled);
    }
  }
}
