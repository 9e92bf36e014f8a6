/*
 * Pairs two strings with a flag that starts false. Only the first string and the flag can be read
 * back, and only the flag can change after construction.
 */
package com.hihonor.parentcontrol.parentaar.data;

/**
 * 封装数据结构
 */
public class FlaggedPair {
    private String first;
    private String second;
    private boolean flagged = false;

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getFirst() {
        return first;
    }

    public FlaggedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
