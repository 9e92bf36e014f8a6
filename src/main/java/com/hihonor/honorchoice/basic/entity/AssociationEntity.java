/*
 * Holds a search suggestion reply: a result code, a success flag and a list of suggested words,
 * each of which wraps a single keyword. Both classes only expose getters, so their values come
 * from whatever fills the private fields.
 */
package com.hihonor.honorchoice.basic.entity;

import java.util.List;

public class AssociationEntity {
    private String code;
    private boolean success;
    private List<SearchWord> wordList;

    public String getCode() {
        return code;
    }

    /**
     * Returns null when the list was never filled, since the field has no initial value, so check
     * it before iterating.
     */
    public List<SearchWord> getWordList() {
        return wordList;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "AssociationEntity{" +
                "code='" + code + '\'' +
                ", success=" + success +
                ", wordList=" + wordList +
                '}';
    }

    public static class SearchWord {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        @Override
        public String toString() {
            return "SearchWord{" +
                    "keyword='" + keyword + '\'' +
                    '}';
        }
    }
}
