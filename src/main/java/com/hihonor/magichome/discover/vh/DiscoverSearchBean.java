package com.hihonor.magichome.discover.vh;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Reply of the discover search: the matching contents of one page, the hot or suggested words,
 * the paging totals, and the request status (error code or error message).
 */
@Keep
public class DiscoverSearchBean {
    private String status;
    private List<ContentSearchBean> contentList;
    private List<String> wordList;
    private int totalPage;
    private int totalCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ContentSearchBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentSearchBean> contentList) {
        this.contentList = contentList;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
