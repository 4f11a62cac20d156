/*
 * Shows job details for a conversation opened from the message center. newInstance stores the
 * conversation and vacancy as serializable arguments, and onCreate reads them back. onViewCreated
 * either shows the passed vacancy or, when it is null, fetches the job by the conversation's
 * vacancy id. A failed or non-successful fetch calls showJobDetails with null. The remaining
 * overrides turn off the trash button and the job-type display.
 */
package com.fentavex.app.ui.messagecenter;

import android.os.Bundle;
import android.view.View;

import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.ui.main.AbstractJobDetailsFragment;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCenterJobDetailsFragment extends AbstractJobDetailsFragment {

    private static final String EXTRA_CONVERSATION = "conversation";
    private static final String EXTRA_VACANCY = "vacancy";

    public static MessageCenterJobDetailsFragment newInstance(Conversation conversation, Job vacancy) {
        MessageCenterJobDetailsFragment fragment =  new MessageCenterJobDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONVERSATION, conversation);
        args.putSerializable(EXTRA_VACANCY, vacancy);
        fragment.setArguments(args);

        return fragment;
    }

    @Inject
    Adjust adjust;

    private Conversation conversation;

    private Job vacancy;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);

        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments() returns null and this line throws.
        conversation = (Conversation) getArguments().get(EXTRA_CONVERSATION);
        vacancy = (Job) getArguments().get(EXTRA_VACANCY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (vacancy != null) {
            showJobDetails(vacancy);
        } else {
            // backendProvider is inherited from AbstractJobDetailsFragment, and conversation must
            // be non-null on this path.
            final Call<Job> call =
                    backendProvider.provideAuthenticated().getJob(
                            conversation.getVacancyId());
            call.enqueue(new Callback<Job>() {
                @Override
                public void onResponse(Call<Job> call, Response<Job> response) {
                    if (response.isSuccessful()) {
                        showJobDetails(response.body());
                    } else {
                        // Non-2xx answers share the failure path, so the UI receives null just as
                        // it does for a network error.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<Job> call, Throwable t) {
                    showJobDetails(null);
                }
            });
        }
    }

    @Override
    protected boolean showTrashButton() {
        return false;
    }

    @Override
    protected boolean hasJobType() {
        return false;
    }

    @Override
    protected int getJobTypeIcon() {
        return 0;
    }

    @Override
    protected int getJobTypeText() {
        return 0;
    }



}
