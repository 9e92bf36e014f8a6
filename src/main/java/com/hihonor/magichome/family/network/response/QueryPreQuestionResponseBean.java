/*
 * Carries the reply to PetService.queryPreQuestions as one map from a string id to a list of
 * question strings.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * 意图预问题回复
 *
 */
@Keep
public class QueryPreQuestionResponseBean {
    private Map<String, List<String>> idQuestionsMap;

    public Map<String, List<String>> getIdQuestionsMap() {
        return idQuestionsMap;
    }

    public void setIdQuestionsMap(Map<String, List<String>> idQuestionsMap) {
        this.idQuestionsMap = idQuestionsMap;
    }
}
