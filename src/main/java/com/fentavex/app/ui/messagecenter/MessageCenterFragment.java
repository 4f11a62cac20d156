/*
 * Shows the signed-in user's conversations, each paired with its job, in a pull-to-refresh list. A
 * refresh first fetches conversation-and-job pairs from the backend into conversationMap, keyed by
 * external conversation id, and then asks the layer object to retrieve conversations. The list
 * itself is filled only when a LayerConversationsRetrieved event arrives. That handler merges the
 * event's data into the map entries, sorts them, publishes an unread count and the pending
 * requests, and may open a deep-linked conversation once. Bus events delivered while the fragment
 * is started start further refreshes.
 */
package com.fentavex.app.ui.messagecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.domain.Conversation;
import com.fentavex.app.backend.domain.ConversationAndJob;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.EmptyViewRecyclerView;
import com.fentavex.app.ui.custom.VerticalListDivider;
import com.fentavex.app.ui.main.BaseFragment;
import com.fentavex.app.ui.main.DeepLinkDataProvider;
import com.fentavex.app.widget.ScrollingFixingSwipeRefreshLayout;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MessageCenterFragment extends BaseFragment {

    public static MessageCenterFragment newInstance() {
        return new MessageCenterFragment();
    }

    /**
     * Keyed by each conversation's external id, the same key that incoming Layer conversation ids
     * are matched against. A later entry with a duplicate id replaces the earlier one. The map is
     * cleared and rebuilt on every successful fetch.
     */
    private Map<String, ConversationListItem> conversationMap = new HashMap<>();

    @Inject
    BackendProvider backendProvider;

    @Inject
    EventBus eventBus;

    @Inject
    Lazy<Layer> layer;

    @BindView(R.id.conversation_list)
    EmptyViewRecyclerView conversationList;

    @BindView(R.id.conversation_list_refresh)
    ScrollingFixingSwipeRefreshLayout conversationListRefresh;

    private ConversationListAdapter adapter;

    /**
     * Set by the first event that checks the deep link, so the deep-linked conversation is opened
     * at most once per fragment instance even though refreshes repeat.
     */
    private boolean initialConversationIdChecked = false;
    private String initialConversationId = null;

    /**
     * Fragment callback
     */
    @Override
    protected int getTitle() {
        return R.string.messagecenter_overview_messagecenter_text_title;
    }

    @Override
    protected boolean hasSettingsMenu() {
        return false;
    }

    @Override
    protected int getSecondaryMenuIconId() {
        return 0;
    }

    @Override
    protected boolean hasSecondaryMenu() {
        return false;
    }

    @Override
    protected void onSettingsMenuClicked() {
    }

    @Override
    protected void onSecondaryMenuClicked() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.content_message_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        // Retaining the instance keeps conversationMap and the deep-link flag across configuration
        // changes, while the views and the adapter are rebuilt in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ConversationListAdapter();
        adapter.setHasStableIds(true);

        conversationList.setEmptyView(ButterKnife.<View>findById(view, R.id.empty_view));
        conversationList.addItemDecoration(new VerticalListDivider(view.getContext(), R.dimen.list_divider_height));
        conversationList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        conversationList.setAdapter(adapter);

        conversationListRefresh.setRecyclerView(conversationList);
        // Pull-to-refresh runs the same reload as the initial load.
        conversationListRefresh.setOnRefreshListener(() -> refreshUI());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hosting activity must implement DeepLinkDataProvider, or this cast throws
        // ClassCastException. The first refresh starts only after the id is read, so the first
        // retrieved event can already check it.
        initialConversationId = ((DeepLinkDataProvider) getActivity()).getInitialConversationId();
        refreshUI();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribing only between onStart and onStop means events are not applied while the
        // fragment is stopped. Because LayerConversationsRetrieved is sticky, one posted in the
        // meantime is still delivered on the next register.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);

        super.onStop();
    }

    final void refreshUI() {
        reloadConversations();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the adapter and refresh
     * indicator are touched on that thread.
     */
    private void reloadConversations() {
        Call<List<ConversationAndJob>> call = backendProvider.provideAuthenticated().getConversationsAndVacancies();
        call.enqueue(new Callback<List<ConversationAndJob>>() {
            @Override
            public void onResponse(Call<List<ConversationAndJob>> call, Response<List<ConversationAndJob>> response) {
                if (response.isSuccessful()) {

                    Timber.d("successfully loaded %s conversation(s)", response.body().size());
                    // Dropping the old entries means conversations the backend no longer returns
                    // disappear from the list.
                    conversationMap.clear();

                    for (final ConversationAndJob item : response.body()) {
                        Timber.d(item.toString());

                        final Conversation conversation = item.getConversation();
                        final Job vacancy = item.getVacancy();
                        conversationMap.put(conversation.getExternalConversationId(), new ConversationListItem(conversation, vacancy));
                    }

                    // When entries exist, the spinner stays on until the retrieved or
                    // retrieval-failed event arrives. When there are none, nothing is left to
                    // enrich, so a zero unread count, an empty request list and an empty adapter
                    // are published directly and the spinner stops here.
                    if (!conversationMap.isEmpty()) {
                        layer.get().retrieveConversations();
                    } else {
                        eventBus.post(new Bus.UnreadConversationsCount(0));
                        publishIncomingConversationRequests(new ArrayList<>());
                        adapter.clearAll();
                        conversationListRefresh.setRefreshing(false);
                    }
                } else {
                    // A non-2xx response is handled like a network failure, with a null throwable,
                    // and the list keeps whatever it showed before.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<ConversationAndJob>> call, Throwable t) {
                Timber.d("failed to load conversations");
                conversationListRefresh.setRefreshing(false);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bus.LayerConversationsRetrieved event) {
        Timber.d("layer conversations retrieved");
        // Removing the sticky event means each retrieval is processed once; otherwise
        // re-registering in onStart would deliver the same data again and repeat the publish
        // steps.
        eventBus.removeStickyEvent(Bus.LayerConversationsRetrieved.class);

        enrichConversationListItems(event.getAuthenticatedUserId(), event.getConversations());
        List<ConversationListItem> conversations = new ArrayList<>(conversationMap.values());
        Collections.sort(conversations, new ConversationListItem.DecreasingUpdateTimeComparator());

        publishUnreadConversationsCount(conversations);
        // When the deep-linked conversation is found and opened, the incoming-request list is not
        // published on this pass.
        if (!showDeepLinkConversationIfNeeded(conversations)) {
            publishIncomingConversationRequests(conversations);
        }

        adapter.setAll(conversations);
        conversationListRefresh.setRefreshing(false);
    }

    private void publishUnreadConversationsCount(List<ConversationListItem> conversations) {
        final int unreadConversationsCount = getUnreadConversationsCount(conversations);
        Timber.d("%s conversations have updates", unreadConversationsCount);
        eventBus.post(new Bus.UnreadConversationsCount(unreadConversationsCount));
    }

    private int getUnreadConversationsCount(List<ConversationListItem> conversations) {
        int result = 0;
        for (final ConversationListItem item : conversations) {
            // For three items where two report hasUpdates, the count is 2.
            if (item.hasUpdates()) {
                result++;
            }
        }
        return result;
    }

    private void publishIncomingConversationRequests(List<ConversationListItem> conversations) {
        // The callback chain can finish after the fragment is detached, and this check keeps
        // getActivity() from being null for the cast. The activity must implement
        // IncomingConversationRequestStorage. Only items whose conversation needsAcceptance are
        // passed on, each paired again with its vacancy.
        if (isAdded()) {
            List<ConversationAndJob> result = new ArrayList<ConversationAndJob>();
            for (final ConversationListItem item : conversations) {
                if (item.getFentavexConversation().needsAcceptance()) {
                    result.add(new ConversationAndJob(item.getFentavexConversation(), item.getVacancy()));
                }
            }

            ((IncomingConversationRequestStorage) getActivity()).setRequests(result);
        }
    }

    private void enrichConversationListItems(String authenticatedUserId, List<Pair<Integer, com.layer.sdk.messaging.Conversation>> layerConversations) {

        // Resetting every item first keeps an item with no matching Layer conversation in this
        // event from holding data from a previous one.
        for (final ConversationListItem item : conversationMap.values()) {
            item.setLayerData(null, 0, null);
        }

        for (final Pair<Integer, com.layer.sdk.messaging.Conversation> pair : layerConversations) {
            Timber.d(pair.second.toString());

            final String id = pair.second.getId().toString();
            // Ids that appear only in the Layer list are logged and skipped, and they never create
            // list items.
            if (conversationMap.containsKey(id)) {
                Timber.d("enriched fentavex conversation %s", id);
                conversationMap.get(id).setLayerData(authenticatedUserId, pair.first, pair.second);
            } else {
                Timber.w("fentavex conversation %s missing", id);
            }

        }
    }

    private boolean showDeepLinkConversationIfNeeded(List<ConversationListItem> conversations) {

        // Returns false without searching when there is no deep link or it was already handled.
        if (initialConversationId == null || initialConversationIdChecked) {
            return false;
        }

        // The flag is set before the search, so an id that is not found is not searched for again
        // on later refreshes.
        initialConversationIdChecked = true;

        for (final ConversationListItem item : conversations) {
            // Matches the short external id, while the map is keyed by the full external id.
            if (initialConversationId.equals(item.getFentavexConversation().getExternalConversationIdShort())) {
                Timber.d("found initial conversation id %s in conversations", initialConversationId);

                // Accepted or pending conversations open their history. Any other state loads its
                // messages through the layer object and opens the job details instead.
                if (item.getFentavexConversation().isAccepted() ||
                        item.getFentavexConversation().needsAcceptance()) {
                    eventBus.post(new Bus.ShowConversationHistory(item.getFentavexConversation(), item.getVacancy()));
                } else {
                    layer.get().retrieveMessagesForConversation(
                            item.getFentavexConversation().getExternalConversationId());

                    eventBus.post(new Bus.ShowMessageCenterJobDetails(item.getFentavexConversation(), item.getVacancy()));
                }

                return true;
            }
        }

        Timber.d("did not find initial conversation id %s in conversations", initialConversationId);

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bus.LayerConversationRetrievalFailed event) {
        Timber.d("retrieval of layer conversations failed");
        conversationListRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bus.LayerChangesDetected event) {
        Timber.d("changes detected for layer conversations %s", event.getData());
        refreshUI();
    }

    /**
     * Without a threadMode, these handlers run on the posting thread; refreshUI only enqueues an
     * asynchronous call.
     */
    @Subscribe
    public void onEvent(Bus.ConversationAccepted event) {
        Timber.d("conversation accepted");
        refreshUI();
    }

    @Subscribe
    public void onEvent(Bus.ConversationDeclined event) {
        Timber.d("conversation declined");
        refreshUI();
    }

    @Subscribe
    public void onEvent(Bus.JobsUpdated event) {
        Timber.d("jobs updated");
        refreshUI();
    }

    @Subscribe
    public void onEvent(Bus.ConversationsUpdated event) {
        Timber.d("conversations updated");
        refreshUI();
    }

}
