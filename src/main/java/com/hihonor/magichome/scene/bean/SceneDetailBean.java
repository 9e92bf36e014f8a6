package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.data.scene.Content;

/**
 * Detail of a recommended scene as the cloud sends it: its id, title and subtitle, author and the
 * scene content (conditions, actions, effective period).
 */
@Keep
public class SceneDetailBean {
    private String sceneId;
    private String title;
    private String subTitle;
    private String author;
    private Content content;

    public String getSceneId() {
        return sceneId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAuthor() {
        return author;
    }

    public Content getContent() {
        return content;
    }
}
