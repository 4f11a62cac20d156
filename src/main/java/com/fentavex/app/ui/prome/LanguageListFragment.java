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
import com.fentavex.app.backend.domain.ReferenceItem;
import com.fentavex.app.backend.domain.SuggestionList;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Filterable list of languages: the ones suggested for the user first, then all languages of the
 * reference data. A tap posts LanguageSelected with the language's key; LanguageFragment stores it
 * and closes this list.
 */
public class LanguageListFragment extends Fragment implements FilterListAdapter.OnEntrySelectedListener {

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

    private final List<String> suggestions = new ArrayList<>();

    public static Fragment newInstance() {
        return new LanguageListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        retrieveSuggestions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FilterListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listView.setAdapter(adapter);
        adapter.setEntries(getLanguageEntries());
        adapter.setFilter(filterView.getText());
    }

    private void retrieveSuggestions() {
        Call<SuggestionList> call = backendProvider.provideAuthenticated().getUserLanguageSuggestions();
        call.enqueue(new Callback<SuggestionList>() {
            @Override
            public void onResponse(Call<SuggestionList> call, Response<SuggestionList> response) {
                // The response may come after the list was closed.
                if (!isAdded()) return;

                // getSuggestions() is null when the response has no suggestions.
                if (response.isSuccessful() && response.body().getSuggestions() != null) {
                    suggestions.addAll(response.body().getSuggestions());
                    if (adapter != null) {
                        adapter.setEntries(getLanguageEntries());
                    }
                }
            }

            @Override
            public void onFailure(Call<SuggestionList> call, Throwable t) {
                Timber.d("failed to retrieve language suggestions");
            }
        });
    }

    /**
     * Each key is listed once, suggestions first, by its string resource or as it is when there
     * is none.
     */
    private List<FilterListAdapter.Entry> getLanguageEntries() {
        Set<String> keys = new LinkedHashSet<>(suggestions);
        // The reference languages are missing until the reference data has been loaded.
        if (refDataManager.getData() != null) {
            for (ReferenceItem language : refDataManager.getData().getLanguages()) {
                keys.add(language.getId());
            }
        }

        List<FilterListAdapter.Entry> entries = new ArrayList<>();
        for (String key : keys) {
            entries.add(new FilterListAdapter.Entry(key, ResourceHelper.getStringResourceOrDefault(getActivity(), key)));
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
        eventBus.post(new Bus.LanguageSelected(key));
    }
}
