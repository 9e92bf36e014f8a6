/*
 * Base type for presenters: it inherits EventBus subscriber behaviour and gives subclasses a
 * shared set of integer priority constants.
 */
package com.hihonor.parentcontrol.parentaar.presenter;

import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;

public abstract class BasePresenter2 extends AbstractEventBusSubscriber {

    // 优先级1
    protected static final int PRIORY_1 = 1;

    // 优先级2
    protected static final int PRIORY_2 = 2;

    // 优先级3
    protected static final int PRIORY_3 = 3;

    // 优先级10
    protected static final int PRIORY_10 = 10;

    // 优先级100
    protected static final int PRIORY_100 = 100;
}
