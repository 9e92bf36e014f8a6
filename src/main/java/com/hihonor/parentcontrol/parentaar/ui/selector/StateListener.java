package com.hihonor.parentcontrol.parentaar.ui.selector;

/**
 * 观察者
 *
 */
public interface StateListener<T> {
}
