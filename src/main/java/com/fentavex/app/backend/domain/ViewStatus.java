package com.fentavex.app.backend.domain;

/**
 * Under Gson's default enum handling the constant names are the wire values, so renaming a
 * constant changes them.
 */
public enum ViewStatus {

    /**
     * The job was presented to the user but not seen yet.
     */
    NEW,

    /**
     * The user has seen the job.
     */
    VIEWED;
}
