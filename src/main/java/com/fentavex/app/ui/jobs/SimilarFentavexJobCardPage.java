package com.fentavex.app.ui.jobs;

import android.os.Bundle;

import com.fentavex.app.backend.domain.Job;

/**
 * Card page for one job in SimilarFentavexJobCardsActivity. Everything else comes from
 * AbstractJobCardPage.
 */
public class SimilarFentavexJobCardPage extends AbstractJobCardPage {

    public static SimilarFentavexJobCardPage newInstance(Job job) {
        SimilarFentavexJobCardPage page = new SimilarFentavexJobCardPage();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_JOB, job);
        page.setArguments(args);
        return page;
    }
}
