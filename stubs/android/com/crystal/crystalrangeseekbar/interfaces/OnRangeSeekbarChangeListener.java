/*
 * Stand-in for the Crystal range seek bar's OnRangeSeekbarChangeListener
 * (com.crystal:crystalrangeseekbar): told the selected range whenever it changes.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
