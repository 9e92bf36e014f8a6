package com.dorbebex.kidswatch.app.business.wechat;

/**
 * What the chat page's input area shows: the keyboard, the hold-to-record button, the emoji
 * panel, the more panel (gallery, camera, calls) or nothing.
 */
public enum WeChatInputMode {
    TEXT,
    AUDIO,
    EMOJI,
    MORE,
    IDLE
}
