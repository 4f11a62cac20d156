package com.fentavex.app.ui.prome;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavex.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list under the filter field of IndustryListFragment, LanguageListFragment and
 * SkillAddFragment. It shows the labels of its entries that contain the filter text, ignoring
 * case, and hands the key of a tapped entry to the listener.
 */
class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ItemViewHolder> {

    interface OnEntrySelectedListener {
        void onEntrySelected(String key);
    }

    /**
     * A key as stored in the profile (a reference data key, or the skill itself) and its label.
     */
    static class Entry {
        final String key;
        final String label;

        Entry(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }

    private final OnEntrySelectedListener listener;
    private final List<Entry> entries = new ArrayList<>();
    private final List<Entry> shownEntries = new ArrayList<>();
    private String filter = "";

    FilterListAdapter(OnEntrySelectedListener listener) {
        this.listener = listener;
    }

    void setEntries(List<Entry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        applyFilter();
    }

    /**
     * For example "ger" shows "German" and "Algeria".
     */
    void setFilter(CharSequence filter) {
        this.filter = filter.toString().trim().toLowerCase(Locale.getDefault());
        applyFilter();
    }

    private void applyFilter() {
        shownEntries.clear();
        for (Entry entry : entries) {
            if (entry.label.toLowerCase(Locale.getDefault()).contains(filter)) {
                shownEntries.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindEntry(shownEntries.get(position));
    }

    @Override
    public int getItemCount() {
        return shownEntries.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;

        ItemViewHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }

        void bindEntry(final Entry entry) {
            label.setText(entry.label);
            // Set again on every bind, so a recycled row reports the entry it now shows.
            label.setOnClickListener(v -> listener.onEntrySelected(entry.key));
        }
    }
}
