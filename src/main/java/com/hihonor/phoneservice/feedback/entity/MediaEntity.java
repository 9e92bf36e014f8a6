/*
 * Describes one media attachment as a database row: the Table and Column annotations map each
 * field to a column of table_media_entity, and the string constants hold the column names so
 * queries can use them. Every constructor chains to the no-argument one, so every instance gets
 * createTime and updateTime from the field initializers when it is built. noCache reports whether
 * cache holds a usable value.
 */
package com.hihonor.phoneservice.feedback.entity;

import android.text.TextUtils;

import com.hihonor.phoneservice.feedback.photolibrary.internal.entity.MediaItem;

import org.xutilsfaqedition.db.annotation.Column;
import org.xutilsfaqedition.db.annotation.Table;

@Table(name = "table_media_entity")
public class MediaEntity {
    public static final String URI = "uri";
    public static final String PATH = "path";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";
    public static final String CACHE = "cache";
    public static final String ID = "_id";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String DURATION = "duration";
    public static final String ATTACH = "attach";
    /**
     * Primary key column _id; it is 0 on a freshly constructed object.
     */
    @Column(isId = true, name = ID)
    public int id;
    @Column(name = URI)
    public String strUri;

    @Column(name = PATH)
    public String path;

    @Column(name = CREATE_TIME)
    public Long createTime = System.currentTimeMillis();

    @Column(name = UPDATE_TIME)
    public Long updateTime = System.currentTimeMillis();

    @Column(name = CACHE)
    public String cache;

    @Column(name = TYPE)
    public String type;

    @Column(name = URL)
    public String url;

    @Column(name = ATTACH)
    public String attach;

    @Column(name = DURATION)
    public Long duration;

    public MediaEntity() {
    }

    public MediaEntity(String type) {
        this();
        this.type = type;
    }

    public MediaEntity(String type, String path) {
        this(type);
        this.path = path;

    }

    public MediaEntity(String type, String attach, String url) {
        this(type);
        this.attach = attach;
       this.url = url;
    }
    /**
     * True when cache is null or empty, or holds the literal text null in any letter case, so
     * "NULL" also counts as no cache.
     */
    public boolean noCache() {
        return  TextUtils.isEmpty(cache) || "null".equalsIgnoreCase(cache);
    }
    /**
     * Sets type from the item's mime type and strUri from its content URI as text; a null item
     * throws NullPointerException.
     */
    public MediaEntity(MediaItem item, String path) {
        this(item.mimeType);
        this.path = path;
        this.strUri = item.getContentUri().toString();
    }

}
