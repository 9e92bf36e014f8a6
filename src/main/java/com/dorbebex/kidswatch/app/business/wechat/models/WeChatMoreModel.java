package com.dorbebex.kidswatch.app.business.wechat.models;

/**
 * One entry of the chat page's more panel: its label and icon resources.
 */
public class WeChatMoreModel {
    public int name;

    public int resId;
}
