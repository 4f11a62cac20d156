/*
 * Holds one job vacancy for display, plus client-side state. JobOrVacancyDeserializer, in the same
 * package, writes the package-private fields directly, so those fields have no setters. Getters
 * turn raw values into display forms, and the matchType lookups delegate to MatchType. Callers set
 * lifeCycle and removeAnimationType after parsing. lifeCycle is transient, so Java serialization
 * drops it and it reads back as null.
 */
package com.fentavex.app.backend.domain;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Job implements Serializable {

    /**
     * Formats fetchTime as day.month.year for getFormattedDate.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    MatchType matchType;
    String company;
    String jobTitle;
    String city;
    int id;
    ViewStatus viewStatus;
    int workQuotaMin;
    int workQuotaMax;
    Date fetchTime;
    String jobDescription;
    String url;
    VacancyType vacancyType;

    private transient JobLifeCycle lifeCycle;

    /**
     * Stays DISMISS until a caller sets FAVORITE.
     */
    private RemoveAnimationType removeAnimationType = RemoveAnimationType.DISMISS;

    public void setLifeCycle(JobLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public JobLifeCycle getLifeCycle() {
        return lifeCycle;
    }

    public void setRemoveAnimationType(RemoveAnimationType removeAnimationType) {
        this.removeAnimationType = removeAnimationType;
    }

    public RemoveAnimationType getRemoveAnimationType() {
        return removeAnimationType;
    }

    public String getCompany() {
        return company;
    }

    public String getTitle() {
        return jobTitle;
    }

    public boolean hasMatchType() {
        return matchType != null;
    }

    /**
     * @return drawable id of the job icon with its background.
     */
    public int getJobIconWithBackground() {
        // Needs a non-null matchType, so check hasMatchType first; otherwise this throws
        // NullPointerException. The same holds for getFilledJobIcon and getTypeTextId.
        return matchType.getDrawableId();
    }

    public int getFilledJobIcon() {
        return matchType.getFilledDrawableId();
    }

    public int getTypeTextId() {
        return matchType.getTextId();
    }

    public String getDescription() {
        return jobDescription;
    }

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    /**
     * vacancyType stays null when the data omits it. Then this returns false, as isFentavex does.
     */
    public boolean isSourced() {
        return vacancyType == VacancyType.SOURCED;
    }

    public boolean isFentavex() {
        return vacancyType == VacancyType.CORPORATE;
    }

    /**
     * viewStatus is null when the data omitted it, which gives false.
     */
    public boolean isNew() {
        return viewStatus == ViewStatus.NEW;
    }

    /**
     * Changes only this object; nothing here passes the change on.
     */
    public void markSeen() {
        viewStatus = ViewStatus.VIEWED;
    }

    /**
     * Gets the work quota.
     *
     * @return the work quota as displayable string.
     */
    public String getWorkQuota() {
        // Equal bounds give one value, so 100 and 100 give 100%. Different bounds give a range, so
        // 60 and 80 give 60-80%. %% writes a literal percent sign.
        return workQuotaMin == workQuotaMax
                ? String.format("%s%%", workQuotaMax)
                : String.format("%s-%s%%", workQuotaMin, workQuotaMax);
    }

    @Nullable
    public String getFormattedDate() {
        // Null when fetchTime is null, which happens when the deserializer could not parse it.
        return fetchTime != null
                ? DATE_FORMAT.format(fetchTime)
                : null;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return String.format("Job: %s", getTitle());
    }

    /**
     * Callback with a single onRemoved method, attached through setLifeCycle.
     */
    public interface JobLifeCycle {

        void onRemoved();
    }

    /**
     * Package-private, so only code in this package can use it; the deserializer sets it from the
     * vacancyType string.
     */
    enum VacancyType implements Serializable {
        SOURCED,
        CORPORATE
    }

    public enum RemoveAnimationType {
        DISMISS,
        FAVORITE
    }
}
