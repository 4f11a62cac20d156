/*
 * Drives the job actions on the Jobs tab end to end: showing interest, dismissing, keeping
 * favourites and opening more jobs like this. Each test starts a phone on the Jobs tab with a
 * named scenario through startOnJobs, clicks the buttons of list rows, detail pages and dialogs,
 * and then checks two things: what the list adapters show, and what the server records as read
 * through the JobScreens server helpers. View state is asserted right after phone.settle, while
 * server-side effects are checked inside phone.waitFor conditions. The private helpers at the end
 * open the favourites fragment and the more-jobs-like-this activity and hand them back once they
 * are on screen.
 */
package com.fentavex.app.ui.jobs;

import android.app.Application;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.fentavex.app.Phone.server;
import static com.fentavex.app.ui.jobs.JobScreens.COMPANY_JAVA;
import static com.fentavex.app.ui.jobs.JobScreens.SOURCED_ACCOUNTANT;
import static com.fentavex.app.ui.jobs.JobScreens.adapter;
import static com.fentavex.app.ui.jobs.JobScreens.clickDialogButton;
import static com.fentavex.app.ui.jobs.JobScreens.currentTab;
import static com.fentavex.app.ui.jobs.JobScreens.dialog;
import static com.fentavex.app.ui.jobs.JobScreens.dialogText;
import static com.fentavex.app.ui.jobs.JobScreens.fragment;
import static com.fentavex.app.ui.jobs.JobScreens.ids;
import static com.fentavex.app.ui.jobs.JobScreens.interestedVisibilityStep;
import static com.fentavex.app.ui.jobs.JobScreens.jobList;
import static com.fentavex.app.ui.jobs.JobScreens.openDetails;
import static com.fentavex.app.ui.jobs.JobScreens.reported;
import static com.fentavex.app.ui.jobs.JobScreens.row;
import static com.fentavex.app.ui.jobs.JobScreens.serverBookmarkIds;
import static com.fentavex.app.ui.jobs.JobScreens.serverInterestedVisibilityAnswered;
import static com.fentavex.app.ui.jobs.JobScreens.serverJobIds;
import static com.fentavex.app.ui.jobs.JobScreens.shownIds;
import static com.fentavex.app.ui.jobs.JobScreens.shownPage;
import static com.fentavex.app.ui.jobs.JobScreens.startOnJobs;
import static com.fentavex.app.ui.jobs.JobScreens.subtitle;
import static com.fentavex.app.ui.jobs.JobScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interest, dismiss, favourites and more jobs like this. */
@RunWith(PhoneRunner.class)
public class JobActionsTest {

    /**
     * Job ids used next to COMPANY_JAVA and SOURCED_ACCOUNTANT from JobScreens, so each scenario's
     * server data must hold jobs with these ids. COMPANY_ANDROID must also be among the
     * morelikethis results for COMPANY_JAVA, as moreJobsLikeThisReturnsWhetherJobsWereUpdated
     * asserts.
     */
    private static final int COMPANY_ANDROID = 102;
    private static final int SOURCED_SALES = 202;

    /**
     * Used only to read resource strings, so the expected texts follow the app's own resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void interestFromTheListMovesTheJobToFavourites() {
        Phone phone = startOnJobs("interest");
        // Interest from a list row takes the job out of the adapter as soon as the phone settles,
        // but the bookmark is only expected at the server within waitFor.
        row(jobList(phone).jobListView, SOURCED_ACCOUNTANT).interestedButton.performClick();
        phone.settle();
        assertFalse(shownIds(adapter(phone)).contains(SOURCED_ACCOUNTANT));
        phone.waitFor("the bookmark at the server", () -> serverBookmarkIds().contains(SOURCED_ACCOUNTANT));

        // The job shown interest in must then turn up in the favourites list, which is opened from
        // the floating button.
        FavoriteJobsFragment favourites = openFavourites(phone);
        phone.waitFor("the favourite", () -> shownIds(favouritesAdapter(favourites)).contains(SOURCED_ACCOUNTANT));
    }

    @Test
    public void companyJobWithTooLowProfileShowsTheDialogInstead() {
        Phone phone = startOnJobs("lowprofile");
        // In the lowprofile scenario, interest on a company job opens the too-low dialog instead
        // of acting, and dismissing that dialog leaves the job in the list.
        row(jobList(phone).jobListView, COMPANY_JAVA).interestedButton.performClick();
        ProfileQualityTooLowToShowInterestDialogFragment dialog =
                dialog(phone, ProfileQualityTooLowToShowInterestDialogFragment.class);
        assertEquals(app.getString(R.string.yootureaccount_complete_interestednotpossible_content_text), dialogText(dialog));
        dialog.dismiss();
        phone.settle();
        assertTrue(shownIds(adapter(phone)).contains(COMPANY_JAVA));

        // The same interest from the details page, confirmed in the dialog, switches to tab 2,
        // closes the details pager and bookmarks nothing.
        shownPage(openDetails(phone, COMPANY_JAVA)).interestedButton.performClick();
        clickDialogButton(phone, dialog(phone, ProfileQualityTooLowToShowInterestDialogFragment.class));
        assertEquals(2, currentTab(phone));
        assertNull(fragment(phone, JobDetailsPagerFragment.class));
        assertTrue(serverBookmarkIds().isEmpty());
    }

    @Test
    public void companyJobInterestAsksToConfirmVisibilityThenShowsSimilarJobs() {
        // improveProfile runs as setup, so interest on a company job reaches the visibility
        // confirmation rather than the too-low dialog seen in the lowprofile scenario.
        Phone phone = startOnJobs("confirm", JobScreens::improveProfile);
        row(jobList(phone).jobListView, COMPANY_ANDROID).interestedButton.performClick();
        InterestedVisibilityConfirmationDialogFragment dialog =
                dialog(phone, InterestedVisibilityConfirmationDialogFragment.class);
        // The dialog text must equal the server's interested-visibility step message, and the step
        // stays unanswered until the button is clicked.
        assertEquals(interestedVisibilityStep().get("message").getAsString(), dialogText(dialog));
        assertFalse(serverInterestedVisibilityAnswered());
        clickDialogButton(phone, dialog);
        phone.waitFor("the confirmation and the interest at the server",
                () -> serverInterestedVisibilityAnswered() && serverBookmarkIds().contains(COMPANY_ANDROID));
        assertFalse(shownIds(adapter(phone)).contains(COMPANY_ANDROID));

        // The similar jobs come from the corporate morelikethis endpoint for COMPANY_JAVA. More
        // than one is required so that the header uses the plural string with its count.
        List<Integer> similar = ids(server("GET", "/api/v2.0/users/vacancies/morecorporatelikethis?vacancyId=" + COMPANY_JAVA,
                null).getAsJsonObject().getAsJsonArray("vacancies"));
        assertTrue(similar.size() > 1);
        // Visibility is already answered at this point, so interest opens the similar job cards
        // straight away with no dialog to click.
        shownPage(openDetails(phone, COMPANY_JAVA)).interestedButton.performClick();
        phone.waitFor("the similar job cards", () -> phone.top() instanceof SimilarFentavexJobCardsActivity);
        assertTrue(serverBookmarkIds().contains(COMPANY_JAVA));
        SimilarFentavexJobCardsActivity cards = (SimilarFentavexJobCardsActivity) phone.top();
        assertEquals(app.getString(R.string.jobs_similaryooturejob_card_titleseveral, similar.size()), cards.headerText.getText());
        // The pager holds one page more than there are similar jobs; for example, three similar
        // jobs give four pages.
        assertEquals(similar.size() + 1, cards.pager.getAdapter().getCount());

        // Skipping the cards returns to the list, where COMPANY_JAVA is gone and the details pager
        // is closed.
        phone.click(R.id.skip);
        phone.settle();
        assertFalse(shownIds(adapter(phone)).contains(COMPANY_JAVA));
        assertNull(fragment(phone, JobDetailsPagerFragment.class));
    }

    @Test
    public void dismissedJobsLeaveAndDoNotComeBack() {
        Phone phone = startOnJobs("dismiss");
        // One job is dismissed and another bookmarked, so the favourites list that follows must
        // hold exactly one entry, SOURCED_SALES.
        row(jobList(phone).jobListView, SOURCED_ACCOUNTANT).dismissButton.performClick();
        row(jobList(phone).jobListView, SOURCED_SALES).interestedButton.performClick();
        phone.settle();
        FavoriteJobsFragment favourites = openFavourites(phone);
        phone.waitFor("the favourite", () -> favouritesAdapter(favourites).getItemCount() == 1);
        row(favourites.jobListView, SOURCED_SALES).joblistEntry.performClick();
        phone.settle();
        // The trash button on a favourite's details removes the bookmark, which leaves the
        // favourites adapter empty.
        fragment(phone, JobListJobDetailsFragment.class).trashButton.performClick();
        phone.settle();
        assertEquals(0, favouritesAdapter(favourites).getItemCount());
        favourites.close.performClick();
        phone.settle();

        // Dismissing from the details page also closes the pager.
        shownPage(openDetails(phone, COMPANY_JAVA)).dismissButton.performClick();
        phone.settle();
        assertNull(fragment(phone, JobDetailsPagerFragment.class));

        // Each of the three jobs, whether dismissed or trashed, must leave both the server's
        // bookmarks and its job list, and then the shown list as well.
        List<Integer> gone = Arrays.asList(SOURCED_ACCOUNTANT, COMPANY_JAVA, SOURCED_SALES);
        phone.waitFor("the dismissals at the server", () -> serverBookmarkIds().isEmpty()
                && serverJobIds().stream().noneMatch(gone::contains));
        assertTrue(shownIds(adapter(phone)).stream().noneMatch(gone::contains));
    }

    @Test
    public void favouritesListTheBookmarksAndOpenTheirDetailsWithTrash() {
        Phone phone = startOnJobs("favourites");
        row(jobList(phone).jobListView, SOURCED_ACCOUNTANT).interestedButton.performClick();
        phone.settle();
        FavoriteJobsFragment favourites = openFavourites(phone);
        // While favourites are open, the job list's subtitle switches to the favourites title.
        assertEquals(app.getString(R.string.jobs_favourites_favourites_text_title), subtitle(jobList(phone)));
        // List equality is ordered, so favourites must show the server's bookmarks in the server's
        // order.
        phone.waitFor("the bookmarks", () -> shownIds(favouritesAdapter(favourites)).equals(serverBookmarkIds()));

        row(favourites.jobListView, SOURCED_ACCOUNTANT).joblistEntry.performClick();
        phone.settle();
        JobListJobDetailsFragment details = fragment(phone, JobListJobDetailsFragment.class);
        assertEquals("Accountant", ((TextView) details.getView().findViewById(R.id.job_title)).getText().toString());
        // Details opened from favourites show trash in place of the interested button.
        assertTrue(details.trashButton.isShown());
        assertFalse(details.interestedButton.isShown());
        phone.waitFor("the view at the server", () -> reported(SOURCED_ACCOUNTANT));

        // Going back and closing favourites removes the fragment and restores the region subtitle.
        phone.top().onBackPressed();
        phone.settle();
        favourites.close.performClick();
        phone.settle();
        assertNull(fragment(phone, FavoriteJobsFragment.class));
        assertEquals(app.getString(R.string.region_all), subtitle(jobList(phone)));
    }

    @Test
    public void moreJobsLikeThisReturnsWhetherJobsWereUpdated() {
        Phone phone = startOnJobs("morelike");
        // This uses the general morelikethis endpoint, not the corporate one used for the similar
        // job cards.
        List<Integer> like = ids(server("GET", "/api/v2.0/users/vacancies/morelikethis?vacancyId=" + COMPANY_JAVA, null)
                .getAsJsonObject().getAsJsonArray("vacancies"));
        assertTrue(like.contains(COMPANY_ANDROID));
        JobListJobDetailsFragment page = shownPage(openDetails(phone, COMPANY_JAVA));

        MoreJobsLikeThisActivity more = openMoreLikeThis(phone, page);
        // With the activity on top, adapter(phone) yields its list, which must show the server's
        // ids exactly and in the same order.
        assertEquals(like, shownIds(adapter(phone)));
        assertEquals("Senior Java Developer", subtitle(fragment(phone, MoreJobsLikeThisFragment.class)));
        phone.click(R.id.close_button);
        phone.settle();
        // The default passed here is true, so only an extra that is present and false passes:
        // closing without any change must report no update.
        assertFalse(shadowOf(more).getResultIntent().getBooleanExtra(MoreJobsLikeThisActivity.EXTRA_JOBS_UPDATED, true));

        more = openMoreLikeThis(phone, page);
        // A dismissal inside more-jobs-like-this must report an update, which the default of false
        // makes sure is present and true, and the main list then reloads without the dismissed
        // job.
        row(fragment(phone, MoreJobsLikeThisFragment.class).jobListView, COMPANY_ANDROID).dismissButton.performClick();
        phone.settle();
        phone.click(R.id.close_button);
        phone.settle();
        assertTrue(shadowOf(more).getResultIntent().getBooleanExtra(MoreJobsLikeThisActivity.EXTRA_JOBS_UPDATED, false));
        phone.waitFor("the reloaded list", () -> !shownIds(adapter(phone)).contains(COMPANY_ANDROID));
        assertFalse(serverJobIds().contains(COMPANY_ANDROID));
    }

    /**
     * Returns only once the activity is on top and its adapter has at least one item, so callers
     * can look up rows right away.
     */
    private static MoreJobsLikeThisActivity openMoreLikeThis(Phone phone, JobListJobDetailsFragment page) {
        page.moreJobsLikeThisButton.performClick();
        phone.waitFor("more jobs like this", () -> phone.top() instanceof MoreJobsLikeThisActivity
                && adapter(phone) != null && adapter(phone).getItemCount() > 0);
        phone.settle();
        return (MoreJobsLikeThisActivity) phone.top();
    }

    /**
     * Waits for the fragment to exist after the tap, so the returned reference is not null.
     */
    private static FavoriteJobsFragment openFavourites(Phone phone) {
        tap(jobList(phone).floatingFavoriteJobsButton);
        phone.waitFor("the favourites", () -> fragment(phone, FavoriteJobsFragment.class) != null);
        phone.settle();
        return fragment(phone, FavoriteJobsFragment.class);
    }

    /**
     * The favourites list view's adapter, cast so the shared id and count helpers work on it.
     */
    private static AbstractJobListAdapter favouritesAdapter(FavoriteJobsFragment favourites) {
        return (AbstractJobListAdapter) favourites.jobListView.getAdapter();
    }
}
