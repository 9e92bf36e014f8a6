/*
 * Share target, either a chat session or the timeline feed.
 */
package com.hihonor.magichome.app_api.share.bean;

public enum ShareChannel {
    /**
     * 分享会话
     */
    SHARE_SCENE_SESSION,
    /**
     * 分享朋友圈
     */
    SHARE_SCENE_TIMELINE
}
