package com.dorbebex.kidswatch.app.business.wechat.data;

/**
 * The JSON body (msgData) of a reminder: its app's name and icon, a title, a picture and the
 * address a tap opens.
 */
public class RemindMsgContent {
    public String name;

    public String icon;

    public String title;

    public String image;

    public String url;
}
