package com.fentavex.app.backend.domain;

import android.content.Context;

import java.io.Serializable;

public class JobExperience extends ProfileAttribute implements Serializable {

    private String occupation;
    private String company;
    /**
     * A resource key from the reference data industry groups.
     */
    private String industryGroup;
    /**
     * Dates are "yyyy-MM-dd". A null end date means the position is current.
     */
    private String startDate;
    private String endDate;

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustryGroup() {
        return industryGroup;
    }

    public void setIndustryGroup(String industryGroup) {
        this.industryGroup = industryGroup;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Joins occupation and company with " - ", adding the separator only when both are present.
     */
    @Override
    public String toString(Context context) {
        StringBuilder buffer = new StringBuilder();

        if (occupation != null) {
            buffer.append(occupation);
        }

        if (occupation != null && company != null) {
            buffer.append(" - ");
        }

        if (company != null) {
            buffer.append(company);
        }

        return buffer.toString();
    }
}
