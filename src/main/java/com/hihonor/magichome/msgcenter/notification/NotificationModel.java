/*
 * Carries the data for one notification (action, text, an extra Bundle, icon, image, link,
 * category and a numeric id) through plain getters and setters. Only the id is derived rather than
 * set. resolveNotificationId reads it from a MsgModel: first from the model's own notificationId
 * string, then from the payload in its JSON content, and otherwise from the clock. toString prints
 * icon, link, extra, action, image and id, but not text or category.
 */
package com.hihonor.magichome.msgcenter.notification;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import org.json.JSONObject;

public class NotificationModel {
    private static final String TAG = "NotificationModel";
    public String action;
    public String text;
    public Bundle extra;
    public int icon;
    public String image;
    public String linkUrl;
    public int notificationId;
    public String category;

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public Bundle getExtra() {
        return extra;
    }

    public int getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getCategory() {
        return category;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Every path ends by assigning notificationId, so each call overwrites the previous id. A null
     * model goes straight to the clock value.
     */
    public void resolveNotificationId(MsgModel msgModel) {
        // Computed up front so every fallback below shares the same value. The int cast keeps only
        // the low 32 bits of the millisecond clock, so the id can be negative and repeats about
        // every 49.7 days.
        int currentRealNotificationId = (int) (System.currentTimeMillis() & 0xffffffff);
        if (msgModel == null) {
            this.notificationId = currentRealNotificationId;
            return;
        }
        // A value that does not parse as an int, such as "abc" or "3000000000", throws and is
        // logged. The method then falls through to the content lookup instead of failing.
        if (!TextUtils.isEmpty(msgModel.notificationId)) {
            try {
                this.notificationId = Integer.parseInt(msgModel.notificationId);
                LogUtil.info(TAG, "setRealNotificationId, use MsgModel.notificationId, realNotificationId: "
                        + SecurityUtil.anonymize(msgModel.notificationId));
                return;
            } catch (Exception e) {
                LogUtil.warn(TAG, "setRealNotificationId  Exception, model:" + msgModel);
            }
        }
        String content = msgModel.content;
        if (TextUtils.isEmpty(content)) {
            this.notificationId = currentRealNotificationId;
            LogUtil.info(TAG, "setRealNotificationId  MsgModel.content is empty, realNotificationId use currentMillis:" + this.notificationId);
            return;
        }
        // Expects content shaped like {"payload":{"notificationId":"42"}}, which yields 42.
        // Invalid JSON, a missing payload or key, or an id that is not an int all end in the catch
        // and then take the clock value below.
        try {
            JSONObject contentJson = new JSONObject(content);
            JSONObject payloadJson = contentJson.getJSONObject("payload");
            String notificationId = payloadJson.getString("notificationId");
            this.notificationId = Integer.parseInt(notificationId);
            LogUtil.info(TAG, "setRealNotificationId  realNotificationId use MsgModel.content.payload.notificationId:" + SecurityUtil.anonymize(notificationId));
            return;
        } catch (Exception e) {
            LogUtil.warn(TAG, "setRealNotificationId  parse content Exception.");
        }
        this.notificationId = currentRealNotificationId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                ", icon=" + icon +
                ", linkUrl='" + linkUrl + '\'' +
                ", extra=" + extra +
                ", action='" + action + '\'' +
                ", image='" + image + '\'' +
                ", notificationId=" + notificationId +
                '}';
    }
}
