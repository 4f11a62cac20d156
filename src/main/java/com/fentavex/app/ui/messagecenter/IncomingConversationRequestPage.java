/*
 * Shows one incoming conversation request and sends the user's answer to the backend. newInstance
 * stores the request in the arguments, and onCreate injects the dependencies and reads the request
 * back. onViewCreated fills the texts and wires both buttons to reply(). The asynchronous callback
 * then either reports success through Adjust and the event bus, or re-enables the buttons.
 */
package com.fentavex.app.ui.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.ConversationAndJob;
import com.fentavex.app.backend.domain.ConversationUpdate;
import com.fentavex.app.backend.domain.InviteStatus;
import com.fentavex.app.communication.Bus;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * One card of IncomingConversationRequestActivity: the recruiter's first message for a job, with
 * buttons to accept or decline the conversation. A successful reply is posted as
 * ConversationAccepted or ConversationDeclined, and the activity moves on to the next card.
 */
public class IncomingConversationRequestPage extends Fragment {

    /**
     * Argument key under which newInstance writes the request and onCreate reads it, so the
     * request is still there when the system re-creates the fragment.
     */
    private static final String EXTRA_REQUEST = "request";

    @Inject
    BackendProvider backendProvider;

    @Inject
    EventBus eventBus;

    @Inject
    Adjust adjust;

    /**
     * Set in onCreate from the arguments; onViewCreated and reply() expect it to be non-null.
     */
    private ConversationAndJob request;

    /**
     * Kept so enableButtons can toggle both buttons; they are set in onViewCreated, so reply()
     * runs only after the view exists.
     */
    private View acceptButton;
    private View declineButton;

    public static IncomingConversationRequestPage newInstance(ConversationAndJob request) {
        IncomingConversationRequestPage page = new IncomingConversationRequestPage();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_REQUEST, request);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        // Expects the page to have been built by newInstance, which is what sets the arguments.
        request = (ConversationAndJob) getArguments().getSerializable(EXTRA_REQUEST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_incoming_conversation_request_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Conversation conversation = request.getConversation();
        ButterKnife.<TextView>findById(view, R.id.company).setText(conversation.getCompanyName());
        ButterKnife.<TextView>findById(view, R.id.job_title).setText(conversation.getJobTitle());
        ButterKnife.<TextView>findById(view, R.id.message).setText(conversation.getInitialMessage());

        acceptButton = ButterKnife.findById(view, R.id.accept_button);
        declineButton = ButterKnife.findById(view, R.id.decline_button);
        acceptButton.setOnClickListener(v -> reply(InviteStatus.ACCEPTED));
        declineButton.setOnClickListener(v -> reply(InviteStatus.DECLINED));
    }

    /**
     * Both buttons stay disabled while the request runs, so only one reply is sent. A failure
     * enables them again.
     */
    private void reply(final InviteStatus inviteStatus) {
        enableButtons(false);
        String conversationId = request.getConversation().getExternalConversationId();
        Call<ResponseBody> call = backendProvider.provideAuthenticated().updateConversation(new ConversationUpdate(conversationId, inviteStatus));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch the views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The page may be gone by the time the response arrives.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    Timber.d("conversation %s: %s", conversationId, inviteStatus);
                    // Any status other than ACCEPTED counts as a decline; the buttons only ever
                    // pass ACCEPTED or DECLINED.
                    if (inviteStatus == InviteStatus.ACCEPTED) {
                        adjust.trackEvent(Adjust.Event.CHAT_REQUEST_ACCEPTED);
                        eventBus.post(new Bus.ConversationAccepted());
                    } else {
                        adjust.trackEvent(Adjust.Event.CHAT_REQUEST_DECLINED);
                        eventBus.post(new Bus.ConversationDeclined());
                    }
                } else {
                    // An HTTP error response is handled like a network failure. t is null because
                    // there is no exception, and onFailure does not read it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Re-enabling both buttons lets the user retry with either answer.
                enableButtons(true);
            }
        });
    }

    private void enableButtons(boolean enabled) {
        acceptButton.setEnabled(enabled);
        declineButton.setEnabled(enabled);
    }
}
