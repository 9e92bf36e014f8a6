/*
 * Holds the text fields of one card, all set by the constructor, with order and action also
 * changeable later; compareTo lets a list of cards be sorted by order.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

/**
 * 卡片model<br>
 *
 */
public class CardItem implements Comparable<CardItem> {
    private String description;

    private String title;

    private String hint;

    private String status;

    private int order;

    private String action;

    public void setAction(String action) {
        this.action = action;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns -1 when this order is less than or equal to the other's and 0 when it is greater,
     * never a positive value; for example orders 3 vs 5 give -1, 5 vs 3 give 0, and 4 vs 4 give
     * -1. A null argument gives 0.
     */
    @Override
    public int compareTo(CardItem cardItem) {
        if (cardItem == null) {
            return 0;
        }
        return (getOrder() > cardItem.getOrder()) ? 0 : -1;
    }

    // 卡片模型
    public CardItem(String description, String title, String summary, String description2, String hint,
            String status, int order, String action, String url) {
        this.description = description;
        this.title = title;
        this.summary = summary;
        this.description2 = description2;
        this.hint = hint;
        this.status = status;
        this.order = order;
        this.action = action;
        this.url = url;
    }

    private String summary;

    public String getUrl() {
        return url;
    }

    private String url;

    private String description2;

    /**
     * Returns the description2 value, not the description field, which getCardId returns instead.
     */
    public String getDescription() {
        return description2;
    }
    public String getTitle() {
        return title;
    }

    public String getCardId() {
        return this.description;
    }

    public String getHint() {
        return hint;
    }

    public String getStatus() {
        return status;
    }

    public int getOrder() {
        return order;
    }

    public String getAction() {
        return action;
    }

    public String getSummary() {
        return summary;
    }
}
