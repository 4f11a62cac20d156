package com.fentavex.app.ui.messagecenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** What the message center, its detail screens and the tab bar of the main screen show. */
public final class Screens {

    private Screens() {
    }

    public static MainActivity main(Phone phone) {
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        return (MainActivity) phone.top();
    }

    /** The page the main screen's pager shows (0 jobs, 1 message center, 2 professional.me). */
    public static int tab(Activity main) {
        return ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The message center rows as "title | description", top first. */
    public static List<String> rows(Activity main) {
        List<String> rows = new ArrayList<>();
        for (View row : allRows(main.findViewById(R.id.conversation_list))) {
            rows.add(text(row, R.id.title) + " | " + text(row, R.id.description));
        }
        return rows;
    }

    /** Taps the message center row with that title. */
    public static void open(Phone phone, Activity main, String title) {
        RecyclerView list = main.findViewById(R.id.conversation_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.title).equals(title)) {
                list.getChildAt(i).findViewById(R.id.conversation_list_item).performClick();
                phone.step();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(main));
    }

    /** The value of the message center tab's badge (shown unless it is 0 or a detail covers the tab). */
    public static String badge(Activity main) {
        return text(main.findViewById(R.id.tab_message_center), R.id.badge_text);
    }

    /** The detail screen shown over the tabs, or null. */
    public static Fragment detail(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("detail_fragment");
    }

    public static ConversationHistoryFragment history(Phone phone, Activity main) {
        phone.waitFor("conversation history", () -> detail(main) instanceof ConversationHistoryFragment);
        return (ConversationHistoryFragment) detail(main);
    }

    /** The message texts a conversation history shows, oldest first. */
    public static List<String> messages(Fragment history) {
        List<String> messages = new ArrayList<>();
        for (View row : allRows(history.getView().findViewById(R.id.message_list))) {
            messages.add(text(row, R.id.message));
        }
        return messages;
    }

    /** Every row of the list as its adapter binds it, also those scrolled out of sight. */
    @SuppressWarnings("unchecked")
    private static List<View> allRows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The decline link of the oldest message row, if that row shows one. */
    public static View declineLink(Fragment history) {
        RecyclerView list = history.getView().findViewById(R.id.message_list);
        View decline = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.decline);
        return decline != null && decline.getVisibility() == View.VISIBLE ? decline : null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
