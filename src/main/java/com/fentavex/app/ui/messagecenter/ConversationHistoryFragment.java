/*
 * Chat screen for one conversation, built from a Conversation and Job passed as arguments.
 * Messages arrive asynchronously: refreshUI asks Layer to retrieve them and the result comes back
 * as an EventBus event, which is sorted and pushed into the adapter. Sending follows one of two
 * paths: a conversation still needing acceptance is accepted over the backend with the message
 * attached, otherwise the text goes through Layer and completion arrives as an event. The fragment
 * is registered on the bus only between onStart and onStop, so events posted while it is stopped
 * are not delivered to it.
 */
package com.fentavex.app.ui.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.layer.sdk.messaging.Message;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.ConversationUpdate;
import com.fentavex.app.backend.domain.InviteStatus;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.communication.Bus;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConversationHistoryFragment extends Fragment implements View.OnClickListener {

  private static final String EXTRA_CONVERSATION = "conversation";
  private static final String EXTRA_VACANCY = "vacancy";

  /**
   * The only supported way to create this fragment; onCreate reads both values back from these
   * arguments and would fail without them.
   */
  public static ConversationHistoryFragment newInstance(Conversation conversation, Job vacancy) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_CONVERSATION, conversation);
    args.putSerializable(EXTRA_VACANCY, vacancy);

    ConversationHistoryFragment instance = new ConversationHistoryFragment();
    instance.setArguments(args);
    return instance;
  }

  /**
   * Lazy defers creating the Layer instance until the first get() call in refreshUI or sending.
   */
  @Inject Lazy<Layer> layer;
  @Inject EventBus eventBus;
  @Inject Adjust adjust;
  @Inject BackendProvider backendProvider;

  @BindView(R.id.company) TextView company;
  @BindView(R.id.job) TextView job;
  @BindView(R.id.message_list) RecyclerView messageList;
  @BindView(R.id.message_text) EditText messageEditor;
  @BindView(R.id.send_button) View sendButton;

  private Conversation conversation;
  private Job vacancy;
  private MessageListAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before adjust is used two lines below.
    FentavexApplication.getComponent().inject(this);
    conversation = (Conversation) getArguments().getSerializable(EXTRA_CONVERSATION);
    vacancy = (Job) getArguments().getSerializable(EXTRA_VACANCY);
    adjust.trackEvent(Adjust.Event.CONVERSATION_HISTORY_VIEWED);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_conversation_history, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    company.setText(valueOrEmpty(conversation.getCompanyName()));
    job.setText(valueOrEmpty(conversation.getJobTitle()));

    adapter = new MessageListAdapter();
    // Stable ids must be enabled before the adapter is attached, since RecyclerView rejects the
    // change once it observes the adapter.
    adapter.setHasStableIds(true);

    messageList.setLayoutManager(new LinearLayoutManager(view.getContext()));
    messageList.setAdapter(adapter);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Registering before refreshUI ensures the retrieval result event can reach this fragment.
    eventBus.register(this);

    refreshUI();
  }

  @Override
  public void onStop() {
    eventBus.unregister(this);
    super.onStop();
  }

  private void refreshUI() {
    // Result arrives later as LayerMessagesRetrieved or LayerMessageRetrievalFailed.
    layer.get().retrieveMessagesForConversation(conversation.getExternalConversationId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Bus.LayerMessagesRetrieved event) {
    // Messages retrieved for another conversation are not this screen's.
    if (!conversation.getExternalConversationId().equals(event.getConversationId())) {
      return;
    }
    Timber.d("%s layer message(s) retrieved for conversation id %s and user id %s", event.getMessages().size(), event.getConversationId(), event.getAuthenticatedUserId());
    for (Message message : event.getMessages()) {
      Timber.d("message %s sent at %s", MessageHelper.getTextContentFromMessage(message), message.getSentAt());
    }

    List<MessageListItem> messages = createMessageItemList(event.getAuthenticatedUserId(), event.getMessages());
    // Sorting by increasing update time puts the oldest message first and the newest last, which
    // is why the list scrolls to the last item.
    Collections.sort(messages, new MessageListItem.IncreasingUpdateTimeComparator());

    // Only the oldest message gets the decline action, and only while the invite is pending; that
    // item's click lands in onClick below.
    if (!messages.isEmpty() && conversation.needsAcceptance()) {
      messages.get(0).setDeclineClickListener(this);
    }
    adapter.setAll(messages);
    messageList.scrollToPosition(adapter.getItemCount() - 1);
  }

  private List<MessageListItem> createMessageItemList(String authenticatedUserId, List<Message> messages) {
    List<MessageListItem> result = new ArrayList<>(messages.size());
    for (Message message : messages) {
      result.add(new MessageListItem(conversation, authenticatedUserId, message));
    }
    return result;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Bus.LayerMessageRetrievalFailed event) {
    Timber.d("retrieval of layer messages failed for %s", event.getData());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Bus.LayerChangesDetected event) {
    Timber.d("changes detected for layer conversations %s", event.getData());
    // Changes to other conversations are ignored; a matching id triggers a full reload, not an
    // incremental update.
    if (event.getData().contains(conversation.getExternalConversationId())) {
      refreshUI();
    }
  }

  @OnClick(R.id.company_and_job)
  public void showJobDetails() {
    eventBus.post(new Bus.ShowMessageCenterJobDetails(conversation, vacancy));
  }

  /**
   * Empty input is ignored; which send path runs depends on the conversation's current invite
   * status.
   */
  @OnClick(R.id.send_button)
  public void sendMessage() {
    String messageText = messageEditor.getText().toString();
    if (!TextUtils.isEmpty(messageText)) {
      if (conversation.needsAcceptance()) {
        acceptConversationWithMessage(messageText);
      } else {
        continueConversationWithMessage(messageText);
      }
    }
  }

  private void acceptConversationWithMessage(final String messageText) {
    // Disabled to block duplicate accept requests until the backend answers.
    sendButton.setEnabled(false);
    Call<ResponseBody> call = backendProvider.provideAuthenticated().updateConversation(new ConversationUpdate(conversation.getExternalConversationId(), InviteStatus.ACCEPTED, messageText));
    call.enqueue(new Callback<ResponseBody>() {

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The callback can run after the fragment is detached; without this guard the view and
        // event code below would touch a dead screen.
        if (!isAdded()) return;

        if (response.isSuccessful()) {
          adjust.trackEvent(Adjust.Event.CHAT_REQUEST_ACCEPTED);
          // Updating the local status makes the next send take the Layer path instead of accepting
          // again.
          conversation.setInviteStatus(InviteStatus.ACCEPTED);
          eventBus.post(new Bus.ConversationAccepted());
          messageEditor.setText(null);
          sendButton.setEnabled(true);
          refreshUI();
        } else {
          // An unsuccessful HTTP status is handled like a network failure, with a null Throwable.
          onFailure(call, null);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        sendButton.setEnabled(true);
        refreshUI();
      }
    });
  }

  /**
   * Invoked by the decline listener attached to the first message item, passing the clicked view.
   */
  @Override
  public void onClick(View view) {
    declineConversation(view);
  }

  private void declineConversation(final View declineView) {
    // The clicked view stays disabled until the request finishes, preventing repeated decline
    // calls.
    declineView.setEnabled(false);
    Call<ResponseBody> call = backendProvider.provideAuthenticated().updateConversation(new ConversationUpdate(conversation.getExternalConversationId(), InviteStatus.DECLINED));
    call.enqueue(new Callback<ResponseBody>() {

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!isAdded()) return;

        if (response.isSuccessful()) {
          adjust.trackEvent(Adjust.Event.CHAT_REQUEST_DECLINED);
          // A declined conversation leaves this screen by popping the back stack.
          getFragmentManager().popBackStack();
          eventBus.post(new Bus.ConversationDeclined());
        } else {
          onFailure(call, null);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        declineView.setEnabled(true);
      }
    });
  }

  /**
   * The button is re-enabled by the LayerMessageSent or LayerMessageSendingFailed handler, not
   * here.
   */
  private void continueConversationWithMessage(String messageText) {
    sendButton.setEnabled(false);
    layer.get().sendMessage(conversation.getExternalConversationId(), messageText);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Bus.LayerMessageSent event) {
    adjust.trackEvent(Adjust.Event.MESSAGE_SENT);
    messageEditor.setText(null);
    sendButton.setEnabled(true);
    refreshUI();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Bus.LayerMessageSendingFailed event) {
    sendButton.setEnabled(true);
    refreshUI();
  }

  /**
   * Null company or job titles are shown as blank text.
   */
  private String valueOrEmpty(String value) {
    return value == null ? "" : value;
  }
}
