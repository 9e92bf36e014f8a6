/*
 * Lists the events callers send to move the page between states.
 */
package com.hihonor.magichome.library.base.state;

public enum Event {
    START_LOAD, // 开始加载，等待delay
    SHOW_LOADING, // 显示loading
    LOAD_FAIL,
    LOAD_SUCCESS,
    LOAD_EMPTY,
}
