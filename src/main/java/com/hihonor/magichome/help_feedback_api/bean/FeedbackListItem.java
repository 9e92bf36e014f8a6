package com.hihonor.magichome.help_feedback_api.bean;

/**
 * One row of a feedback FAQ list: the article's title, the page it opens and its knowledge id.
 */
public class FeedbackListItem {
    private final String title;
    private final String url;
    private final String knowledgeId;

    public FeedbackListItem(String title, String url, String knowledgeId) {
        this.title = title;
        this.url = url;
        this.knowledgeId = knowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }
}
