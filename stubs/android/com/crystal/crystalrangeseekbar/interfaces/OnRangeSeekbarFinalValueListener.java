/*
 * Stand-in for the Crystal range seek bar's OnRangeSeekbarFinalValueListener
 * (com.crystal:crystalrangeseekbar): told the selected range when the user lets go of a thumb.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
