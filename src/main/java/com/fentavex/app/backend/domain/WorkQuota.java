/*
 * Holds a work quota range as two mutable ints with getters, setters and a debug toString().
 */
package com.fentavex.app.backend.domain;

/**
 * A range of work quota percentages, 0 to 100.
 */
public class WorkQuota {

    private int min;
    private int max;

    /**
     * Neither the constructor nor the setters check the bounds or that min is at most max, so
     * callers must keep the 0 to 100 range.
     */
    public WorkQuota(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public String toString() {
        return "WorkQuota{" +
                "min=" + min +
                ", max=" + max +
                '}';
    }
}
