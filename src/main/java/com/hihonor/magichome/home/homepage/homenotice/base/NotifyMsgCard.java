package com.hihonor.magichome.home.homepage.homenotice.base;

import android.content.Context;
import android.view.View;

import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Base for a notice card showing messages of type T. Subclasses build the view and bind the list.
 */
public abstract class NotifyMsgCard<T extends MessageEntity> {

    public final Context context;

    public final HomeViewProcessor.Params params;

    /**
     * Subclasses run this when the card should be dismissed.
     */
    public final Runnable onRetry;

    public final BiConsumer<String, HABean> haReporter;

    /**
     * Instantiates a new Notify msg card.
     *
     * @param params     the params
     * @param onRetry    the on retry
     * @param haReporter the ha reporter
     */
    public NotifyMsgCard(HomeViewProcessor.Params params, Runnable onRetry,
                         BiConsumer<String, HABean> haReporter) {
        this.params = params;
        this.onRetry = onRetry;
        this.haReporter = haReporter;
        // The context is the activity from params, so params must be non-null when a card is
        // constructed.
        this.context = params.activity;
    }

    /**
     * Create view view.
     *
     * @return the view
     */
    public abstract View createView();

    /**
     * Bind messages.
     *
     * @param data the data
     */
    public abstract void bindMessages(List<T> data);
}
