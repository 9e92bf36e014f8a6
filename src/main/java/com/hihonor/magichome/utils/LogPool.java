/*
 * Configures the ObjectPool base with 100 and supplies LogElement creation and reset, so log
 * records can be recycled.
 */
package com.hihonor.magichome.utils;

public class LogPool extends ObjectPool<LogElement> {
    public LogPool() {
        super(100);
    }

    @Override
    public LogElement createElement() {
        return new LogElement();
    }

    @Override
    public void resetElement(LogElement element) {
        element.reset();
    }
}
