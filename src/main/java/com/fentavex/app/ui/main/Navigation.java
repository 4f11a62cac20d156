/*
 * Pager adapter that maps page positions to the three main-screen tabs. The Tab enum's declaration
 * order is the page order, so position 0 is JOBS, 1 MESSAGE_CENTER and 2 PROFESSIONAL_ME. getItem
 * creates a fresh fragment for a position and getPageTitle resolves that tab's string resource
 * through the stored Context.
 */
package com.fentavex.app.ui.main;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentavex.app.R;
import com.fentavex.app.ui.jobs.JobListFragment;
import com.fentavex.app.ui.messagecenter.MessageCenterFragment;
import com.fentavex.app.ui.prome.ProfessionalmeFragment;

public class Navigation extends FragmentPagerAdapter {

  /**
   * Reordering these constants reorders the pages and their titles everywhere, since every
   * position lookup indexes Tab.values().
   */
  public enum Tab {
    JOBS(R.string.general_navigationbar_jobs_navigtion_title),
    MESSAGE_CENTER(R.string.general_navigationbar_msg_navigation_title),
    PROFESSIONAL_ME(R.string.general_navigationbar_me_navigation_title);

    final int titleResId;

    Tab(@StringRes int titleResId) {
      this.titleResId = titleResId;
    }
  }

  private final Context context;

  public Navigation(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
  }

  @Override
  public int getCount() {
    // Returns 3, one page per enum constant.
    return Tab.values().length;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // A position outside 0..2 throws ArrayIndexOutOfBoundsException here, before the switch is
    // reached.
    switch (Tab.values()[position]) {
      case JOBS:
        fragment = JobListFragment.newInstance();
        break;
      case MESSAGE_CENTER:
        fragment = MessageCenterFragment.newInstance();
        break;
      case PROFESSIONAL_ME:
        fragment = ProfessionalmeFragment.newInstance();
        break;
      default:
        throw new RuntimeException("invalid tab specified...");
    }
    return fragment;

  }

  /**
   * Lets callers translate a pager position back to its tab; same indexing and range as getItem.
   */
  public Tab getTabForPosition(int position) {
    return Tab.values()[position];
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The context is needed only here, to turn titleResId into text.
    return context.getString(Tab.values()[position].titleResId);
  }
}
