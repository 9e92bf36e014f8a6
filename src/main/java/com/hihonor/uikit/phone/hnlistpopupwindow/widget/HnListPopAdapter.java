/*
 * Empty subclass that re-exposes the parent adapter class under the phone package without changes.
 */
package com.hihonor.uikit.phone.hnlistpopupwindow.widget;

public class HnListPopAdapter extends com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopAdapter {
}
