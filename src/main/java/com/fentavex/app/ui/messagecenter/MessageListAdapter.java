/*
 * Feeds a RecyclerView with message rows. setAll replaces the whole list and redraws it. Each row
 * inflates message_list_item and binds its views through ButterKnife. bindMessage then places the
 * bubble on the right for outgoing messages and on the left for incoming ones, fills in sender,
 * time and text, and shows the decline action only when the item carries a listener.
 */
package com.fentavex.app.ui.messagecenter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;

import java.util.LinkedList;
import java.util.List;

class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private List<MessageListItem> messages = new LinkedList<>();

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * reach the adapter only through another setAll.
     */
    public void setAll(List<MessageListItem> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageListItem message = messages.get(position);
        viewHolder.bindMessage(message);
    }

    @Override
    public long getItemId(int position) {
        // Hashes the message id string, so the same message keeps the same item id across setAll
        // calls.
        return messages.get(position).getId().hashCode();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_container)
        LinearLayout messageContainer;

        @BindView(R.id.timestamp)
        TextView timestampView;

        @BindView(R.id.message)
        TextView messageView;

        @BindView(R.id.decline)
        TextView declineView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint({"RtlHardcoded", "SetTextI18n"})
        void bindMessage(MessageListItem message) {
            // Padding goes on the side where the bubble meets the screen edge: on the right for
            // outgoing messages and on the left for incoming ones.
            int messagePadding = messageView.getContext().getResources().getDimensionPixelOffset(R.dimen.message_item_padding);
            // New params are built from the current ones on each bind. Reusing them on a recycled
            // row could leave both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set from an earlier
            // message.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(messageContainer.getLayoutParams());

            if (message.isOutgoing()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                timestampView.setGravity(Gravity.LEFT);
                messageView.setPadding(0, 0, messagePadding, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                timestampView.setGravity(Gravity.RIGHT);
                messageView.setPadding(messagePadding, 0, 0, 0);
            }

            messageContainer.setLayoutParams(layoutParams);
            // A known sender N gives "N – " followed by the timestamp; when no sender name is
            // found, only the timestamp is shown.
            timestampView.setText((message.getSenderName() != null ? message.getSenderName() + " – " : "") + message.getTimestamp());
            messageView.setText(message.getMessage());
            View.OnClickListener declineClickListener = message.getDeclineClickListener();
            // When there is no listener, the view is hidden and the listener is set to null, which
            // clears any listener a recycled row still holds.
            declineView.setVisibility(declineClickListener != null ? View.VISIBLE : View.GONE);
            declineView.setOnClickListener(declineClickListener);
        }
    }
}
