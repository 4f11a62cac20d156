/*
 * Closed set of seven account relation constants, including three HOOKED_BY variants.
 */
package com.fentavex.app.backend.domain;

public enum AccountRelation {
    FAVORITE,
    HOOKED,
    DISMISSED,
    HOOKED_BY_CORPORATE,
    HOOKED_BY_CANDIDATE,
    HOOKED_BY_EXTERNAL,
    INTERESTED
}
