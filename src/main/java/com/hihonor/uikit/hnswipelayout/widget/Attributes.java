/*
 * Declares the Mode enum, whose two values are Single and Multiple.
 */
package com.hihonor.uikit.hnswipelayout.widget;

public class Attributes {
    public enum Mode {
        Single,
        Multiple
    }
}
