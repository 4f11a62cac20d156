package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

/**
 * Shows a text and, on confirmation, reports the job id to the target fragment.
 */
public class InterestedVisibilityConfirmationDialogFragment extends FentavexDialogFragment {

    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_JOB_ID = "job_id";

    private int jobId;
    private String text;

    /**
     * Text and id go into the arguments bundle so they survive the framework recreating the
     * dialog.
     */
    public static InterestedVisibilityConfirmationDialogFragment newInstance(String text, int jobId) {
        InterestedVisibilityConfirmationDialogFragment result = new InterestedVisibilityConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, text);
        args.putInt(EXTRA_JOB_ID, jobId);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = getArguments().getString(EXTRA_TEXT);
        jobId = getArguments().getInt(EXTRA_JOB_ID);
    }

    @Override
    protected String getText() {
        return text;
    }

    @Override
    protected int getButton1Text() {
        // Resource id of the label for the dialog's single button.
        return R.string.jobs_newyooturejob_card_button_gotit;
    }

    @Override
    protected View.OnClickListener getButton1ClickListener() {
        return view -> {
            // The target fragment must be set and must implement Callback; otherwise this cast or
            // call fails.
            Callback callback = (Callback)getTargetFragment();
            callback.interestedVisibilityConfirmed(jobId);
            dismiss();
        };
    }

    interface Callback {
        void interestedVisibilityConfirmed(int jobId);
    }
}
