/*
 * Hosts the three main tabs in a ViewPager, shows detail fragments over the pager when event-bus
 * requests arrive, and launches a one-time card screen. onCreate picks the start tab in this
 * order: a first-launch-after-login preference, then the intent's "tab" extra, then a Branch deep
 * link path, and otherwise JOBS. Child fragments hand over conversation requests and job lists
 * through the storage interfaces. Each setter, and also onResume, calls showCardsIfNeeded, which
 * waits until the needed data has arrived and then launches at most one card activity. Results
 * from those activities only set flags, and onResume turns the flags into bus posts or a tab
 * switch.
 */
package com.fentavex.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.ConversationAndJob;
import com.fentavex.app.backend.domain.Job;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.jobs.AbstractJobListAdapter;
import com.fentavex.app.ui.jobs.JobAdapterStorage;
import com.fentavex.app.ui.jobs.JobDetailsPagerFragment;
import com.fentavex.app.ui.jobs.JobListFragment;
import com.fentavex.app.ui.jobs.NewFentavexJobCardsActivity;
import com.fentavex.app.ui.jobs.FentavexJobStorage;
import com.fentavex.app.ui.messagecenter.ConversationHistoryFragment;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestActivity;
import com.fentavex.app.ui.messagecenter.IncomingConversationRequestStorage;
import com.fentavex.app.ui.messagecenter.MessageCenterJobDetailsFragment;
import com.fentavex.app.ui.prome.PeerGroupFragment;
import com.fentavex.app.ui.prome.ProfileFragment;
import com.fentavex.app.util.HockeyAppHelper;
import com.fentavex.app.util.RequestCode;
import com.fentavex.app.widget.TabBarButtonView;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Registered as a back-stack listener so that the tab buttons' back arrows follow the detail
 * fragment as it is added or popped.
 */
public class MainActivity extends NetworkErrorHandlerActivity implements FragmentManager.OnBackStackChangedListener, JobAdapterStorage, FentavexJobStorage, IncomingConversationRequestStorage, DeepLinkDataProvider {

    /**
     * Keys for the only two flags kept across a state save and restore.
     */
    private static final String EXTRA_SHOW_CARDS = "show_cards";
    private static final String EXTRA_DID_RECEIVE_INCOMING_CONVERSATION_REQUESTS = "did_receive_incoming_conversation_requests";
    /**
     * One tag serves the add transaction, its back-stack entry and every lookup of the detail
     * fragment.
     */
    private static final String DETAIL_FRAGMENT_TAG = "detail_fragment";
    /**
     * The overview path selects PROFESSIONAL_ME. Any path with the conversation prefix selects
     * MESSAGE_CENTER, and a conversation path other than the overview also carries a conversation
     * id.
     */
    private static final String DEEP_LINK_PATH_PROME_OVERVIEW = "prome/overview";
    private static final String DEEP_LINK_PATH_CONVERSATION_PREFIX = "conversation/";
    private static final String DEEP_LINK_PATH_CONVERSATION_OVERVIEW = "conversation/overview";

    @Inject Preferences preferences;
    @Inject Adjust adjust;

    @BindView(R.id.tab_message_center) TabBarButtonView messageCenterButton;
    @BindView(R.id.tab_jobs) TabBarButtonView jobsButton;
    @BindView(R.id.tab_professionalme) TabBarButtonView professionalMeButton;

    @BindView(R.id.viewpager) ViewPager pager;

    /**
     * Tab whose button shows the back arrow while a detail is open. Set when a detail is added,
     * and cleared when it is hidden.
     */
    private Navigation.Tab currentDetailTab;
    /**
     * Set in onActivityResult, and acted on and then reset in onResume, which Android calls after
     * delivering the result.
     */
    private boolean conversationsUpdated;
    private boolean jobsUpdated;
    private boolean showProfessionalMe;
    /**
     * Whether a card screen may still be shown. It is cleared on the very first launch, after a
     * card activity is started, or once there is nothing to show.
     */
    private boolean showCards = true;
    /**
     * Each list has a flag that tells whether its data arrived at all, so an empty list that came
     * in is told apart from one not loaded yet.
     */
    private boolean didReceiveIncomingConversationRequests = false;
    private ArrayList<ConversationAndJob> incomingConversationRequests = new ArrayList<>();
    private boolean didReceiveFentavexJobs = false;
    private ArrayList<Job> fentavexJobs = new ArrayList<>();
    /**
     * Set by the job list. showCardsIfNeeded asks it whether each fentavex job is known.
     */
    private AbstractJobListAdapter jobListAdapter;
    /**
     * Conversation id from a deep link, read by the message center through DeepLinkDataProvider.
     * It stays null whenever the start tab came from the preference or the intent.
     */
    private String initialConversationId;

    /**
     * Makes this activity the only one in a new task. A non-null tab goes into the "tab" extra
     * that onCreate reads; with null, onCreate picks the tab itself.
     */
    public static void startOnTabFromActivity(@Nullable Navigation.Tab tab, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MainActivity.class);
        // Start in a fresh task so that there is no backstack, only the specified tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        if (tab != null) {
            intent.putExtra("tab", tab);
        }
        fromActivity.overridePendingTransition(0,0); // block fade in / fade out animation
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills preferences and adjust, which the rest of onCreate and
        // sendAnalyticsEvent use, so it must come first.
        FentavexApplication.getComponent().inject(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this); // connect annotated views from activity_main.xml
        // Must follow ButterKnife.bind, because it uses pager and the tab buttons.
        setupViewPager(); // connect pager and associate to button listeners

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        Navigation.Tab tab = null;

        // Example: on the first launch after login the tab is already PROFESSIONAL_ME, so any deep
        // link is skipped below and initialConversationId stays null.
        if (preferences.isFirstAppLaunchAfterLogin()) {
            // coming from onboarding: show professionalme
            preferences.setIsFirstAppLaunchAfterLogin(false);
            tab = Navigation.Tab.PROFESSIONAL_ME;
        } else {
            // check for tab in intent
            tab = (Navigation.Tab) getIntent().getSerializableExtra("tab");
        }

        if (preferences.isFirstAppLaunch()) {
            // on the very first launch, don't show cards
            preferences.setIsFirstAppLaunch(false);
            showCards = false;
        }

        JSONObject deepLinkData = Branch.getInstance().getLatestReferringParams();
        Timber.d("deep link data is %s", deepLinkData);
        // Deep link data is used only when neither the preference nor the intent chose a tab.
        if (tab == null && deepLinkData != null) {
            String deepLinkPath = getDeepLinkPath(deepLinkData);
            Timber.d("deep link path is %s", deepLinkPath);
            // A path that is missing or unknown gives null here, so the JOBS default below
            // applies.
            tab = getTabForDeepLinkPath(deepLinkPath);
            initialConversationId = getInitialConversationIdFromDeepLinkPath(deepLinkPath);
            Timber.d("initial conversation id is %s", initialConversationId);
        }

        if (tab == null) {
            tab = Navigation.Tab.JOBS;
        }

        Timber.d("starting on tab %s", tab);
        // Compared before setCurrentItem, because afterwards the current item always equals the
        // start tab.
        boolean pageChanges = pager.getCurrentItem() != tab.ordinal();
        // No smooth scroll, so the pager jumps straight to the start tab.
        pager.setCurrentItem(tab.ordinal(), false);
        // Sent here only when the pager already shows the start tab and no page change fires, as
        // a page change sends it itself.
        if (!pageChanges) {
            sendAnalyticsEvent(tab);
        }
    }

    @Nullable
    private String getDeepLinkPath(JSONObject deepLinkData) {
        String deepLinkPath = null;
        if (deepLinkData != null) {
            // A missing "$deeplink_path" key throws JSONException, which is caught so the method
            // returns null.
            try {
                deepLinkPath = deepLinkData.getString("$deeplink_path");
            } catch (JSONException e) {
            }
        }
        return deepLinkPath;
    }

    @Nullable
    private Navigation.Tab getTabForDeepLinkPath(String deepLinkPath) {
        // Example: "prome/overview" gives PROFESSIONAL_ME, both "conversation/overview" and
        // "conversation/42" give MESSAGE_CENTER, and "jobs/1" gives null.
        if (deepLinkPath != null) {
            if (DEEP_LINK_PATH_PROME_OVERVIEW.equals(deepLinkPath)) {
                return Navigation.Tab.PROFESSIONAL_ME;
            } else if (deepLinkPath.startsWith(DEEP_LINK_PATH_CONVERSATION_PREFIX)) {
                return Navigation.Tab.MESSAGE_CENTER;
            }
        }
        return null;
    }

    @Nullable
    private String getInitialConversationIdFromDeepLinkPath(String deepLinkPath) {
        // The overview path gives null, so the message center opens without a conversation. Extra
        // segments are ignored, so "conversation/42/x" also gives "42".
        if (deepLinkPath != null && deepLinkPath.startsWith(DEEP_LINK_PATH_CONVERSATION_PREFIX) && !DEEP_LINK_PATH_CONVERSATION_OVERVIEW.equals(deepLinkPath)) {
            // Takes the second path segment. For example, "conversation/42" gives "42", and
            // "conversation/" gives "".
            return deepLinkPath.split("/", -1)[1];
        }
        return null;
    }

    @Override
    public void setJobListAdapter(AbstractJobListAdapter adapter) {
        this.jobListAdapter = adapter;
    }

    @Override
    public AbstractJobListAdapter getJobListAdapter() {
        return this.jobListAdapter;
    }

    /**
     * Copies the jobs, marks them as received and retries the card check, which may now have
     * everything it needs.
     */
    @Override
    public void setFentavexJobs(List<Job> fentavexJobs) {
        // Clearing first replaces the list instead of appending to it, so repeated calls keep only
        // the latest jobs.
        this.fentavexJobs.clear();
        this.fentavexJobs.addAll(fentavexJobs);
        Timber.d("set %s fentavex job(s)", this.fentavexJobs.size());
        didReceiveFentavexJobs = true;
        showCardsIfNeeded();
    }

    @Override
    public void setRequests(List<ConversationAndJob> conversationRequests) {
        // Clearing first means only the latest requests are kept. Setting the flag after the copy
        // lets showCardsIfNeeded pick between requests and jobs.
        incomingConversationRequests.clear();
        incomingConversationRequests.addAll(conversationRequests);
        Timber.d("set %s incoming conversation request(s)", incomingConversationRequests.size());
        didReceiveIncomingConversationRequests = true;
        showCardsIfNeeded();
    }

    @Override
    protected void onStart() {
        Timber.d("onStart()");
        super.onStart();
        // Registered here and unregistered in onStop, so the update handler lives only while the
        // activity is started.
        HockeyAppHelper.registerUpdateHandler(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only these flags are restored. Both lists stay empty until the storages are set again. The
        // job list loads anew with its new view, so the jobs count as received only when it sets them.
        showCards = savedInstanceState.getBoolean(EXTRA_SHOW_CARDS);
        didReceiveIncomingConversationRequests = savedInstanceState.getBoolean(EXTRA_DID_RECEIVE_INCOMING_CONVERSATION_REQUESTS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each flag is reset before its post, so one activity result causes exactly one post.
        if (jobsUpdated) {
            jobsUpdated = false;
            eventBus.post(new Bus.JobsUpdated());
        }

        if (conversationsUpdated) {
            conversationsUpdated = false;
            eventBus.post(new Bus.ConversationsUpdated());
        }

        // Switches to the PROFESSIONAL_ME tab after a card or more-jobs screen asked for it.
        if (showProfessionalMe) {
            showProfessionalMe = false;
            showProfessionalMe();
        }

        // Retried on every resume, because data may have arrived while another activity was in
        // front.
        showCardsIfNeeded();
    }

    /**
     * Incoming conversation requests take precedence, and fentavex jobs are considered only when
     * the requests arrived empty. While needed data is missing it returns without acting and
     * leaves showCards set for a later call. Example: if jobs arrive first, it logs that no
     * requests were received yet; a later setRequests with an empty list then goes on to the jobs.
     */
    private void showCardsIfNeeded() {
        if (!isFinishing()) { // don't show cards if the activity is in the process of finishing
            if (showCards) {
                if (didReceiveIncomingConversationRequests) {
                    if (!incomingConversationRequests.isEmpty()) {
                        showCards = false;
                        Timber.d("showing incoming conversation requests");
                        // This request code is matched in onActivityResult.
                        IncomingConversationRequestActivity.startForConversationRequests(this, incomingConversationRequests, RequestCode.INCOMING_CONVERSATION_REQUESTS);
                    } else {
                        if (didReceiveFentavexJobs) {
                            // remove all jobs from fentavexJobs that are not known to the job list adapter
                            int originalSize = fentavexJobs.size();
                            Iterator<Job> iterator = fentavexJobs.iterator();
                            while (iterator.hasNext()) {
                                Job job = iterator.next();
                                if (jobListAdapter.getJobWithId(job.getId()) == null) {
                                    iterator.remove();
                                }
                            }
                            Timber.d("removed %s job(s) from list", (originalSize - fentavexJobs.size()));

                            if (!fentavexJobs.isEmpty()) {
                                showCards = false;
                                Timber.d("showing fentavex jobs");
                                // This request code is matched in onActivityResult.
                                NewFentavexJobCardsActivity.startForJobs(this, fentavexJobs, RequestCode.NEW_FENTAVEX_JOB_CARDS);
                            } else {
                                Timber.d("no cards to be shown");
                                // Nothing is left to show, so later calls stop at the first check.
                                showCards = false;
                            }
                        } else {
                            // showCards stays true, so the next setFentavexJobs or onResume call
                            // retries.
                            Timber.d("no fentavex jobs received yet");
                        }
                    }
                } else {
                    Timber.d("no incoming conversation requests received yet");
                }
            } else {
                Timber.d("no need to show any cards");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed, so subscribers hear of it before the back stack is
        // popped.
        eventBus.post(new Bus.OnBackPressed());
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_SHOW_CARDS, showCards);
        outState.putBoolean(EXTRA_DID_RECEIVE_INCOMING_CONVERSATION_REQUESTS, didReceiveIncomingConversationRequests);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        Timber.d("onStop()");
        HockeyAppHelper.unregisterUpdateHandler();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the add in onCreate, so the fragment manager stops calling back into this
        // activity.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    private void setupViewPager() {
        // create and connect view pager using Navigation
        Navigation navigation = new Navigation(getSupportFragmentManager(), this);
        pager.setAdapter(navigation);
        // The limit counts pages on each side of the current one, so the page count keeps every
        // tab fragment alive during tab switches.
        pager.setOffscreenPageLimit(navigation.getCount()); // keep all pages alive
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changing pages closes any open detail first, then refreshes the buttons and
                // tracks the new tab.
                hideDetailsFragmentIfNeeded();
                updateTabButtonState();
                sendAnalyticsEvent(navigation.getTabForPosition(position));
            }
        });

        updateTabButtonState();
    }

    private void sendAnalyticsEvent(Navigation.Tab tab) {
        // A tab without a case here sends no event.
        switch (tab) {
            case JOBS:
                adjust.trackEvent(Adjust.Event.JOB_LIST_VIEWED);
                break;
            case MESSAGE_CENTER:
                adjust.trackEvent(Adjust.Event.MESSAGE_CENTER_VIEWED);
                break;
            case PROFESSIONAL_ME:
                adjust.trackEvent(Adjust.Event.PROFESSIONAL_ME_VIEWED);
                break;
        }
    }

    private void updateTabButtonState() {
        // enable current page button
        int currentPage = pager.getCurrentItem();
        for (Navigation.Tab tab: Navigation.Tab.values()) {
            getNavButtonForTab(tab).setSelected(currentPage == tab.ordinal());
        }

        // disable back buttons and enable back button on current tab (if necessary)
        jobsButton.showBackButton(false);
        messageCenterButton.showBackButton(false);
        professionalMeButton.showBackButton(false);
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
        // A fragment that is being popped can still be found by its tag, so isRemoving excludes it
        // and the arrow hides at once.
        boolean detailShown = detailFragment != null && !detailFragment.isRemoving();
        // After hideDetailsFragmentIfNeeded, currentDetailTab is null, so no arrow shows even if
        // the fragment is still found.
        if (currentDetailTab != null && detailShown) {
            getNavButtonForTab(currentDetailTab).showBackButton(true);
        }
    }

    @NonNull
    private TabBarButtonView getNavButtonForTab(@NonNull Navigation.Tab tab) {
        switch (tab) {
            case JOBS:
                return jobsButton;
            case MESSAGE_CENTER:
                return messageCenterButton;
            case PROFESSIONAL_ME:
                return professionalMeButton;
        }
        // Reached only for a tab with no case above.
        throw new IllegalArgumentException(String.format("Unhandled tab: %s", tab));
    }

    @Subscribe
    public void onEvent(Bus.ShowJobListJobDetails event) {
        // Each detail is added over whatever page is current; the tab argument only decides which
        // button gets the back arrow.
        showDetailsFragment(JobDetailsPagerFragment.newInstance(event.getData(), true, true), Navigation.Tab.JOBS);
    }

    @Subscribe
    public void onEvent(Bus.ShowMessageCenterJobDetails event) {
        showDetailsFragment(MessageCenterJobDetailsFragment.newInstance(event.getConversation(), event.getVacancy()), Navigation.Tab.MESSAGE_CENTER);
    }

    @Subscribe
    public void onEvent(Bus.ShowConversationHistory event) {
        showDetailsFragment(ConversationHistoryFragment.newInstance(event.getConversation(), event.getVacancy()), Navigation.Tab.MESSAGE_CENTER);
    }

    @Subscribe
    public void onEvent(Bus.ShowProfileDetails event) {
        // Unlike the other detail events, this one first switches to PROFESSIONAL_ME, then adds
        // the profile.
        showProfileDetails();
    }


    @Subscribe
    public void onEvent(Bus.ShowProfessionalMe event) {
        showProfessionalMe();
    }

    @Subscribe
    public void onEvent(Bus.ShowPeerGroupDetails event) {
        showDetailsFragment(PeerGroupFragment.newInstance(event.getData()), Navigation.Tab.PROFESSIONAL_ME);
    }

    @Subscribe
    public void onEvent(Bus.UnreadConversationsCount event) {
        // Badge values come straight from the event data.
        messageCenterButton.setBadgeValue(event.getData());
    }

    @Subscribe
    public void onEvent(Bus.NewJobsCount event) {
        jobsButton.setBadgeValue(event.getData());
    }

    private void hideDetailsFragmentIfNeeded() {
        // removes the detail fragment if it is currently open
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
        if (detailFragment != null) {
            // Posted while the fragment is still attached, since popBackStack only queues the pop.
            eventBus.post(new Bus.DetailsFragmentHidden<>(detailFragment));
            // Pops the top back-stack entry, which holds the detail whenever one was added by
            // showDetailsFragment.
            getSupportFragmentManager().popBackStack();
        }
        // Cleared even when no detail was found, so a stale tab never keeps its back arrow.
        currentDetailTab = null; // no detail shown anymore, we have no current detail tab
    }

    private void showDetailsFragment(Fragment fragment, Navigation.Tab tabForDetails) {
        // Set even when the add below is skipped, so a repeat request from another tab moves the
        // back arrow there.
        currentDetailTab = tabForDetails;

        // Skips the add when the fragment under the tag has the same class as the new one, so
        // repeated taps do not stack copies. A fragment of another class is added on top under the
        // same tag.
        if (!fragmentLaunching(DETAIL_FRAGMENT_TAG, fragment)) {
            // add the detail fragment on top of the pager, sliding in from the right
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only the enter and pop-exit animations slide; the exit and pop-enter animations are
            // none.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction.add(R.id.viewpager_container, fragment, DETAIL_FRAGMENT_TAG);
            transaction.addToBackStack(DETAIL_FRAGMENT_TAG);
            transaction.commit();
            // Runs the commit now, so the fragment is attached and onBackStackChanged has
            // refreshed the buttons before this returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private boolean fragmentLaunching(String tag, Fragment fragment) {
        Fragment topFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Compares exact classes, so a subclass counts as a different fragment.
        return topFragment != null && topFragment.getClass().equals(fragment.getClass());
    }

    @OnClick({R.id.tab_jobs, R.id.tab_message_center, R.id.tab_professionalme})
    public void onTabButtonClicked(View v) {
        // Closing the detail first makes the tapped tab show its own page, not a detail.
        hideDetailsFragmentIfNeeded();
        switch(v.getId()) {
            case R.id.tab_jobs:
                // Smooth scrolling here, unlike the jump in onCreate. A tap on the tab already
                // shown changes no page, so no view event is sent.
                pager.setCurrentItem(Navigation.Tab.JOBS.ordinal(), true);
                break;
            case R.id.tab_message_center:
                pager.setCurrentItem(Navigation.Tab.MESSAGE_CENTER.ordinal(), true);
                break;
            case R.id.tab_professionalme:
                pager.setCurrentItem(Navigation.Tab.PROFESSIONAL_ME.ordinal(), true);
        }
    }

    @Override
    public void onBackStackChanged() {
        Timber.d("onBackStackChanged()");
        // Runs for every add and pop of the detail, keeping the back arrows in step.
        updateTabButtonState();
    }

    /**
     * @return The conversation id the tab should initially display, or null.
     */
    @Nullable
    @Override
    public String getInitialConversationId() {
        return initialConversationId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results only set flags or post an event; onResume acts on the flags afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult(%s,%s)", requestCode, resultCode);
        // A social connection is reported only on RESULT_OK.
        if (requestCode == RequestCode.ADD_PROVIDER && resultCode == RESULT_OK) {
            eventBus.post(new Bus.SocialConnectionAdded());
        } else if (requestCode == RequestCode.MORE_JOBS_LIKE_THIS) {
            // With no data, both flags keep their earlier values.
            if (data != null) {
                boolean jobsUpdated = data.getBooleanExtra("jobs_updated", false);
                boolean showProfessionalMe = data.getBooleanExtra("show_professional_me", false);
                Timber.d("coming back from more jobs like this, jobs updated is %s, show professional me is %s", jobsUpdated, showProfessionalMe);
                this.jobsUpdated = jobsUpdated;
                this.showProfessionalMe = showProfessionalMe;
            }
        } else if (requestCode == RequestCode.INCOMING_CONVERSATION_REQUESTS) {
            // Only the conversations flag is set here; jobs and the tab switch are left as they
            // were.
            boolean conversationsUpdated = data.getBooleanExtra("conversations_updated", false);
            Timber.d("coming back from incoming conversation requests, conversations updated is %s", conversationsUpdated);
            this.conversationsUpdated = conversationsUpdated;
        } else if (requestCode == RequestCode.NEW_FENTAVEX_JOB_CARDS) {
            // A missing extra reads as false, which also overwrites a flag still pending from an
            // earlier result.
            boolean jobsUpdated = data.getBooleanExtra("jobs_updated", false);
            boolean showProfessionalMe = data.getBooleanExtra("show_professional_me", false);
            Timber.d("coming back from new fentavex job cards, jobs updated is %s, show professional me is %s", jobsUpdated, showProfessionalMe);
            this.jobsUpdated = jobsUpdated;
            this.showProfessionalMe = showProfessionalMe;
        } else if (requestCode == RequestCode.SIMILAR_FENTAVEX_JOB_CARDS) {
            boolean jobsUpdated = data.getBooleanExtra("jobs_updated", false);
            boolean showProfessionalMe = data.getBooleanExtra("show_professional_me", false);
            Timber.d("coming back from similar fentavex job cards, jobs updated is %s, show professional me is %s", jobsUpdated, showProfessionalMe);
            this.jobsUpdated = jobsUpdated;
            this.showProfessionalMe = showProfessionalMe;
        }
    }

    private void showProfileDetails() {
        // Switching to the tab first also closes any open detail, so the profile becomes the only
        // detail.
        showProfessionalMe();
        showDetailsFragment(ProfileFragment.newInstance(), Navigation.Tab.PROFESSIONAL_ME);
    }

    private void showProfessionalMe() {
        JobListFragment.clearBackStack(getSupportFragmentManager());
        hideDetailsFragmentIfNeeded();
        // Animated, so a page change fires onPageSelected, which hides details again and tracks
        // the tab. If the pager already shows PROFESSIONAL_ME, no page change fires and no event
        // is sent.
        pager.setCurrentItem(Navigation.Tab.PROFESSIONAL_ME.ordinal(), true);
    }
}
