/*
 * Pages through incoming conversation requests one card at a time and reports back to the caller
 * whether any was answered. The list arrives in the start intent and is kept across recreation
 * together with the answered flag. An empty list closes the screen at once. An accept or decline
 * event sets the flag and moves to the next page, or finishes after the last page, and skip
 * finishes directly. finish always returns the flag in a RESULT_OK intent, so the caller sees it
 * however the screen closes.
 */
package com.fentavex.app.ui.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.ConversationAndJob;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/*
 * An activity to display incoming conversation requests.
 */
public class IncomingConversationRequestActivity extends NetworkErrorHandlerActivity {
    /**
     * The caller reads the result under this key, and it is also the saved-state key for the
     * answered flag.
     */
    public static final String EXTRA_CONVERSATIONS_UPDATED = "conversations_updated";
    /**
     * Key for the request list, both in the start intent and in the saved state.
     */
    private static final String EXTRA_CONVERSATION_REQUESTS = "conversation_requests";
    @Inject
    EventBus eventBus;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.pager)
    ViewPager pager;
    private FragmentStatePagerAdapter adapter;
    /**
     * Becomes true once any request has been accepted or declined, and survives recreation through
     * the saved state.
     */
    private boolean conversationsUpdated = false;
    private final List<ConversationAndJob> conversationRequests = new ArrayList<>();
    /**
     * Updated from the page-change callback, so a reply advances from the page the user is
     * actually on.
     */
    private int selectedPage = 0;

    /*
     * Starts the activity for a result with the given conversation requests.
     */
    public static void startForConversationRequests(Activity fromActivity, ArrayList<ConversationAndJob> conversationRequests, int requestCode) {
        // The ArrayList goes into the intent as a Serializable extra, which onCreate reads back
        // and casts.
        Intent intent = new Intent(fromActivity, IncomingConversationRequestActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_REQUESTS, conversationRequests);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // Overriding finish means every exit through it, including the early one in onCreate, sets
        // the result before the screen closes.
        Intent result = new Intent();
        result.putExtra(EXTRA_CONVERSATIONS_UPDATED, conversationsUpdated);
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FentavexApplication.getComponent().inject(this);

        setContentView(R.layout.activity_incoming_conversation_request);
        ButterKnife.bind(this);

        // The requests are read from the intent on first creation, and from the saved state, with
        // the replied flag, when recreated.
        if (savedInstanceState == null) {
            Serializable requests = getIntent().getSerializableExtra(EXTRA_CONVERSATION_REQUESTS);
            if (requests != null) {
                conversationRequests.addAll((List<ConversationAndJob>) requests);
            }
        } else {
            // Relies on onSaveInstanceState having stored both the list and the flag under these
            // keys.
            conversationRequests.addAll((List<ConversationAndJob>) savedInstanceState.getSerializable(EXTRA_CONVERSATION_REQUESTS));
            conversationsUpdated = savedInstanceState.getBoolean(EXTRA_CONVERSATIONS_UPDATED);
        }

        if (conversationRequests.size() > 0) {
            Timber.d("having %s incoming conversation request(s)", conversationRequests.size());
        } else {
            // With nothing to show, the screen returns at once with the flag, which is false on
            // first creation. The return skips the pager setup.
            finish();
            return;
        }

        // Only onPageSelected acts: it records the page and refreshes the position shown in the
        // header.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Timber.d("selected page %s", position);
                selectedPage = position;
                updateHeader(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adapter = new PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Sets the header for page 0 before any page-change callback has fired.
        updateHeader(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list is copied into an ArrayList so the saved state holds a Serializable list that
        // onCreate can cast back.
        outState.putSerializable(EXTRA_CONVERSATION_REQUESTS, new ArrayList<>(conversationRequests));
        outState.putBoolean(EXTRA_CONVERSATIONS_UPDATED, conversationsUpdated);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.skip)
    public void skip() {
        Timber.d("skipping incoming conversation requests");
        finish();
    }

    /**
     * Example: on the third of five pages the several-cards string receives 3 and 5. A single
     * request uses the fixed one-card title instead.
     */
    private void updateHeader(int currentPosition) {
        int count = adapter.getCount();
        if (count == 1) {
            headerText.setText(R.string.messagecenter_incoming_request_card_titleone);
        } else {
            String text = getString(R.string.messagecenter_incoming_request_card_titleseveral, currentPosition + 1, count);
            headerText.setText(text);
        }
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new IncomingConversationRequestPage made from the request at that
            // position.
            return IncomingConversationRequestPage.newInstance(conversationRequests.get(position));
        }

        @Override
        public int getCount() {
            return conversationRequests.size();
        }
    }

    @Subscribe
    public void onEvent(Bus.ConversationDeclined event) {
        onConversationReplied();
    }

    @Subscribe
    public void onEvent(Bus.ConversationAccepted event) {
        onConversationReplied();
    }

    /**
     * Example: with three pages and page 1 selected, 1 + 1 < 3, so the pager scrolls to page 2,
     * and a reply on page 2 finishes. Pages are never removed, so a card that has been answered
     * stays in the pager.
     */
    private void onConversationReplied() {
        conversationsUpdated = true;
        if (selectedPage + 1 < adapter.getCount()) {
            pager.setCurrentItem(selectedPage + 1, true);
        } else {
            finish();
        }
    }
}
