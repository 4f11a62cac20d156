/*
 * Tests the pager of new company job cards that appears at start. Each test runs a first session
 * on main with its setup, then restarts to reach a session in which NewFentavexJobCardsActivity
 * comes up. The expected cards are derived from the server's vacancies as company jobs within the
 * shown matches, in list order, and they are compared with the pager's header count and card
 * titles. The card helper finds whichever card page fragment is visible.
 */
package com.fentavex.app.ui.jobs;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.fentavex.app.Phone.server;
import static com.fentavex.app.ui.jobs.JobScreens.adapter;
import static com.fentavex.app.ui.jobs.JobScreens.currentTab;
import static com.fentavex.app.ui.jobs.JobScreens.interestedVisibilityStep;
import static com.fentavex.app.ui.jobs.JobScreens.restart;
import static com.fentavex.app.ui.jobs.JobScreens.serverBookmarkIds;
import static com.fentavex.app.ui.jobs.JobScreens.serverInterestedVisibilityAnswered;
import static com.fentavex.app.ui.jobs.JobScreens.serverJobIds;
import static com.fentavex.app.ui.jobs.JobScreens.shownIds;
import static com.fentavex.app.ui.jobs.JobScreens.startOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new company job cards at start. */
@RunWith(PhoneRunner.class)
public class JobCardsTest {

    /**
     * Used only to format the expected header and hint strings from resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void companyJobCardsAtStartTakeDismissalAndInterest() {
        // The first session must stay on MainActivity; the cards are expected only after restart.
        Phone first = startOnMain("cards", () -> {
            JobScreens.improveProfile();
            JobScreens.declineChatRequest();
        });
        first.settle();
        assertTrue(first.top() instanceof MainActivity);
        List<Integer> company = shownCompanyJobs();
        // More than two company jobs give at least three cards, so dismissal, interest and a
        // further card can all be checked.
        assertTrue(company.size() > 2);

        Phone phone = restart(first);
        NewFentavexJobCardsActivity cards = waitForCards(phone);
        // The header is formatted with the 1-based card position and the total, for example 1 of 4
        // here and 2 of 4 after one dismissal.
        assertEquals(app.getString(R.string.jobs_newyooturejob_card_titleseveral, 1, company.size()), cards.headerText.getText());
        assertEquals(title(company.get(0)), card(cards).jobTitle.getText().toString());

        card(cards).dismissButton.performClick();
        phone.waitFor("the second card", () -> cards.pager.getCurrentItem() == 1);
        phone.settle();
        assertEquals(app.getString(R.string.jobs_newyooturejob_card_titleseveral, 2, company.size()), cards.headerText.getText());
        assertEquals(title(company.get(1)), card(cards).jobTitle.getText().toString());

        // Interest shows the visibility hint on the card itself, and "got it" both answers the
        // step and bookmarks the job before moving to the third card.
        card(cards).interestedButton.performClick();
        phone.waitFor("the visibility hint", () -> card(cards).gotItButton.isShown());
        assertEquals(interestedVisibilityStep().get("message").getAsString(), card(cards).hintText.getText().toString());
        card(cards).gotItButton.performClick();
        phone.waitFor("the third card", () -> cards.pager.getCurrentItem() == 2);
        assertTrue(serverInterestedVisibilityAnswered());
        assertTrue(serverBookmarkIds().contains(company.get(1)));
        assertFalse(serverJobIds().contains(company.get(0)));

        // Index company.size() is one past the last card; with three cards at 0 to 2 it is 3, and
        // moving there returns to MainActivity, whose reloaded list lacks both handled jobs.
        cards.pager.setCurrentItem(company.size());
        phone.waitFor("the job list", () -> phone.top() instanceof MainActivity);
        phone.waitFor("the reloaded list", () -> !shownIds(adapter(phone)).contains(company.get(0))
                && !shownIds(adapter(phone)).contains(company.get(1)));
    }

    @Test
    public void cardInterestWithTooLowProfileLeadsToProfessionalMe() {
        // No improveProfile here, so card interest meets the too-low profile path.
        Phone first = startOnMain("cardslow", JobScreens::declineChatRequest);
        first.settle();
        Phone phone = restart(first);
        waitForCards(phone);
        // The activity is looked up again after rotation, so the test works on the instance now on
        // top.
        phone.rotate();
        NewFentavexJobCardsActivity cards = waitForCards(phone);

        card(cards).interestedButton.performClick();
        phone.waitFor("the profile hint", () -> card(cards).gotItButton.isShown());
        assertEquals(app.getString(R.string.yootureaccount_complete_interestednotpossible_content_text),
                card(cards).hintText.getText().toString());
        assertTrue(card(cards).hintIcon.isShown());
        card(cards).gotItButton.performClick();
        // "Got it" on the profile hint leads to tab 2 of the main screen and bookmarks nothing.
        phone.waitFor("professional.me", () -> phone.top() instanceof MainActivity && currentTab(phone) == 2);
        assertTrue(serverBookmarkIds().isEmpty());
    }

    private static NewFentavexJobCardsActivity waitForCards(Phone phone) {
        phone.waitFor("the new job cards", () -> phone.top() instanceof NewFentavexJobCardsActivity);
        phone.settle();
        return (NewFentavexJobCardsActivity) phone.top();
    }

    /** The card the pager shows. */
    private static AbstractJobCardPage card(AbstractJobCardsActivity cards) {
        // The pager keeps neighbouring pages as fragments too, so the shown one is picked by its
        // user-visible hint; if no card is visible, an AssertionError fails the test.
        for (Fragment fragment : cards.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbstractJobCardPage && fragment.getUserVisibleHint()) {
                return (AbstractJobCardPage) fragment;
            }
        }
        throw new AssertionError("no card shown");
    }

    /** The company jobs among the matches the list shows, in its order. */
    private static List<Integer> shownCompanyJobs() {
        JsonObject response = server("GET", "/api/v2.0/users/vacancies", null).getAsJsonObject();
        JsonArray vacancies = response.getAsJsonArray("vacancies");
        List<Integer> ids = new ArrayList<>();
        // Only the first nrOfMatchesToShow vacancies count; for example, 10 to show out of 25
        // scans 10, and 10 to show out of 5 scans all 5.
        for (int i = 0; i < Math.min(response.get("nrOfMatchesToShow").getAsInt(), vacancies.size()); i++) {
            JsonObject vacancy = vacancies.get(i).getAsJsonObject().getAsJsonObject("vacancyDto");
            if ("CORPORATE".equals(vacancy.get("vacancyType").getAsString())) {
                ids.add(vacancy.get("id").getAsInt());
            }
        }
        return ids;
    }

    /**
     * A job's title from the single-vacancy endpoint, used to check which job a card shows.
     */
    private static String title(int jobId) {
        return server("GET", "/api/v1.0/users/vacancies/" + jobId, null).getAsJsonObject()
                .getAsJsonObject("vacancyDto").get("jobTitle").getAsString();
    }
}
