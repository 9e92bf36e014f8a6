/*
 * Empty subclass that re-exposes the parent ItemData class under the phone package unchanged.
 */
package com.hihonor.uikit.phone.hnlistpopupwindow.widget;

public class ItemData extends com.hihonor.uikit.hnlistpopupwindow.widget.ItemData {
}
