package com.fentavex.app.ui.jobs;

import com.fentavex.app.backend.domain.Job;

import java.util.List;

/**
 * Receives the list of Fentavex jobs from the code that loaded them.
 */
public interface FentavexJobStorage {

    public void setFentavexJobs(List<Job> jobs);

}
