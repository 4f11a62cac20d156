/*
 * A conversation participant whose name parts and invite status are kept as strings; getName picks
 * one displayable name.
 */
package com.fentavex.app.backend.domain;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;

public class Participant implements Serializable {

    private String uuid;
    private String userType;
    private String inviteStatus;
    private String firstName;
    private String lastName;
    private String fullName;
    private boolean initializer;

    public String getUuid() {
        return uuid;
    }

    /**
     * Takes fullName, then lastName, then firstName, trimming the first one that is non-empty, and
     * returns null when all three are null or empty. A fullName of only spaces counts as
     * non-empty, so it yields "" instead of falling back.
     */
    @Nullable
    public String getName() {
        final String name;

        if (!TextUtils.isEmpty(fullName)) {
            name = fullName.trim();
        }
        else if (!TextUtils.isEmpty(lastName)) {
            name = lastName.trim();
        }
        else if (!TextUtils.isEmpty(firstName)) {
            name = firstName.trim();
        }
        else {
            name = null;
        }

        return name;
    }

    public boolean isInitializer() {
        return initializer;
    }

    @Override
    public String toString() {
        return "Participant{" +
                "uuid='" + uuid + '\'' +
                ", userType='" + userType + '\'' +
                ", inviteStatus='" + inviteStatus + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", initializer=" + initializer +
                '}';
    }
}
