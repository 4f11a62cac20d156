/*
 * Shows a form for adding or editing a JobExperience: occupation, company, an industry picked in
 * IndustryListFragment, and start and end months picked in a dialog. Choices arrive as @Subscribe
 * bus events, which update both the shown text and the private state (startDateValue,
 * endDateValue, isCurrent, industryKey). populateView fills that same state by parsing the stored
 * server strings. updateValue checks the state and writes it back, with dates as yyyy-MM-dd. A
 * null end date means the job is current, both when reading and when writing.
 */
package com.fentavex.app.ui.prome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.JobExperience;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexDatePickerDialogFragment;
import com.fentavex.app.util.ResourceHelper;
import com.fentavex.app.util.UiUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * A {@code Fragment} used to display a form to add or edit a {@link JobExperience} profile attribute.
 */
public class ExperienceFragment extends AbstractAttributeFragment<JobExperience> {
    /**
     * Display pattern: full month name and four-digit year.
     */
    private static final String DATE_FORMAT_DISPLAY = "MMMM yyyy";
    /**
     * Stored pattern; dates from the picker always carry day 01 because getCalendarFromEvent sets
     * the day to 1.
     */
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd";

    @BindView(R.id.occupation) TextView occupation;
    @BindView(R.id.company) TextView company;
    @BindView(R.id.industry) TextView industry;
    @BindView(R.id.start_date) TextView startDate;
    @BindView(R.id.end_date) TextView endDate;
    /**
     * A view that takes focus away from the text fields so the keyboard can be hidden.
     */
    @BindView(R.id.dummy_focus) View dummyFocus;
    @BindView(R.id.tip) View tip;
    @Inject ReferenceDataManager refDataManager;

    /**
     * Null until a month is picked or parsed; updateValue refuses to save without a start date.
     */
    private Calendar startDateValue;
    private Calendar endDateValue;
    /**
     * True means no end date: endDateValue is null and the saved end date is null.
     */
    private boolean isCurrent;
    /**
     * The raw industry key that is stored on the attribute; the shown text is derived from it.
     */
    private String industryKey;

    @NonNull
    public static Fragment newInstance() {
        return new ExperienceFragment();
    }

    @NonNull
    public static Fragment newInstance(ProfileAttributeWrapper<JobExperience> attribute) {
        ExperienceFragment fragment = new ExperienceFragment();

        return prepareFragment(fragment, attribute);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the back stack empties, for example after the industry list is popped, the keyboard
        // and focus are cleared.
        this.getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    hideKeyboardAndFocus();
                }
            }
        });
    }

    @Override
    protected void inject() {
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_attribute_experience;
    }

    @Override
    protected int getEditTitleResId() {
        return R.string.yourprofile_experience_edit_header_title;
    }

    @Override
    protected int getAddTitleResId() {
        return R.string.yourprofile_experience_add_header_title;
    }

    @Subscribe
    public void onEvent(final Bus.IndustrySelected e) {
        // The key is kept before the chooser is closed, so updateValue saves the chosen industry.
        this.industryKey = e.getData();

        String displayValue = ResourceHelper.getStringResourceOrDefault(getActivity(), industryKey);
        this.setIndustryText(displayValue);

        // Pops the IndustryListFragment that startIndustryChooser pushed.
        this.getFragmentManager().popBackStack();
    }

    @Override
    protected void populateView(final JobExperience attribute) {
        this.occupation.setText(attribute.getOccupation());
        this.company.setText(attribute.getCompany());
        this.industryKey = attribute.getIndustryGroup();
        String displayValue = ResourceHelper.getStringResourceOrDefault(getActivity(), this.industryKey);
        this.setIndustryText(displayValue);
        this.populateStartDate(attribute.getStartDate());
        this.populateEndDate(attribute.getEndDate());
        // The tip is hidden when an existing entry is being edited.
        this.tip.setVisibility(View.GONE);
    }

    @Override
    protected void clearView() {
        this.occupation.setText(null);
        this.company.setText(null);
        // Null shows the prompt text in the hint colour.
        this.setIndustryText(null);
        this.startDate.setText(null);
        this.endDate.setText(null);
        this.industryKey = null;
        this.startDateValue = null;
        this.endDateValue = null;
        // Reset as well; a stale true would otherwise save a null end date.
        this.isCurrent = false;
    }

    @NonNull
    @Override
    protected JobExperience createValue() {
        return new JobExperience();
    }

    @Override
    protected boolean updateValue(@NonNull JobExperience attribute) {
        // A null from getTextValue counts as a missing occupation.
        String occupation = this.getTextValue(this.occupation);

        // Occupation and start date are obligatory
        if (occupation == null || startDateValue == null) {
            return false;
        }

        // If not current end date has to be set
        if (this.endDateValue == null && !isCurrent) {
            // Example: start date set, no end date and isCurrent false gives false, so nothing is
            // saved.
            return false;
        }

        attribute.setOccupation(occupation);
        attribute.setCompany(this.getTextValue(this.company));
        attribute.setIndustryGroup(industryKey);
        attribute.setStartDate(getServerDateValue(this.startDateValue));
        // Writing null for a current job matches populateEndDate, which reads null back as
        // current.
        attribute.setEndDate(isCurrent ? null : getServerDateValue(this.endDateValue));

        return true;
    }

    @Override
    protected int getToastPrefixResId() {
        return R.string.yourprofile_experience_confirmadd_text;
    }

    @Subscribe
    public void onEvent(final Bus.StartDateSelected e) {
        this.startDate.setText(getFormattedDate(e));
        this.startDateValue = getCalendarFromEvent(e);
    }

    @Subscribe
    public void onEvent(final Bus.EndDateSelected e) {
        // Choosing "current" clears any earlier end month so that it cannot be saved.
        if (e.isCurrent()) {
            this.endDate.setText(R.string.yourprofile_experience_end_untiltodaycheckbox);
            this.endDateValue = null;
            this.isCurrent = true;
        } else {
            this.endDate.setText(getFormattedDate(e));
            this.endDateValue = getCalendarFromEvent(e);
            this.isCurrent = false;
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.industry)
    public void startIndustryChooser() {
        this.showFragment(IndustryListFragment.newInstance());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.start_date_container)
    public void showStartDatePicker() {
        // Both stay 0 when no start date has been chosen yet.
        int month = 0;
        int year = 0;
        if (startDateValue != null) {
            month = startDateValue.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero based
            year = startDateValue.get(Calendar.YEAR);
        }
        // The dialog reports its choice back through StartDateSelected.
        FentavexDatePickerDialogFragment.newInstanceForStartDate(month, year).show(this.getFragmentManager(), null);
        this.hideKeyboardAndFocus();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.end_date_container)
    public void showEndDatePicker() {
        int month = 0;
        int year = 0;
        if (this.endDateValue != null) {
            month = this.endDateValue.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero based
            year = this.endDateValue.get(Calendar.YEAR);
        }
        // isCurrent is passed so the dialog opens in the current state when it was chosen before.
        FentavexDatePickerDialogFragment.newInstanceForEndDate(month, year, isCurrent).show(this.getFragmentManager(), null);
        this.hideKeyboardAndFocus();
    }

    private void populateStartDate(final String date) {
        Calendar cal = getCalendarFromDateString(date);
        // A null or unparseable start date leaves the earlier start state as it was.
        if (cal != null) {
            this.startDate.setText(getFormattedDate(cal));
            this.startDateValue = cal;
        }
    }

    private void populateEndDate(final String date) {
        // A null stored end date means the job is current; this mirrors updateValue.
        if (date == null) {
            this.endDate.setText(R.string.yourprofile_experience_end_untiltodaycheckbox);
            this.endDateValue = null;
            this.isCurrent = true;
        } else {
            Calendar cal = getCalendarFromDateString(date);
            // An unparseable end date leaves the end state as it was.
            if (cal != null) {
                this.endDate.setText(getFormattedDate(cal));
                this.endDateValue = cal;
                this.isCurrent = false;
            }
        }
    }

    private void setIndustryText(String text) {
        if (text == null) {
            this.industry.setText(R.string.yourprofile_experience_industry_prompttext);
            // Prompt text uses the hint colour; real values are shown in white.
            this.industry.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.fentavex_text_field_hint));
        } else {
            this.industry.setText(text);
            this.industry.setTextColor(Color.WHITE);
        }
    }

    @Nullable
    private Calendar getCalendarFromDateString(final String date) {
        if (date == null) {
            return null;
        }

        // The locale comes from the current_language string resource.
        Locale locale = new Locale(this.getString(R.string.current_language));
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SERVER, locale);
        try {
            Date d = dateFormat.parse(date);
            // Parse and Calendar both use the default time zone, so the same day is written back.
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            return cal;
        } catch (ParseException e) {
            // A bad string is logged and treated like a missing date.
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static Calendar getCalendarFromEvent(final Bus.DateSelected e) {
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the month so that a day from today cannot overflow it.
        // Example: on the 31st, picking month 2 would otherwise roll into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Event months are 1-based, so month 3 becomes Calendar.MARCH, which is 2.
        cal.set(Calendar.MONTH, e.getMonth() - 1);
        cal.set(Calendar.YEAR, e.getYear());
        return cal;
    }

    @NonNull
    private static CharSequence getFormattedDate(final Calendar cal) {
        return DateFormat.format(DATE_FORMAT_DISPLAY, cal);
    }

    @NonNull
    private static CharSequence getFormattedDate(final Bus.DateSelected e) {
        return getFormattedDate(getCalendarFromEvent(e));
    }

    @Nullable
    private static String getServerDateValue(Calendar cal) {
        // Example: a month picked in the dialog yields a string ending in -01; a null calendar
        // stays null.
        return (cal == null) ? null : DateFormat.format(DATE_FORMAT_SERVER, cal).toString();
    }

    private void hideKeyboardAndFocus() {
        // Focus moves to the dummy view first so that no text field keeps it after the keyboard
        // closes.
        this.dummyFocus.requestFocus();
        UiUtil.hideKeyboard(this.dummyFocus);
    }
}
