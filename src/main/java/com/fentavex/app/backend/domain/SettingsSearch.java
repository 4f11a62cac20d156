/*
 * Search section of the user settings: location, location search type, match type, radius,
 * regions, work quota and filter keywords. It is package-private, and UserSettings creates it on
 * demand and forwards each getter and setter to it. The accessors store and return the given
 * references as they are, with no copying or checks.
 */
package com.fentavex.app.backend.domain;

import java.util.ArrayList;
import java.util.List;

class SettingsSearch {

  private GeoLocation location;

  private LocationSearchType locationSearchType;

  private MatchType matchType;

  /**
   * An Integer, so null means no radius set, which is distinct from 0.
   */
  private Integer radius;

  /**
   * getRegions returns this same list, so toggling a Region taken from it changes these settings
   * directly.
   */
  private List<Region> regions;

  private WorkQuota workQuota;

  /**
   * Starts empty, so a fresh instance returns a non-null list, but setFilterKeywords can replace
   * it with null.
   */
  private List<String> filterKeywords = new ArrayList<>();

  public GeoLocation getLocation() {
    return location;
  }

  public void setLocation(GeoLocation location) {
    this.location = location;
  }

  LocationSearchType getLocationSearchType() {
    return locationSearchType;
  }

  void setLocationSearchType(LocationSearchType locationSearchType) {
    this.locationSearchType = locationSearchType;
  }

  MatchType getMatchType() {
    return matchType;
  }

  void setMatchType(MatchType matchType) {
    this.matchType = matchType;
  }

  public Integer getRadius() {
    return radius;
  }

  public void setRadius(Integer radius) {
    this.radius = radius;
  }

  List<Region> getRegions() {
    return regions;
  }

  void setRegions(List<Region> regions) {
    this.regions = regions;
  }

  WorkQuota getWorkQuota() {
    return workQuota;
  }

  void setWorkQuota(WorkQuota workQuota) {
    this.workQuota = workQuota;
  }

  List<String> getFilterKeywords() {
    return filterKeywords;
  }

  void setFilterKeywords(List<String> filterKeywords) {
    this.filterKeywords = filterKeywords;
  }

  @Override
  public String toString() {
    return "SettingsSearch{" +
        "location=" + location +
        ", locationSearchType=" + locationSearchType +
        ", matchType=" + matchType +
        ", radius=" + radius +
        ", regions=" + regions +
        ", workQuota=" + workQuota +
        ", filterKeywords=" + filterKeywords +
        '}';
  }
}
