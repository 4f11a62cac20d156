/*
 * Holds one shared job list adapter, which fragments fetch from their activity.
 */
package com.fentavex.app.ui.jobs;

public interface JobAdapterStorage {
    void setJobListAdapter(AbstractJobListAdapter jobListAdapter);

    AbstractJobListAdapter getJobListAdapter();
}
