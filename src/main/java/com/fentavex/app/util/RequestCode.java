/*
 * Distinct request codes for starting activities for a result, so returned results can be told
 * apart.
 */
package com.fentavex.app.util;

public interface RequestCode {
    int LOGIN = 0;
    int ADD_PROVIDER = 1;
    int MORE_JOBS_LIKE_THIS = 2;
    int INCOMING_CONVERSATION_REQUESTS = 3;
    int NEW_FENTAVEX_JOB_CARDS = 4;
    int SIMILAR_FENTAVEX_JOB_CARDS = 5;
}
