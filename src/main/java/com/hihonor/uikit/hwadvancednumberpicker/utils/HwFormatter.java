package com.hihonor.uikit.hwadvancednumberpicker.utils;

/**
 * A simple callback used by the HwAdvancedNumberPicker to format integers that it should present to the
 * user in a certain way (e.g. prepend a zero to a single digit number). It also can be used
 * to compute mappings from values to strings (e.g. red, to "Red").
 */
public interface HwFormatter {
    /**
     * Formats a string representation of the value. Can be used to place prefixes, etc.
     *
     * @param value The digit.
     * @return A formatted string.
     */
    String format(int value);
}
