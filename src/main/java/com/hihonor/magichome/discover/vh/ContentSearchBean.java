package com.hihonor.magichome.discover.vh;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One content found by the discover search. type tells where a tap leads: 1 a scene (a boutique
 * or custom scene when its scene type is set), 2 a banner, 4 a subject, else linkUrl.
 */
@Keep
public class ContentSearchBean {
    private String contentId;
    private int type;
    private String title;
    private int readCount;
    private String wi;
    private String linkUrl;
    private String boutiqueSceneType;
    private String customSceneType;
    private List<CoverImageDto> coverImageDtoList;

    public String getContentId() {
        return contentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getWi() {
        return wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBoutiqueSceneType() {
        return boutiqueSceneType;
    }

    public String getCustomSceneType() {
        return customSceneType;
    }

    public List<CoverImageDto> getCoverImageDtoList() {
        return coverImageDtoList;
    }

    /**
     * A cover picture of the content.
     */
    @Keep
    public static class CoverImageDto {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
