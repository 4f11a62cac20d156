/*
 * Tests the Jobs tab's list, badge, empty message and profile hint, a job's details pager marking
 * jobs viewed, a sourced job's view and share buttons, and how the app's JSON parser treats unset
 * fields. Most tests compare what the views show with what the server returns through server() and
 * the JobScreens helpers. The helpers at the end find a popup's list, take the latest external
 * intent, tell whether a title is bold, and read a child view's text.
 */
package com.fentavex.app.ui.jobs;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.backend.domain.UserSettings;
import com.fentavex.app.communication.CommunicationModule;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.fentavex.app.Phone.server;
import static com.fentavex.app.ui.jobs.JobScreens.COMPANY_JAVA;
import static com.fentavex.app.ui.jobs.JobScreens.SOURCED_ACCOUNTANT;
import static com.fentavex.app.ui.jobs.JobScreens.adapter;
import static com.fentavex.app.ui.jobs.JobScreens.badge;
import static com.fentavex.app.ui.jobs.JobScreens.currentTab;
import static com.fentavex.app.ui.jobs.JobScreens.jobList;
import static com.fentavex.app.ui.jobs.JobScreens.openDetails;
import static com.fentavex.app.ui.jobs.JobScreens.reported;
import static com.fentavex.app.ui.jobs.JobScreens.row;
import static com.fentavex.app.ui.jobs.JobScreens.serverJobIds;
import static com.fentavex.app.ui.jobs.JobScreens.serverViewStatus;
import static com.fentavex.app.ui.jobs.JobScreens.shownIds;
import static com.fentavex.app.ui.jobs.JobScreens.shownPage;
import static com.fentavex.app.ui.jobs.JobScreens.startOnJobs;
import static com.fentavex.app.ui.jobs.JobScreens.startOnMain;
import static com.fentavex.app.ui.jobs.JobScreens.subtitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Jobs tab, a job's details, and a sourced job's view and share buttons. */
@RunWith(PhoneRunner.class)
public class JobListTest {

    /**
     * Used for resource strings and to reach the latest popup window through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jobsTabListsTheServersMatches() {
        Phone phone = startOnJobs("list");
        JobListFragment list = jobList(phone);

        List<Integer> matches = serverJobIds();
        // With more than ten matches, the list shows only the first ten in server order and the
        // badge reads 10.
        assertTrue(matches.size() > 10);
        assertEquals(matches.subList(0, 10), shownIds(adapter(phone)));
        // The first row is bold before it is opened; shownDetailsPageMarksTheJobViewed shows that
        // an opened row loses its bold.
        assertTrue(bold(row(list.jobListView, matches.get(0)).jobTitle));
        assertEquals("10", badge(phone));
        assertEquals(app.getString(R.string.region_all), subtitle(list));
        assertFalse(list.getView().findViewById(R.id.settings_menu_button).isSelected());

        String warning = server("GET", "/api/v2.0/users/me/profiles/fentavex", null).getAsJsonObject()
                .getAsJsonObject("quality").get("scoreWarning").getAsString();
        // The hint counts as shown once it has slid to translationY 0, and it then shows the
        // server's score warning; tapping it switches to tab 2.
        phone.waitFor("the low profile hint", () -> list.lowProfileQualityHint.getTranslationY() == 0);
        assertEquals(warning, text(list.lowProfileQualityHint, R.id.score_warning));
        list.lowProfileQualityHint.performClick();
        phone.settle();
        assertEquals(2, currentTab(phone));
    }

    @Test
    public void noMatchShowsTheServersMessage() {
        // Setup patches a keyword filter under which the badge reads 0, and the vacancies response
        // then carries the message the empty view must show.
        Phone phone = startOnMain("nomatch", () -> server("PATCH", "/api/v1.0/users/settings",
                "{\"search\":{\"filterKeywords\":[\"zzzz\"]}}"));
        String message = server("GET", "/api/v2.0/users/vacancies", null).getAsJsonObject().get("message").getAsString();
        phone.click(R.id.tab_jobs);
        JobListFragment list = jobList(phone);
        phone.waitFor("the server's message", () -> message.equals(list.emptyView.getText().toString()));
        assertTrue(list.emptyView.isShown());
        assertFalse(list.jobListView.isShown());
        assertEquals("0", badge(phone));
    }

    @Test
    public void shownDetailsPageMarksTheJobViewed() {
        Phone phone = startOnJobs("details");
        List<Integer> shown = shownIds(adapter(phone));

        // The pager opens at the tapped job's list position, here 1, and shows that job's title.
        JobDetailsPagerFragment pager = openDetails(phone, shown.get(1));
        assertEquals(1, pager.viewpager.getCurrentItem());
        assertEquals(adapter(phone).get(1).getTitle(), text(shownPage(pager).getView(), R.id.job_title));
        // Viewing marks only that job VIEWED and reported, lowering the badge from 10 to 9; the
        // next job stays NEW.
        phone.waitFor("the view at the server", () -> "VIEWED".equals(serverViewStatus(shown.get(1))) && reported(shown.get(1)));
        assertEquals("9", badge(phone));
        assertEquals("NEW", serverViewStatus(shown.get(2)));

        // Paging to the next job marks it viewed as well, so the badge drops to 8.
        pager.viewpager.setCurrentItem(2);
        phone.settle();
        phone.waitFor("the next view at the server", () -> "VIEWED".equals(serverViewStatus(shown.get(2))));
        assertEquals("8", badge(phone));

        // Back on the list, the viewed row has lost its bold while the unopened first row keeps
        // it.
        phone.top().onBackPressed();
        phone.settle();
        assertFalse(bold(row(jobList(phone).jobListView, shown.get(1)).jobTitle));
        assertTrue(bold(row(jobList(phone).jobListView, shown.get(0)).jobTitle));
    }

    @Test
    public void sourcedJobIsViewedMailedAndShared() {
        Phone phone = startOnJobs("share");
        String url = "https://jobs.example.org/treuhand-meier/accountant";
        View page = shownPage(openDetails(phone, SOURCED_ACCOUNTANT)).getView();

        // The view button sends an ACTION_VIEW intent for the job's url, read back as the latest
        // external intent.
        page.findViewById(R.id.view_job_button).performClick();
        phone.step();
        Intent view = last(phone);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        // Share item 0 wraps, under EXTRA_INTENT, a mailto ACTION_SENDTO addressed to the user's
        // own userId, with the job title in the subject and the url in the text.
        shareMenuItem(phone, page, 0);
        Intent mail = last(phone).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String email = server("GET", "/api/v1.0/auth/userdetails", null).getAsJsonObject().get("userId").getAsString();
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(email, mail.getData().getSchemeSpecificPart());
        assertEquals("Job: Accountant", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // Share item 1 wraps a plain ACTION_SEND whose text carries both the job url and the app's
        // tell-a-friend url.
        shareMenuItem(phone, page, 1);
        Intent share = last(phone).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.tell_a_friend_app_url)));

        phone.top().onBackPressed();
        phone.settle();
        // A company job's details show neither the view button nor the share button.
        View companyPage = shownPage(openDetails(phone, COMPANY_JAVA)).getView();
        assertFalse(companyPage.findViewById(R.id.view_job_button).isShown());
        assertFalse(companyPage.findViewById(R.id.share_job_button).isShown());
    }

    /** Taps share and picks the menu's item at the position from the popup. */
    private void shareMenuItem(Phone phone, View page, int position) {
        // The count taken before the tap checks that each pick adds exactly one external intent.
        int before = phone.externalIntents.size();
        page.findViewById(R.id.share_job_button).performClick();
        phone.step();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // The click passes no view and takes the item id from the popup list's adapter at the same
        // position.
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
        phone.step();
        assertEquals(before + 1, phone.externalIntents.size());
    }

    /** The app's JSON: a vacancy without its type is neither kind, and a cleared match type reads back. */
    @Test
    public void missingVacancyTypeAndClearedMatchTypeReadAsUnset() {
        startOnJobs("unset");
        // The JSON parser comes from CommunicationModule, so parsing goes the same way as in the
        // app.
        Gson json = new CommunicationModule().provideJsonParser();
        // Without vacancyType, the job reads as neither sourced nor Fentavex.
        Job job = json.fromJson("{\"vacancyDto\":{\"id\":7,\"jobTitle\":\"Cook\"}}", Job.class);
        assertFalse(job.isSourced());
        assertFalse(job.isFentavex());

        // A null match type survives a round trip through JSON as null.
        UserSettings settings = new UserSettings();
        settings.setMatchType(null);
        assertNull(json.fromJson(json.toJson(settings), UserSettings.class).getMatchType());
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Expects at least one recorded external intent; with none, the index is -1 and the call
     * throws.
     */
    private static Intent last(Phone phone) {
        return phone.externalIntents.get(phone.externalIntents.size() - 1);
    }

    private static boolean bold(TextView text) {
        // Counts as bold if the typeface style has the BOLD bit or the paint fakes bold.
        return (text.getTypeface().getStyle() & Typeface.BOLD) != 0 || text.getPaint().isFakeBoldText();
    }

    /**
     * Reads the text of the TextView with the given id under the parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
