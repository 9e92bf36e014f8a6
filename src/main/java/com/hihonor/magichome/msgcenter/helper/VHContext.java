package com.hihonor.magichome.msgcenter.helper;

import com.hihonor.magichome.msgcenter.helper.feedtype.SummaryFeedType;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;

/**
 * What a summary page hands its cards through the adapter tag: its view model, itself, its feed
 * and the task that redraws the list after a card changed an item in place.
 *
 * @param <VM> view model of the page
 * @param <A> the page
 */
public class VHContext<VM, A> {
    public final VM viewModel;
    public final A activity;
    public final SimpleFeedSource<SummaryFeedType> feedSource;
    public final Runnable refreshTask;

    public VHContext(VM viewModel, A activity, SimpleFeedSource<SummaryFeedType> feedSource, Runnable refreshTask) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.feedSource = feedSource;
        this.refreshTask = refreshTask;
    }
}
