package com.hihonor.phoneservice.faq.common.webapi.response;

import java.util.List;

/**
 * Answer of the FAQ knowledge list: the articles of a category, the ones pinned to the top marked
 * "Y" in isTop, the others "N".
 */
public class FaqKnowledgeList {
    private List<FaqKnowledge> knowledgeList;

    public List<FaqKnowledge> getKnowledgeList() {
        return knowledgeList;
    }

    public static class FaqKnowledge {
        private String knowledgeId;

        private String knowledgeTitle;

        private String isTop;

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeTitle() {
            return knowledgeTitle;
        }

        public String getIsTop() {
            return isTop;
        }
    }
}
