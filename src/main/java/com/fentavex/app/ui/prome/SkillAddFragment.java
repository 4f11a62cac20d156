package com.fentavex.app.ui.prome;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.AutoCompletionDataManager;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.Skill;
import com.fentavex.app.backend.domain.SuggestionList;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Adds skills. While the filter field is empty the list shows the skills suggested for the user;
 * while typing it shows the known skills that contain the text. A tap on an entry, or the accept
 * button, saves the skill, and the screen stays open for the next one.
 */
public class SkillAddFragment extends AbstractAttributeFragment<Skill> implements FilterListAdapter.OnEntrySelectedListener {

    @Inject
    BackendProvider backendProvider;

    @Inject
    AutoCompletionDataManager autoCompletionDataManager;

    @BindView(R.id.filter)
    EditText filterView;

    @BindView(R.id.list)
    EmptyViewRecyclerView listView;

    private FilterListAdapter adapter;

    private final List<String> suggestions = new ArrayList<>();

    public static Fragment newInstance() {
        return new SkillAddFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retrieveSuggestions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FilterListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listView.setAdapter(adapter);
        updateList();
    }

    @Override
    protected void inject() {
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_attribute_skill_add;
    }

    @Override
    protected int getEditTitleResId() {
        return R.string.yourprofile_skills_edit_header_title;
    }

    @Override
    protected int getAddTitleResId() {
        return R.string.yourprofile_skills_add_header_title;
    }

    @Override
    protected int getToastPrefixResId() {
        return R.string.yourprofile_skills_confirmadd_text;
    }

    @Override
    protected void populateView(Skill skill) {
        filterView.setText(skill.toString(getActivity()));
    }

    @Override
    protected void clearView() {
        filterView.setText(null);
    }

    @Override
    protected Skill createValue() {
        return new Skill();
    }

    /**
     * Stores the trimmed filter text. Empty or whitespace-only text leaves the skill unchanged and
     * returns false.
     */
    @Override
    protected boolean updateValue(@NonNull Skill skill) {
        String value = filterView.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        skill.setValue(value);

        return true;
    }

    @OnTextChanged(R.id.filter)
    void filterTextChanged(CharSequence text) {
        // The text also changes in clearView() and when the field restores its state, possibly
        // before the list is set up.
        if (adapter != null) {
            updateList();
        }
    }

    @Override
    public void onEntrySelected(String skill) {
        filterView.setText(skill);
        saveChanges();
    }

    private void updateList() {
        String filter = filterView.getText().toString().trim();
        List<String> skills = filter.isEmpty() ? suggestions : autoCompletionDataManager.getSkills();

        List<FilterListAdapter.Entry> entries = new ArrayList<>();
        for (String skill : skills) {
            entries.add(new FilterListAdapter.Entry(skill, skill));
        }
        adapter.setEntries(entries);
        adapter.setFilter(filter);
    }

    private void retrieveSuggestions() {
        Call<SuggestionList> call = backendProvider.provideAuthenticated().getUserSkillSuggestions();
        call.enqueue(new Callback<SuggestionList>() {
            @Override
            public void onResponse(Call<SuggestionList> call, Response<SuggestionList> response) {
                // The response may come after the screen was closed.
                if (!isAdded()) return;

                // getSuggestions() is null when the response has no suggestions.
                if (response.isSuccessful() && response.body().getSuggestions() != null) {
                    suggestions.addAll(response.body().getSuggestions());
                    if (adapter != null) {
                        updateList();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuggestionList> call, Throwable t) {
                Timber.d("failed to retrieve skill suggestions");
            }
        });
    }
}
