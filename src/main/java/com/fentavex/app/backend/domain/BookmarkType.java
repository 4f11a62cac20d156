/*
 * Three bookmark constants whose names also appear in AccountRelation.
 */
package com.fentavex.app.backend.domain;

public enum BookmarkType {
    FAVORITE,
    HOOKED,
    DISMISSED
}
