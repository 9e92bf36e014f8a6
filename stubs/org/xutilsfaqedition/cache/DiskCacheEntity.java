/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: one cached answer.
 */
package org.xutilsfaqedition.cache;

public class DiskCacheEntity {
    private final String key;

    private final String textContent;

    private final long expires;

    public DiskCacheEntity(String key, String textContent, long expires) {
        this.key = key;
        this.textContent = textContent;
        this.expires = expires;
    }

    public String getKey() {
        return key;
    }

    public String getTextContent() {
        return textContent;
    }

    public long getExpires() {
        return expires;
    }
}
