/*
 * Marker interface with no members; it only tags implementing types.
 */
package com.hihonor.honorchoice.basic.base.ui;

public interface IHomeFragment {
}
