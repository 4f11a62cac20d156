/*
 * Shows conversations in a RecyclerView, one row per ConversationListItem. setAll and clearAll
 * replace the backing list and refresh every row. Each row's ViewHolder sets the icon, the title,
 * the description, bold text when there are updates, and a drilldown marker. A click on a
 * conversation that is neither accepted nor awaiting acceptance asks the injected Layer for its
 * messages and posts a job-details event. Any other conversation posts a conversation-history
 * event. The constructor injects the Layer and the EventBus, so both are set before any row is
 * bound.
 */
package com.fentavex.app.ui.messagecenter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.layer.Layer;
import com.fentavex.app.communication.Bus;

import dagger.Lazy;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {

    /**
     * Lazy, so its provider is asked for the Layer only when a click first calls get().
     */
    @Inject
    Lazy<Layer> layer;
    @Inject
    EventBus eventBus;

    /**
     * The adapter's own copy of the rows, so later changes to the caller's collection do not show
     * here until setAll is called again.
     */
    private List<ConversationListItem> conversations = new LinkedList<>();

    ConversationListAdapter() {
        FentavexApplication.getComponent().inject(this);
    }

    /**
     * Clearing first makes repeated calls replace the rows instead of appending to them.
     * notifyDataSetChanged redraws every row because no finer change is known.
     */
    public void setAll(Collection<ConversationListItem> conversations) {
        this.conversations.clear();
        this.conversations.addAll(conversations);
        notifyDataSetChanged();
    }

    void clearAll() {
        conversations.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindConversation(this.conversations.get(position));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hashCode of the external conversation id, so two different ids
        // with equal hashes get the same item id.
        return conversations.get(position).getId().hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_list_item)
        View conversationListItem;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.drilldown)
        View drilldown;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindConversation(final ConversationListItem conversation) {
            icon.setImageResource(conversation.getIconId());
            title.setText(conversation.getTitle());
            description.setText(conversation.getDescription(description.getContext()));
            // Both branches set the typeface, because a recycled holder can still be bold from the
            // row it showed before.
            if (conversation.hasUpdates()) {
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                description.setTypeface(description.getTypeface(), Typeface.BOLD);
            } else {
                // Typeface.create with NORMAL derives a non-bold face. Passing the current bold
                // face with NORMAL to setTypeface alone would keep it bold.
                title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                description.setTypeface(Typeface.create(description.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
            // line up.
            drilldown.setVisibility(conversation.getFentavexConversation().isAccepted() || conversation.getFentavexConversation().needsAcceptance() ? View.VISIBLE : View.INVISIBLE);

            // A listener is set on every bind, so a recycled row never keeps the previous
            // conversation's click action.
            if (!conversation.getFentavexConversation().isAccepted() && !conversation.getFentavexConversation().needsAcceptance()) {
                conversationListItem.setOnClickListener(view -> {
                    layer.get().retrieveMessagesForConversation(conversation.getFentavexConversation().getExternalConversationId());
                    eventBus.post(new Bus.ShowMessageCenterJobDetails(conversation.getFentavexConversation(), conversation.getVacancy()));
                });
            }
            else {
                conversationListItem .setOnClickListener(view -> {
                    eventBus.post(new Bus.ShowConversationHistory(conversation.getFentavexConversation(), conversation.getVacancy()));
                });
            }
        }
    }
}
