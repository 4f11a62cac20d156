/*
 * Drives the profile's attribute screen end to end on a simulated phone. Each test signs in its
 * own account, opens the profile, taps an add button or an existing item, fills the form, and then
 * checks two things: the list the server stores (through Server.profileList) and the rows the
 * profile shows. The helpers add, edit and close move between MainActivity and AttributeActivity
 * and wait until the expected screen is on top. assertNothingSent checks that a rejected form
 * stays open and that the server list stays empty. An accepted add keeps the form open and
 * cleared, while an accepted edit or delete closes it.
 */
package com.fentavex.app.ui.prome;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.ui.custom.FentavexDatePickerDialogFragment;
import com.fentavex.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.fentavex.app.ui.prome.ProfileScreens.detail;
import static com.fentavex.app.ui.prome.ProfileScreens.items;
import static com.fentavex.app.ui.prome.ProfileScreens.list;
import static com.fentavex.app.ui.prome.ProfileScreens.openProfile;
import static com.fentavex.app.ui.prome.ProfileScreens.text;
import static com.fentavex.app.ui.prome.ProfileScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding, editing and deleting each kind of profile attribute through AttributeActivity and its
 * pickers, and the checks that keep an incomplete form from being sent.
 */
@RunWith(PhoneRunner.class)
public class AttributeTest {

    @Test
    public void educationIsAddedEditedAndDeletedAndTheQualityFollows() {
        // The nanoTime suffix makes the account name differ on every run, so no two tests or runs
        // share an account.
        Phone phone = Phone.startSignedIn("education" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_education);
        TextView field = form.findViewById(R.id.field);
        field.setText("Physics");
        select(form.findViewById(R.id.spinner), "Master's degree");
        phone.click(R.id.button_accept);
        // An accepted add clears the form instead of closing it, so an empty field is the point
        // after which the server list is read.
        phone.waitFor("saved and cleared", () -> field.getText().length() == 0);
        // The server stores the degree as its key, degree_master, not the label picked in the
        // spinner.
        assertEquals("[{\"fieldOfEducation\":\"Physics\",\"degree\":\"degree_master\"}]",
                Server.profileList("educationContainer", "education").toString());
        assertEquals("Added: Physics - Master's degree", text(form.getWindow().getDecorView(), R.id.toast));
        // After the save, the degree spinner is back on its first entry, as on a fresh form.
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinner)).getSelectedItemPosition());
        // The form stays on top after an add, which is why close is needed to get back to the
        // profile.
        assertSame(form, phone.top());

        close(phone, form, main);
        assertEquals(list("Physics - Master's degree"), items(main, R.id.education_list));
        main.onBackPressed();
        // The quality percentage is read on the main screen after leaving the profile: one
        // education entry gives 25%, and deleting it brings the value back to 0%.
        phone.waitFor("quality 25%", () -> "25%".equals(text(main, R.id.profile_quality_pct)));

        // onBackPressed left the profile, so it has to be opened again before an item can be
        // tapped.
        openProfile(phone);
        form = edit(phone, main, "Physics - Master's degree");
        assertEquals("Edit education", text(form.getWindow().getDecorView(), R.id.title));
        TextView edited = form.findViewById(R.id.field);
        edited.setText("Astrophysics");
        // The keyboard's send action saves like the accept button, and in edit mode it also closes
        // the form.
        edited.onEditorAction(EditorInfo.IME_ACTION_SEND);
        phone.waitFor("edit saved and closed", () -> phone.top() == main);
        assertEquals("[{\"fieldOfEducation\":\"Astrophysics\",\"degree\":\"degree_master\"}]",
                Server.profileList("educationContainer", "education").toString());
        assertEquals(list("Astrophysics - Master's degree"), items(main, R.id.education_list));

        edit(phone, main, "Astrophysics - Master's degree");
        // Deleting from edit mode removes the entry at the server and closes the form.
        phone.click(R.id.button_delete);
        phone.waitFor("deleted and closed", () -> phone.top() == main);
        assertEquals(0, Server.profileList("educationContainer", "education").size());
        assertEquals(list(), items(main, R.id.education_list));
        // With the list empty, the profile shows its hint in place of the rows.
        assertTrue(main.findViewById(R.id.empty_education_list_hint).isShown());
        main.onBackPressed();
        phone.waitFor("quality 0%", () -> "0%".equals(text(main, R.id.profile_quality_pct)));
    }

    @Test
    public void experienceIsAddedWithIndustryAndDatesEditedAndDeletedFromThePopup() {
        Phone phone = Phone.startSignedIn("experience" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_experience);
        View screen = form.getWindow().getDecorView();
        TextView occupation = form.findViewById(R.id.occupation);
        occupation.setText("Nurse");
        ((TextView) form.findViewById(R.id.company)).setText("Spital Zug");
        phone.click(R.id.industry);
        // The industry picker is a fragment found by its tag. The filter text narrows its list so
        // that "Healthcare" is among the rows withText searches, and step lets the filter apply
        // first.
        View industries = form.getSupportFragmentManager().findFragmentByTag("IndustryListFragment").getView();
        ((TextView) industries.findViewById(R.id.filter)).setText("health");
        phone.step();
        withText(industries, "Healthcare").performClick();
        phone.step();
        assertEquals("Healthcare", text(screen, R.id.industry));
        phone.click(R.id.start_date_container);
        // With false, the "until today" box stays unticked, so only the month and year set the
        // start date.
        pickDate(phone, form, "March", "2015", false);
        assertEquals("March 2015", text(screen, R.id.start_date));
        phone.click(R.id.end_date_container);
        // Null month and year leave the dialog's values as they are, and true ticks "until today",
        // so the end date reads "Until today".
        pickDate(phone, form, null, null, true);
        assertEquals("Until today", text(screen, R.id.end_date));
        phone.click(R.id.button_accept);
        phone.waitFor("saved and cleared", () -> occupation.getText().length() == 0);
        // The start date is stored as the first day of the picked month (March 2015 becomes
        // 2015-03-01), and "until today" leaves endDate out of the entry altogether.
        assertEquals("[{\"occupation\":\"Nurse\",\"company\":\"Spital Zug\",\"industryGroup\":\"industry_healthcare\","
                + "\"startDate\":\"2015-03-01\"}]", Server.profileList("experienceContainer", "experience").toString());
        assertEquals("Added: Nurse - Spital Zug", text(screen, R.id.toast));
        assertSame(form, phone.top());
        // the open form keeps nothing of the saved entry: an occupation alone is rejected as on a fresh form
        occupation.setText("Carpenter");
        phone.click(R.id.button_accept);
        // settle lets any request started by the click finish, so the count of 1 shows that the
        // occupation alone was not sent.
        phone.settle();
        assertEquals(1, Server.profileList("experienceContainer", "experience").size());

        close(phone, form, main);
        form = edit(phone, main, "Nurse - Spital Zug");
        // Edit mode fills the form back from the entry, including the start date and the industry
        // label.
        assertEquals("March 2015", text(form.getWindow().getDecorView(), R.id.start_date));
        assertEquals("Healthcare", text(form.getWindow().getDecorView(), R.id.industry));
        phone.click(R.id.end_date_container);
        pickDate(phone, form, "June", "2019", false);
        phone.click(R.id.button_accept);
        phone.waitFor("edit saved and closed", () -> phone.top() == main);
        // The new end date June 2019 is stored as 2019-06-01, while the other fields keep their
        // values.
        assertEquals("[{\"occupation\":\"Nurse\",\"company\":\"Spital Zug\",\"industryGroup\":\"industry_healthcare\","
                        + "\"startDate\":\"2015-03-01\",\"endDate\":\"2019-06-01\"}]",
                Server.profileList("experienceContainer", "experience").toString());

        // A long click on a profile item opens the delete popup instead of the form.
        withText(main.getWindow().getDecorView(), "Nurse - Spital Zug").performLongClick();
        tapPopup(phone);
        phone.waitFor("deleted", () -> items(main, R.id.experience_list).isEmpty());
        assertEquals(0, Server.profileList("experienceContainer", "experience").size());
        assertTrue(main.findViewById(R.id.empty_experience_list_hint).isShown());
    }

    @Test
    public void languageIsPickedFromTheListAddedEditedAndDeleted() {
        Phone phone = Phone.startSignedIn("language" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_languages);
        View screen = form.getWindow().getDecorView();
        phone.click(R.id.language);
        // Same pattern as the industry picker: the language list fragment is found by tag, and the
        // filter "ital" narrows it to the row that is tapped.
        View languages = form.getSupportFragmentManager().findFragmentByTag("LanguageListFragment").getView();
        ((TextView) languages.findViewById(R.id.filter)).setText("ital");
        phone.step();
        withText(languages, "Italian").performClick();
        phone.step();
        assertEquals("Italian", text(screen, R.id.language));
        select(form.findViewById(R.id.spinner), "Fluent");
        phone.click(R.id.button_accept);
        // There is no text field to watch on this form, so the toast is what shows that the save
        // went through.
        phone.waitFor("saved", () -> "Added: Italian - Fluent".equals(text(screen, R.id.toast)));
        // Both the language and the level are stored as keys, language_it and
        // language_level_fluent.
        assertEquals("[{\"language\":\"language_it\",\"level\":\"language_level_fluent\"}]",
                Server.profileList("languages", "langs").toString());
        // The level spinner resets to its first entry after an add, like the degree spinner.
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertSame(form, phone.top());
        // a level alone on the open form is rejected: no language was chosen for this entry
        select(form.findViewById(R.id.spinner), "Basic knowledge");
        phone.click(R.id.button_accept);
        phone.settle();
        assertEquals(1, Server.profileList("languages", "langs").size());

        close(phone, form, main);
        form = edit(phone, main, "Italian - Fluent");
        select(form.findViewById(R.id.spinner), "Native language");
        phone.click(R.id.button_accept);
        phone.waitFor("edit saved and closed", () -> phone.top() == main);
        assertEquals("[{\"language\":\"language_it\",\"level\":\"language_level_native\"}]",
                Server.profileList("languages", "langs").toString());
        assertEquals(list("Italian - Native language"), items(main, R.id.languages_list));

        edit(phone, main, "Italian - Native language");
        phone.click(R.id.button_delete);
        phone.waitFor("deleted and closed", () -> phone.top() == main);
        assertEquals(0, Server.profileList("languages", "langs").size());
        assertTrue(main.findViewById(R.id.empty_languages_list_hint).isShown());
    }

    @Test
    public void skillIsPickedFromTheSuggestionsEditedAndDeleted() {
        Phone phone = Phone.startSignedIn("skill" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_skills);
        View screen = form.getWindow().getDecorView();
        ViewGroup suggestions = form.findViewById(R.id.list);
        // The suggestions fill in after the form opens, so the wait keeps withText from searching
        // an empty list.
        phone.waitFor("suggestions", () -> suggestions.getChildCount() > 0);
        // Tapping a suggestion saves it at once, with no accept step.
        withText(suggestions, "Kotlin").performClick();
        phone.waitFor("saved", () -> "Added: Kotlin".equals(text(screen, R.id.toast)));
        assertEquals("[\"Kotlin\"]", Server.profileList("skills", "skills").toString());
        // The filter is emptied after the skill is added.
        assertEquals("", text(screen, R.id.filter));
        assertSame(form, phone.top());

        close(phone, form, main);
        form = edit(phone, main, "Kotlin");
        // The skill's edit form uses a single text field, and the send action saves and closes it.
        TextView skill = form.findViewById(R.id.edit_text);
        skill.setText("Kotlin Multiplatform");
        skill.onEditorAction(EditorInfo.IME_ACTION_SEND);
        phone.waitFor("edit saved and closed", () -> phone.top() == main);
        assertEquals("[\"Kotlin Multiplatform\"]", Server.profileList("skills", "skills").toString());

        edit(phone, main, "Kotlin Multiplatform");
        phone.click(R.id.button_delete);
        phone.waitFor("deleted and closed", () -> phone.top() == main);
        assertEquals(0, Server.profileList("skills", "skills").size());
        assertTrue(main.findViewById(R.id.empty_skills_list_hint).isShown());
    }

    @Test
    public void passionIsAddedEditedAndDeletedFromThePopup() {
        Phone phone = Phone.startSignedIn("passion" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_passions);
        TextView passion = form.findViewById(R.id.edit_text);
        passion.setText("Chess");
        passion.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // An accepted passion clears the field and leaves the form open, as with education.
        phone.waitFor("saved and cleared", () -> passion.getText().length() == 0);
        assertEquals("[\"Chess\"]", Server.profileList("interests", "interests").toString());
        assertEquals("Added: Chess", text(form.getWindow().getDecorView(), R.id.toast));
        assertSame(form, phone.top());

        close(phone, form, main);
        form = edit(phone, main, "Chess");
        TextView edited = form.findViewById(R.id.edit_text);
        edited.setText("Go");
        edited.onEditorAction(EditorInfo.IME_ACTION_SEND);
        phone.waitFor("edit saved and closed", () -> phone.top() == main);
        assertEquals("[\"Go\"]", Server.profileList("interests", "interests").toString());

        withText(main.getWindow().getDecorView(), "Go").performLongClick();
        tapPopup(phone);
        phone.waitFor("deleted", () -> items(main, R.id.passions_list).isEmpty());
        assertEquals(0, Server.profileList("interests", "interests").size());
        assertTrue(main.findViewById(R.id.empty_passions_list_hint).isShown());
    }

    @Test
    public void passionAndSkillWithoutTextAreNotSent() {
        Phone phone = Phone.startSignedIn("emptytext" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_passions);
        TextView passion = form.findViewById(R.id.edit_text);
        // Text of spaces only counts as no text, so nothing may reach the server.
        passion.setText("   ");
        passion.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertNothingSent(phone, form, "interests", "interests");

        close(phone, form, main);
        form = add(phone, R.id.add_skills);
        // The skill form is accepted with its filter left empty.
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "skills", "skills");
    }

    @Test
    public void educationNeedsFieldAndDegree() {
        Phone phone = Phone.startSignedIn("noeducation" + System.nanoTime());
        openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_education);
        // A degree without a field of study is rejected.
        select(form.findViewById(R.id.spinner), "Bachelor's degree");
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "educationContainer", "education");

        ((TextView) form.findViewById(R.id.field)).setText("Law");
        // A field of study with the spinner on its "Choose a degree" entry is rejected too,
        // because that entry counts as no degree.
        select(form.findViewById(R.id.spinner), "Choose a degree");
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "educationContainer", "education");
    }

    /** Before the reference data has arrived, e.g. when its load failed: the degree forms still work. */
    @Test
    public void educationFormsWorkWithoutTheReferenceData() throws ReflectiveOperationException {
        Phone phone = Phone.startSignedIn("earlyeducation" + System.nanoTime());
        MainActivity main = openProfile(phone);
        // The reference data is cleared while the profile is shown, so the form opened next starts
        // without it.
        forgetReferenceData(main);
        AttributeActivity form = add(phone, R.id.add_education);
        ((TextView) form.findViewById(R.id.field)).setText("Law");
        phone.click(R.id.button_accept);
        // Without the reference data, a field of study with no degree is still rejected.
        assertNothingSent(phone, form, "educationContainer", "education");
        close(phone, form, main);

        form = add(phone, R.id.add_education);
        TextView field = form.findViewById(R.id.field);
        field.setText("Physics");
        select(form.findViewById(R.id.spinner), "Master's degree");
        phone.click(R.id.button_accept);
        phone.waitFor("saved and cleared", () -> field.getText().length() == 0);
        close(phone, form, main);
        // The data is cleared again after the save, so the edit form must also map the saved
        // degree back without it.
        forgetReferenceData(main);
        form = edit(phone, main, "Physics - Master's degree");
        // The spinner preselects the stored degree at position 1, not the first entry, even though
        // the reference data is gone.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void languageNeedsLanguageAndLevel() {
        Phone phone = Phone.startSignedIn("nolanguage" + System.nanoTime());
        openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_languages);
        // A level without a language is rejected.
        select(form.findViewById(R.id.spinner), "Good knowledge");
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "languages", "langs");

        phone.click(R.id.language);
        View languages = form.getSupportFragmentManager().findFragmentByTag("LanguageListFragment").getView();
        withText(languages, "German").performClick();
        phone.step();
        // A chosen language with the level spinner on its "Choose a level" entry is rejected.
        select(form.findViewById(R.id.spinner), "Choose a level");
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "languages", "langs");
    }

    @Test
    public void experienceNeedsOccupationStartDateAndAnEndOrCurrent() {
        Phone phone = Phone.startSignedIn("noexperience" + System.nanoTime());
        MainActivity main = openProfile(phone);
        AttributeActivity form = add(phone, R.id.add_experience);
        TextView occupation = form.findViewById(R.id.occupation);
        // An occupation and a start date, but neither an end date nor "until today", is rejected.
        occupation.setText("Cook");
        phone.click(R.id.start_date_container);
        pickDate(phone, form, "May", "2012", false);
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "experienceContainer", "experience");

        // The start date from the step before stays set, so this step checks that "until today"
        // without an occupation is rejected.
        occupation.setText("");
        phone.click(R.id.end_date_container);
        pickDate(phone, form, null, null, true);
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "experienceContainer", "experience");

        // Cancel closes the form, so the next add starts with no start date.
        phone.click(R.id.button_cancel);
        phone.waitFor("profile", () -> phone.top() == main);
        // An occupation with "until today" but no start date is rejected as well.
        form = add(phone, R.id.add_experience);
        ((TextView) form.findViewById(R.id.occupation)).setText("Cook");
        phone.click(R.id.end_date_container);
        pickDate(phone, form, null, null, true);
        phone.click(R.id.button_accept);
        assertNothingSent(phone, form, "experienceContainer", "experience");
    }

    /** The app's reference data as before it arrives: the next read asks the server again. */
    private static void forgetReferenceData(MainActivity main) throws ReflectiveOperationException {
        // The private field is set through reflection on the ReferenceDataManager that the shown
        // ProfileFragment holds.
        Field data = ReferenceDataManager.class.getDeclaredField("referenceData");
        data.setAccessible(true);
        data.set(detail(main, ProfileFragment.class).refDataManager, null);
    }

    private static AttributeActivity add(Phone phone, int addButton) {
        phone.click(addButton);
        // The message carries whatever screen is on top, to show where the click led if the
        // attribute screen did not open.
        AttributeActivity form = phone.top(AttributeActivity.class);
        assertNotNull("attribute screen: " + phone.top(), form);
        return form;
    }

    /** Taps the item of the profile that shows the text; the attribute screen opens in edit mode. */
    private static AttributeActivity edit(Phone phone, MainActivity main, String item) {
        withText(main.getWindow().getDecorView(), item).performClick();
        // step lets the click's screen start before the top screen is read.
        phone.step();
        AttributeActivity form = phone.top(AttributeActivity.class);
        assertNotNull("attribute screen: " + phone.top(), form);
        return form;
    }

    /** Back from the attribute screen to the profile. */
    private static void close(Phone phone, AttributeActivity form, MainActivity main) {
        form.onBackPressed();
        // waitFor blocks until the profile's main screen is on top again, so the next tap reaches
        // it.
        phone.waitFor("profile", () -> phone.top() == main);
    }

    private static void assertNothingSent(Phone phone, AttributeActivity form, String container, String list) {
        // settle runs pending work first, so a request the click might have started would already
        // show in the server list.
        phone.settle();
        assertSame(form, phone.top());
        assertEquals(0, Server.profileList(container, list).size());
        View accept = form.findViewById(R.id.button_accept);
        // The accept button may be hidden, but if it is visible it must still be enabled: a
        // rejected form must not stay locked.
        assertTrue(accept.getVisibility() != View.VISIBLE || accept.isEnabled());
    }

    private static void select(Spinner spinner, String label) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches against each adapter item's toString, which is the label the spinner shows,
            // and selects the first match.
            if (label.equals(adapter.getItem(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        // A missing label fails the test at once instead of leaving the old selection in place.
        throw new AssertionError("no " + label + " in the spinner");
    }

    /** In the month/year dialog just opened: picks month and year (null leaves them), sets "until today", OK. */
    private static void pickDate(Phone phone, AttributeActivity form, String month, String year, boolean current) {
        FentavexDatePickerDialogFragment picker = null;
        // The loop keeps the last picker fragment in the manager's list, rather than the first.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof FentavexDatePickerDialogFragment) {
                picker = (FentavexDatePickerDialogFragment) f;
            }
        }
        assertNotNull("date picker shown", picker);
        View dialog = picker.getDialog().getWindow().getDecorView();
        if (month != null) {
            select(dialog.findViewById(R.id.picker_month), month);
            select(dialog.findViewById(R.id.picker_year), year);
        }
        CheckBox isCurrent = dialog.findViewById(R.id.is_current);
        // The label is clicked only when the box differs from the wanted state, because each click
        // flips it.
        if (isCurrent.isChecked() != current) {
            dialog.findViewById(R.id.is_current_label).performClick();
            phone.step();
        }
        // button2 closes the dialog with the picked values, and step lets the form show the new
        // date.
        dialog.findViewById(R.id.button2).performClick();
        phone.step();
    }

    /** Taps the delete popup shown over the profile. */
    private static void tapPopup(Phone phone) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup shown", popup != null && popup.isShowing());
        int[] at = new int[2];
        // The popup's content view is located on screen, so the touch can be aimed at its centre.
        popup.getContentView().getLocationOnScreen(at);
        View window = popup.getContentView().getRootView();
        long now = SystemClock.uptimeMillis();
        // A down and then an up event at the same point and time make a tap, dispatched through
        // the popup's root view as a real touch would be.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    at[0] + popup.getContentView().getWidth() / 2, at[1] + popup.getContentView().getHeight() / 2, 0);
            window.dispatchTouchEvent(event);
            // recycle returns each event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        phone.step();
    }
}
