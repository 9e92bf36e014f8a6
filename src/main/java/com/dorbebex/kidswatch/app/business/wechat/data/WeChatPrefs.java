package com.dorbebex.kidswatch.app.business.wechat.data;

/**
 * One stored setting of the watch pages (message settings, watch settings, last location): a
 * key and its text value, saved with WeChatRepository.putPrefs.
 */
public class WeChatPrefs {
    public String key;

    public String value;
}
