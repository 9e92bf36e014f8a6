/*
 * Holds one row of tb_text_sensitive_words: a string id as primary key, two text columns, content
 * and response_body, a last-update time and a failure count. The fields are public and the DAO
 * reads and writes them directly. The getters and setters reach the same fields, so both paths
 * share one state.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "tb_text_sensitive_words")
public class TextSensitiveWordsEntity {
    /**
     * 敏感词id
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    public String id;

    /**
     * 请求敏感词的接口地址
     */
    @ColumnInfo(name = "content")
    @NonNull
    public String content;

    /**
     * content 请求的响应体
     */
    @ColumnInfo(name = "response_body")
    @NonNull
    public String responseBody;

    /**
     * 最后一次更新敏感词的时间
     */
    @ColumnInfo(name = "last_update_time")
    @NonNull
    public long lastUpdateTime;

    /**
     * 敏感词更新失败的次数
     */
    @ColumnInfo(name = "failure_time")
    @NonNull
    public int failureTime;

    /**
     * The accessors add no checks or conversion; whatever a setter stores is what the DAO binds on
     * the next insert.
     */
    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getFailureTime() {
        return failureTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setFailureTime(int failureTime) {
        this.failureTime = failureTime;
    }
}
