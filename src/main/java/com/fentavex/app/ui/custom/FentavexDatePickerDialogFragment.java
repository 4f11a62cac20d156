/*
 * Shows a month and year picker for a profile experience start or end date and reports the choice
 * on the injected EventBus. The factory methods put the start/end mode, month, year and "current"
 * flag into the fragment arguments. onCreate injects the bus, and onCreateDialog inflates the
 * layout, binds views, preselects both spinners from the arguments and wires the buttons. OK posts
 * a StartDateSelected or EndDateSelected event with the spinner values and checkbox state, then
 * dismisses. The "current" checkbox is shown only for end dates and disables both spinners while
 * it is checked.
 */
package com.fentavex.app.ui.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FentavexDatePickerDialogFragment extends DialogFragment {

    private static final String EXTRA_IS_START_DATE = "is_start_date";
    private static final String EXTRA_MONTH = "month";
    private static final String EXTRA_YEAR = "year";
    private static final String EXTRA_IS_CURRENT = "is_current";
    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.picker_month)
    Spinner monthPicker;
    @BindView(R.id.picker_year)
    Spinner yearPicker;
    @BindView(R.id.is_current_container)
    View isCurrentContainer;
    @BindView(R.id.is_current)
    CheckBox isCurrent;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;

    /**
     * Assigned in onCreate and used only by the OK click handler, which cannot run before
     * onCreate.
     */
    @Inject
    EventBus eventBus;

    /**
     * A start date never carries the current flag.
     */
    public static FentavexDatePickerDialogFragment newInstanceForStartDate(final int month, final int year) {
        return newInstance(true, month, year, false);
    }

    public static FentavexDatePickerDialogFragment newInstanceForEndDate(final int month, final int year,
                                                                        boolean isCurrent) {
        return newInstance(false, month, year, isCurrent);
    }

    /**
     * Month is matched against 1-based month values and year against the listed years. A value of
     * 0 or less, or one not in the lists, leaves the spinner on its first entry.
     */
    public static FentavexDatePickerDialogFragment newInstance(final boolean isStartDate,
                                                              int month,
                                                              int year,
                                                              boolean isCurrent) {
        FentavexDatePickerDialogFragment result = new FentavexDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_START_DATE, isStartDate);
        args.putInt(EXTRA_MONTH, month);
        args.putInt(EXTRA_YEAR, year);
        args.putBoolean(EXTRA_IS_CURRENT, isCurrent);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here because onCreateDialog runs after onCreate, so the bus is set
        // before the dialog's listeners exist.
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_fentavex_date_picker_dialog, null);
        // Binding must come first: it fills every view field used below and attaches the @OnClick
        // and @OnCheckedChanged handlers.
        ButterKnife.bind(this, view);

        final Context context = inflater.getContext();
        final Bundle args = getArguments();

        final boolean isStartDate = args.getBoolean(EXTRA_IS_START_DATE);

        title.setText(isStartDate ? R.string.yourprofile_experience_start_prompttext : R.string.yourprofile_experience_end_prompttext);

        // The locale comes from a language string resource rather than the device setting, so
        // month names follow the app's translation.
        final Locale currentLocale = new Locale(context.getString(R.string.current_language));
        final List<DateItem> months = getMonths(currentLocale);
        monthPicker.setAdapter(new SpinnerAdapter(context, months));
        // A missing argument reads as -1 and skips the search, leaving January selected. A month
        // such as 13 matches nothing and has the same effect.
        final int month = args.getInt(EXTRA_MONTH, -1);
        if (month > 0) {
            for(int i = 0; i < months.size(); ++i) {
                if (months.get(i).value == month) {
                    monthPicker.setSelection(i);
                    break;
                }
            }
        }

        final List<DateItem> years = getYears();
        yearPicker.setAdapter(new SpinnerAdapter(context, years));
        // A year outside the listed range, such as one more than 99 years back, leaves the current
        // year selected.
        final int year = args.getInt(EXTRA_YEAR, -1);
        if (year > 0) {
            for(int i = 0; i < years.size(); ++i) {
                if (years.get(i).value == year) {
                    yearPicker.setSelection(i);
                    break;
                }
            }
        }

        isCurrentContainer.setVisibility(isStartDate ? View.GONE : View.VISIBLE);
        // Because binding already ran, checking the box here fires onCurrentClick and disables the
        // spinners. An unchecked box causes no change and no callback.
        isCurrent.setChecked(!isStartDate && args.getBoolean(EXTRA_IS_CURRENT));

        button1.setText(R.string.dialog_cancel);
        button1.setOnClickListener(v -> dismiss());
        button2.setText(R.string.dialog_ok);
        button2.setOnClickListener(v -> {
            // The spinners are read even when "current" is checked, so the event always carries a
            // month and year along with the flag.
            int selectedMonth = ((DateItem) monthPicker.getSelectedItem()).value;
            int selectedYear = ((DateItem) yearPicker.getSelectedItem()).value;
            final Bus.DateSelected event;
            if (isStartDate) {
                event = new Bus.StartDateSelected(selectedMonth, selectedYear, isCurrent.isChecked());
            } else {
                event = new Bus.EndDateSelected(selectedMonth, selectedYear, isCurrent.isChecked());
            }
            eventBus.post(event);
            dismiss();
        });

        builder.setView(view);
        final Dialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own background show instead
        // of the dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @OnClick(R.id.is_current_label)
    public void onCurrentLabelClick() {
        isCurrent.toggle();
    }

    @OnCheckedChanged(R.id.is_current)
    public void onCurrentClick(CheckBox checkBox) {
        monthPicker.setEnabled(!checkBox.isChecked());
        yearPicker.setEnabled(!checkBox.isChecked());
    }

    /**
     * Only the first 12 names are used, because the array from DateFormatSymbols can hold a
     * trailing 13th entry. Index i gets value i + 1, so January is 1.
     */
    private static List<DateItem> getMonths(final Locale locale) {
        final DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        String[] monthNames = symbols.getMonths();
        List<DateItem> result = new ArrayList<>();
        for(int i = 0; i < 12; ++i) {
            result.add(new DateItem(i + 1, monthNames[i]));
        }
        return result;
    }

    /**
     * Lists 100 years newest first: for current year Y, the loop runs from Y down to Y - 99 and
     * stops before Y - 100.
     */
    private static List<DateItem> getYears() {
        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int startYear = currentYear - 100;
        List<DateItem> result = new ArrayList<>();
        for(int i = currentYear; i > startYear; --i) {
            result.add(new DateItem(i, String.valueOf(i)));
        }
        return result;
    }

    /**
     * toString supplies the label that ArrayAdapter shows in the spinner.
     */
    private static class DateItem {

        private final int value;
        private final String name;

        private DateItem(int value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Both the closed and the dropdown spinner views use the built-in dropdown item layout, since
     * no separate dropdown resource is set.
     */
    private static class SpinnerAdapter extends ArrayAdapter<DateItem> {

        public SpinnerAdapter(Context context, List<DateItem> objects) {
            super(context, android.R.layout.simple_spinner_dropdown_item, objects);
        }
    }
}
