/*
 * Card-style activity that pages through a list of new jobs. It gives AbstractJobCardsActivity its
 * header texts, its skip hint and one NewFentavexJobCardPage per job. startForJobs passes the
 * calling activity, the jobs and the request code to startActivityForJobs together with this
 * class.
 */
package com.fentavex.app.ui.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.Job;

import java.util.ArrayList;

public class NewFentavexJobCardsActivity extends AbstractJobCardsActivity {

  @SuppressWarnings("SameParameterValue")
  public static void startForJobs(Activity fromActivity, ArrayList<Job> jobs, int requestCode) {
    startActivityForJobs(fromActivity, NewFentavexJobCardsActivity.class, jobs, requestCode);
  }

  @Override
  protected int getHeaderTitleOne() {
    return R.string.jobs_newyooturejob_card_titleone;
  }

  @Override
  protected String getHeaderTitleSeveral(int index, int count) {
    // Formats the header string with index and count as its two arguments.
    return getString(R.string.jobs_newyooturejob_card_titleseveral, index, count);
  }

  @Override
  protected int getSkipText() {
    return R.string.jobs_newyooturejob_card_hint_skip;
  }

  @Override
  protected Fragment getJobCardPage(Job job) {
    return NewFentavexJobCardPage.newInstance(job);
  }
}
