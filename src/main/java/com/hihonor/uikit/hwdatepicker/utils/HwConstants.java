/*
 * Empty class declaring no constants, fields or methods.
 */
package com.hihonor.uikit.hwdatepicker.utils;

public class HwConstants {
}
