/*
 * Holds one locale string that only this package can read or set, and prints it in toString.
 */
package com.fentavex.app.backend.domain;

class SettingsCommon {

    private String locale;

    String getLocale() {
        return locale;
    }

    void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        // A null locale prints as locale='null', with the quotes.
        return "SettingsCommon{" +
                "locale='" + locale + '\'' +
                '}';
    }
}
