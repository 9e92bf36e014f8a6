/*
 * Orders strategies by ascending priority. For example, priorities 5 and 2 give 5 - 2 = 3, so the
 * strategy with priority 2 sorts first.
 */
package com.hihonor.hm.h5.container.strategy;

import java.util.Comparator;

/**
 * 策略优先级StrategyComparator
 *
 */
public class StrategyComparator implements Comparator<IStrategy> {
    @Override
    public int compare(IStrategy strategy, IStrategy t1) {
        return strategy.getPriority() - t1.getPriority();
    }
}
