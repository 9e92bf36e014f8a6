package com.hihonor.magichome.adddevice;

/**
 * Base of a presenter that reports to one view. The view is set by attachView and read through
 * baseView; it stays null until then.
 *
 * @param <V> the view type
 */
public class BasePresent<V> {
    public V baseView;

    public void attachView(V view) {
        this.baseView = view;
    }

    public void detachView() {
        this.baseView = null;
    }
}
