/*
 * Fills the shared job cards screen with text and pages for choosing similar jobs; callers start
 * it through startForJobs with the jobs and a request code, and each job becomes one page made by
 * SimilarFentavexJobCardPage.
 */
package com.fentavex.app.ui.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.Job;

import java.util.ArrayList;

/**
 * Displays  Fentavex jobs cards for choosing similar Fentavex jobs.
 */
public class SimilarFentavexJobCardsActivity extends AbstractJobCardsActivity {

    public static void startForJobs(Activity fromActivity, ArrayList<Job> jobs, int requestCode) {
        startActivityForJobs(fromActivity, SimilarFentavexJobCardsActivity.class, jobs, requestCode);
    }

    @Override
    protected int getHeaderTitleOne() {
        return R.string.jobs_similaryooturejob_card_titleone;
    }

    @Override
    protected String getHeaderTitleSeveral(int position, int jobCount) {
        // The title for several jobs ignores the position and shows only the job count.
        return getString(R.string.jobs_similaryooturejob_card_titleseveral, jobCount);
    }

    @Override
    protected int getSkipText() {
        return R.string.jobs_similaryooturejob_card_hint_skip;
    }

    @Override
    protected Fragment getJobCardPage(Job job) {
        return SimilarFentavexJobCardPage.newInstance(job);
    }

}
