/*
 * Drives the job filter end to end, starting signed in on a Jobs tab that already lists jobs. The
 * test opens the filter from the list's settings button and changes the match type, work quota and
 * keywords through touches and editor actions. It then closes the screen and checks two things:
 * the search settings the server saved, and that the list reloads with exactly the server's
 * matches. The private helpers make the gestures these views have no call for: a seek bar drag
 * placed from the bar's own geometry, keyword entry through the done action, and a tap on the
 * long-press popup.
 */
package com.fentavex.app.ui.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.fentavex.app.ui.jobs.JobScreens.adapter;
import static com.fentavex.app.ui.jobs.JobScreens.jobList;
import static com.fentavex.app.ui.jobs.JobScreens.serverJobIds;
import static com.fentavex.app.ui.jobs.JobScreens.serverSettings;
import static com.fentavex.app.ui.jobs.JobScreens.shownIds;
import static com.fentavex.app.ui.jobs.JobScreens.startOnJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job filter. */
@RunWith(PhoneRunner.class)
public class JobSettingsTest {

    @Test
    public void filterIsSavedAtTheServerAndTheListReloadsFiltered() {
        Phone phone = startOnJobs("filter");
        jobList(phone).getView().findViewById(R.id.settings_menu_button).performClick();
        phone.waitFor("the job filter", () -> phone.top() instanceof JobSettingsActivity);
        JobSettingsActivity filter = (JobSettingsActivity) phone.top();
        // A new account starts with both match types checked, so the clicks below start from a
        // known state.
        assertTrue(filter.mindCheckbox.isChecked() && filter.passionCheckbox.isChecked());

        phone.click(R.id.mind_settings_container);
        assertFalse(filter.mindCheckbox.isChecked());
        // The screen never leaves both types unchecked: with mind already off, unchecking passion
        // turns mind back on.
        phone.click(R.id.passion_settings_container);
        assertTrue(filter.mindCheckbox.isChecked());
        assertFalse(filter.passionCheckbox.isChecked());

        // Only the minimum thumb moves from 0 to 40, so the maximum keeps 100, as the server check
        // below expects.
        drag(filter.workQuotaSeekbar, 0, 40);
        assertEquals("40%", filter.workQuotaMinText.getText().toString());

        enterKeyword(filter, "java");
        enterKeyword(filter, "python");
        assertEquals(List.of("java", "python"), chips(filter));
        // Clicking a chip puts its text back into the field for editing, and the next keyword
        // entered takes that chip's place, so "kotlin" lands where "python" was.
        chip(filter, "python").performClick();
        assertEquals("python", filter.filterKeyword.getText().toString());
        enterKeyword(filter, "kotlin");
        assertEquals(List.of("java", "kotlin"), chips(filter));
        chip(filter, "java").performLongClick();
        // One step lets the long-press popup show, so that getLatestPopupWindow returns it rather
        // than null or an older popup.
        phone.step();
        tapInside(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(List.of("kotlin"), chips(filter));

        phone.click(R.id.settings_close_button);
        // Saving happens after the screen closes and is not waited on by the click, so the test
        // polls until the search has a matchType.
        phone.waitFor("the filter at the server", () -> serverSettings().getAsJsonObject("search").has("matchType"));
        JsonObject search = serverSettings().getAsJsonObject("search");
        assertEquals("MIND", search.get("matchType").getAsString());
        assertEquals(40, search.getAsJsonObject("workQuota").get("min").getAsInt());
        assertEquals(100, search.getAsJsonObject("workQuota").get("max").getAsInt());
        assertEquals("[\"kotlin\"]", search.get("filterKeywords").toString());

        // A non-empty list keeps the comparison below from passing on two empty lists.
        List<Integer> filtered = serverJobIds();
        assertFalse(filtered.isEmpty());
        // The list reloads asynchronously, so it is polled until its ids and their order equal the
        // server's.
        phone.waitFor("the filtered list", () -> shownIds(adapter(phone)).equals(filtered));
        // A selected settings button marks that a filter is active.
        assertTrue(jobList(phone).getView().findViewById(R.id.settings_menu_button).isSelected());
    }

    /** Drags the seek bar's thumb from one value to another, as a finger does. */
    private static void drag(CrystalRangeSeekbar bar, int from, int to) {
        // The three events share one down time and are 100 ms apart, with the move at the
        // midpoint; for 0 to 40 the finger goes down at 0, passes 20 and lifts at 40.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x(bar, from), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x(bar, (from + to) / 2), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x(bar, to), y, 0));
    }

    /** Where the bar draws a value: its track runs between the thumbs' radius (12 dp) from each side. */
    private static float x(CrystalRangeSeekbar bar, int value) {
        // Example: at density 2 the radius is 24 px; with no padding and a width of 1048 the track
        // runs from 24 to 1024, so value 40 maps to 24 + 1000 × 0.4 = 424.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius;
        float right = bar.getWidth() - bar.getPaddingRight() - radius;
        return left + (right - left) * value / 100f;
    }

    private static void enterKeyword(JobSettingsActivity filter, String keyword) {
        // Setting the text alone adds nothing; the done action commits it as a chip, as the
        // keyboard's done key would.
        filter.filterKeyword.setText(keyword);
        filter.filterKeyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static List<String> chips(JobSettingsActivity filter) {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < filter.filterKeywordsList.getChildCount(); i++) {
            chips.add(((TextView) filter.filterKeywordsList.getChildAt(i)).getText().toString());
        }
        // The chip views can stay in the list while their container is hidden, so a hidden
        // container counts as no chips.
        return filter.filterKeywordsListContainer.isShown() ? chips : Collections.emptyList();
    }

    private static View chip(JobSettingsActivity filter, String keyword) {
        // The chip's index in chips() is also its child index, since both come from the same child
        // order.
        return filter.filterKeywordsList.getChildAt(chips(filter).indexOf(keyword));
    }

    /** A finger lifted on the popup's content. */
    private static void tapInside(PopupWindow popup) {
        // The finger is placed at the content's centre in screen coordinates and sent through the
        // root view, so the popup's own touch handling decides what the tap does.
        View content = popup.getContentView();
        int[] at = new int[2];
        content.getLocationOnScreen(at);
        float x = at[0] + content.getWidth() / 2f;
        float y = at[1] + content.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        content.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
