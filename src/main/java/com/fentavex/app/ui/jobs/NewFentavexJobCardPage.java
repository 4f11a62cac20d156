package com.fentavex.app.ui.jobs;

import android.os.Bundle;

import com.fentavex.app.backend.domain.Job;

/**
 * Card page for one job in NewFentavexJobCardsActivity. Everything else comes from
 * AbstractJobCardPage.
 */
public class NewFentavexJobCardPage extends AbstractJobCardPage {

    public static NewFentavexJobCardPage newInstance(Job job) {
        NewFentavexJobCardPage page = new NewFentavexJobCardPage();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_JOB, job);
        page.setArguments(args);
        return page;
    }
}
