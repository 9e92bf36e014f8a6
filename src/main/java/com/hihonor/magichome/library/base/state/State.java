package com.hihonor.magichome.library.base.state;

public enum State {
    NORMAL, // 默认状态
    /**
     * No transition leads into BUFFER_LOAD, so it can only be a starting state.
     */
    BUFFER_LOAD,
    LOADING, // 展示loading状态
    ERROR,
    EMPTY
}
