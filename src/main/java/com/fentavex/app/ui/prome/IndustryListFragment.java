package com.fentavex.app.ui.prome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Filterable list of the industry groups from the reference data. A tap posts IndustrySelected
 * with the group's key; ExperienceFragment stores it and closes this list.
 */
public class IndustryListFragment extends Fragment implements FilterListAdapter.OnEntrySelectedListener {

    @Inject
    EventBus eventBus;

    @Inject
    BackendProvider backendProvider;

    @Inject
    ReferenceDataManager refDataManager;

    @BindView(R.id.filter)
    EditText filterView;

    @BindView(R.id.list)
    EmptyViewRecyclerView listView;

    private FilterListAdapter adapter;

    public static Fragment newInstance() {
        return new IndustryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_industry_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FilterListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listView.setAdapter(adapter);
        adapter.setEntries(getIndustryEntries());
        adapter.setFilter(filterView.getText());
    }

    /**
     * The keys are shown by their string resource, or as they are when there is none.
     */
    private List<FilterListAdapter.Entry> getIndustryEntries() {
        List<FilterListAdapter.Entry> entries = new ArrayList<>();
        // Empty until the reference data has been loaded.
        if (refDataManager.getData() != null) {
            for (String key : refDataManager.getData().getIndustryGroups()) {
                entries.add(new FilterListAdapter.Entry(key, ResourceHelper.getStringResourceOrDefault(getActivity(), key)));
            }
        }
        return entries;
    }

    @OnTextChanged(R.id.filter)
    void filterTextChanged(CharSequence text) {
        // The text can change before the list is set up, e.g. when the field restores its state.
        if (adapter != null) {
            adapter.setFilter(text);
        }
    }

    @OnClick(R.id.button_cancel)
    void cancel() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onEntrySelected(String key) {
        eventBus.post(new Bus.IndustrySelected(key));
    }
}
