// Stand-in for com.hihonor.uikit.hnswipelayout.widget.BaseSwipeAdapter of the UI kit SDK (not served by any registry): a working class with the members the app calls.
package com.hihonor.uikit.hnswipelayout.widget;

public abstract class BaseSwipeAdapter extends android.widget.BaseAdapter {
}
