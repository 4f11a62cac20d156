/*
 * Facade over two sections, common (the locale) and search (SettingsSearch). Getters return null
 * while a section is absent, and reading never creates one. Each setter creates its missing
 * section first, so a single set call makes that section exist. On a fresh instance every getter
 * returns null.
 */
package com.fentavex.app.backend.domain;

import android.support.annotation.Nullable;

import java.util.List;

public class UserSettings {

    private SettingsCommon common;

    private SettingsSearch search;

    @Nullable
    public String getLanguage() {
        return (common != null) ? common.getLocale() : null;
    }

    public void setLanguage(String language) {
        // Created on demand so that a setter never dereferences null.
        if (common == null) common = new SettingsCommon();

        common.setLocale(language);
    }

    @Nullable
    public MatchType getMatchType() {
        return (search != null) ? search.getMatchType() : null;
    }

    public void setMatchType(MatchType matchType) {
        if (this.search == null) this.search = new SettingsSearch();

        this.search.setMatchType(matchType);
    }

    @Nullable
    public List<Region> getRegions() {
        // This is the list held by search, so Region toggles on its elements change the settings
        // without a setRegions call.
        return (search != null) ? search.getRegions() : null;
    }

    public void setRegions(List<Region> regions) {
        // Passing null still creates the search section, then stores null in it.
        if (search == null) this.search = new SettingsSearch();

        this.search.setRegions(regions);
    }

    @Nullable
    public LocationSearchType getLocationSearchType() {
        return (search != null) ? search.getLocationSearchType() : null;
    }

    public void setLocationSearchType(LocationSearchType locationSearchType) {
        if (search == null) this.search = new SettingsSearch();

        this.search.setLocationSearchType(locationSearchType);
    }

    @Nullable
    public Integer getRadius() {
        return (search != null) ? search.getRadius() : null;
    }

    public void setRadius(Integer radius) {
        if (search == null) this.search = new SettingsSearch();

        this.search.setRadius(radius);
    }

    @Nullable
    public GeoLocation getLocation() {
        return (search != null) ? search.getLocation() : null;
    }

    public void setLocation(GeoLocation location) {
        if (search == null) this.search = new SettingsSearch();

        this.search.setLocation(location);
    }

    @Nullable
    public WorkQuota getWorkQuota() {
        return (search != null) ? search.getWorkQuota() : null;
    }

    public void setWorkQuota(WorkQuota workQuota) {
        if (search == null) this.search = new SettingsSearch();

        this.search.setWorkQuota(workQuota);
    }

    @Nullable
    public List<String> getFilterKeywords() {
        // null while search is absent, but after any search setter this returns the empty list
        // SettingsSearch starts with. Example: setRadius(10) followed by getFilterKeywords()
        // returns [] rather than null.
        return (search != null) ? search.getFilterKeywords() : null;
    }

    public void setFilterKeywords(List<String> filterKeywords) {
        if (search == null) this.search = new SettingsSearch();

        this.search.setFilterKeywords(filterKeywords);
    }

    @Override
    public String toString() {
        return "UserSettings{" +
                "common=" + common +
                ", search=" + search +
                '}';
    }
}
