package com.fentavex.app.ui.jobs;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

import static com.fentavex.app.Phone.server;

/**
 * Steps the job tests share: reaching the Jobs tab from the start, finding the screens' parts, the user's
 * gestures the host has no call for, and the stand-in server's state as the signed-in account sees it.
 */
final class JobScreens {

    static final int SOURCED_ACCOUNTANT = 201;
    static final int COMPANY_JAVA = 101;

    private JobScreens() {
    }

    /** Signs in a new account and opens the Jobs tab. */
    static Phone startOnJobs(String name) {
        return startOnJobs(name, () -> { });
    }

    /** Signs in a new account, gives it the server-side state of the setup, starts the app and opens the Jobs tab. */
    static Phone startOnJobs(String name, Runnable serverSetup) {
        Phone phone = startOnMain(name, serverSetup);
        phone.click(R.id.tab_jobs);
        phone.waitFor("the job list", () -> adapter(phone) != null && adapter(phone).getItemCount() > 0);
        phone.settle();
        return phone;
    }

    static Phone startOnMain(String name, Runnable serverSetup) {
        Phone.signIn(name + System.nanoTime());
        serverSetup.run();
        Phone phone = Phone.start();
        phone.waitFor("the main screen", () -> phone.top() instanceof MainActivity);
        return phone;
    }

    /** Leaves the app with back and starts it again from the launcher, as the user does. */
    static Phone restart(Phone phone) {
        phone.top().onBackPressed();
        phone.settle();
        return Phone.start();
    }

    static JobListFragment jobList(Phone phone) {
        return fragment(phone, JobListFragment.class);
    }

    static AbstractJobListAdapter adapter(Phone phone) {
        return phone.top() instanceof JobAdapterStorage ? ((JobAdapterStorage) phone.top()).getJobListAdapter() : null;
    }

    static List<Integer> shownIds(AbstractJobListAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.get(i).getId());
        }
        return ids;
    }

    /** The row of a job as the list shows it, scrolled to as the user does. */
    static JobViewHolder row(RecyclerView list, int jobId) {
        return (JobViewHolder) list.getChildViewHolder(item(list, view -> ((Job) view.getTag()).getId() == jobId));
    }

    /**
     * The first whole row of the list that fits, scrolled to as the user does. The touch on the list also lets
     * it lay out changes made while a detail was on top (they wait for the next scroll otherwise).
     */
    static View item(RecyclerView list, Predicate<View> which) {
        list.scrollBy(0, -100000);
        for (int scroll = 0; scroll < 50; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i);
                if (list.getChildAdapterPosition(view) != RecyclerView.NO_POSITION && view.getBottom() <= list.getHeight()
                        && which.test(view)) {
                    return view;
                }
            }
            list.scrollBy(0, list.getHeight() / 3);
        }
        throw new AssertionError("no such row in " + list);
    }

    /** The row showing the text in its view of the id. */
    static View item(RecyclerView list, int id, String text) {
        return item(list, view -> text.equals(((TextView) view.findViewById(id)).getText().toString()));
    }

    /** Taps a row of the Jobs tab and waits for the details pager. */
    static JobDetailsPagerFragment openDetails(Phone phone, int jobId) {
        row(jobList(phone).jobListView, jobId).joblistEntry.performClick();
        phone.waitFor("the details", () -> fragment(phone, JobDetailsPagerFragment.class) != null);
        phone.settle();
        return fragment(phone, JobDetailsPagerFragment.class);
    }

    /** The details page the pager shows. */
    static JobListJobDetailsFragment shownPage(JobDetailsPagerFragment pager) {
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint()) {
                return (JobListJobDetailsFragment) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A short tap, as FloatingClippyListener tells a tap from a drag. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    static <T extends Fragment> T fragment(Phone phone, Class<T> type) {
        return phone.top() instanceof FragmentActivity
                ? find(((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments(), type) : null;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (fragment == null || fragment.isRemoving()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a dialog of the type and returns it once its view is up. */
    static <T extends DialogFragment> T dialog(Phone phone, Class<T> type) {
        phone.waitFor(type.getSimpleName(), () -> {
            T dialog = fragment(phone, type);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        return fragment(phone, type);
    }

    static String dialogText(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.info_text)).getText().toString();
    }

    static void clickDialogButton(Phone phone, DialogFragment dialog) {
        dialog.getDialog().findViewById(R.id.button1).performClick();
        phone.settle();
    }

    static int currentTab(Phone phone) {
        return ((ViewPager) phone.top().findViewById(R.id.viewpager)).getCurrentItem();
    }

    static String badge(Phone phone) {
        return ((TextView) phone.top().findViewById(R.id.tab_jobs).findViewById(R.id.badge_text)).getText().toString();
    }

    static String subtitle(Fragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.subtitle_text)).getText().toString();
    }

    // ------------------------------------------------------------------ the server, as the account sees it

    /** The server's matches for the account, in its order. */
    static List<Integer> serverJobIds() {
        return ids(server("GET", "/api/v2.0/users/vacancies", null).getAsJsonObject().getAsJsonArray("vacancies"));
    }

    static String serverViewStatus(int jobId) {
        for (JsonElement wrapper : server("GET", "/api/v2.0/users/vacancies", null).getAsJsonObject()
                .getAsJsonArray("vacancies")) {
            if (wrapper.getAsJsonObject().getAsJsonObject("vacancyDto").get("id").getAsInt() == jobId) {
                return wrapper.getAsJsonObject().get("viewStatus").getAsString();
            }
        }
        return null;
    }

    /** The ids of the account's bookmarks (every relation but DISMISSED). */
    static List<Integer> serverBookmarkIds() {
        return ids(server("GET", "/api/v2.0/users/vacancies/bookmarks", null).getAsJsonArray());
    }

    static JsonObject serverSettings() {
        return server("GET", "/api/v1.0/users/settings", null).getAsJsonObject();
    }

    static JsonObject interestedVisibilityStep() {
        for (JsonElement step : server("GET", "/api/v1.0/onboarding", null).getAsJsonObject().getAsJsonArray("steps")) {
            if ("INTERESTED_VISIBILITY".equals(step.getAsJsonObject().get("type").getAsString())) {
                return step.getAsJsonObject();
            }
        }
        throw new AssertionError("no interested visibility step");
    }

    static boolean serverInterestedVisibilityAnswered() {
        return interestedVisibilityStep().get("answered").getAsBoolean();
    }

    static boolean reported(int jobId) {
        long accountId = new Preferences(RuntimeEnvironment.getApplication()).getAccountId();
        return StubServer.jobReports().contains(accountId + ":" + jobId);
    }

    static List<Integer> ids(Iterable<JsonElement> wrappers) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement wrapper : wrappers) {
            ids.add(wrapper.getAsJsonObject().getAsJsonObject("vacancyDto").get("id").getAsInt());
        }
        return ids;
    }

    /** Education, experience, a language and three skills: the server's quality 1.0, above its threshold. */
    static void improveProfile() {
        server("PATCH", "/api/v2.0/users/me/profiles/fentavex", "{"
                + "\"educationContainer\":{\"education\":[{\"degree\":\"degree_master\",\"fieldOfEducation\":\"Computer science\"}]},"
                + "\"experienceContainer\":{\"experience\":[{\"occupation\":\"Developer\",\"industryGroup\":\"industry_it\","
                + "\"startDate\":\"2012-01\"}]},"
                + "\"languages\":{\"langs\":[{\"language\":\"language_de\",\"level\":\"language_level_native\"}]},"
                + "\"skills\":{\"skills\":[\"Java\",\"SQL\",\"Scrum\"]}}");
    }

    /** Declines the recruiter's pending chat request of a new account, so no request cards come first. */
    static void declineChatRequest() {
        for (JsonElement item : server("GET", "/api/v1.0/communications/conversationvacancies", null).getAsJsonArray()) {
            JsonObject conversation = item.getAsJsonObject().getAsJsonObject("conversation");
            if ("IN".equals(conversation.get("type").getAsString())) {
                server("PATCH", "/api/v1.0/communications/conversations", "{\"inviteStatusUpdate\":{\"conversationId\":\""
                        + conversation.get("externalConversationId").getAsString() + "\",\"inviteStatus\":\"DECLINED\"}}");
            }
        }
    }
}
