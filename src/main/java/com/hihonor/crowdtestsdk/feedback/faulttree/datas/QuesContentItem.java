/*
 * Describes one display block within a question: its options, the maximum number of selections,
 * whether an open text answer with a hint is expected, an image link, and rating settings. clone
 * rebuilds the option list through OptionItem.clone, so each copied option has its own selected
 * flag. It then reassigns the scalar and string fields.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题展示项目 数据结构定义
 *
 */
public class QuesContentItem extends BaseItem {
    /**
     * 最大选择数目
     */
    public int maxSelected;

    /**
     * 是否有开放问题, 如果有, 则需要填写输入框
     */
    public boolean openQues;

    /**
     * openQues 为true时, 这个提示框的文本提示字段
     */
    public String hintText;

    /**
     * 选项内容列表
     */
    public List<OptionItem> optionItems;

    public String imageUrl;

    /**
     * 是否是评分列表，仅当该值为true，ratingMaxScore才有效
     */
    public boolean rating;

    /**
     * 当前张问题的评分上限值
     */
    public int ratingMaxScore;

    /**
     * getOptionItems
     *
     * @return List<OptionItem>
     */
    public List<OptionItem> getOptionItems() {
        return optionItems;
    }

    /**
     * setOptionItems
     *
     * @param optionItems List<OptionItem>
     */
    public void setOptionItems(List<OptionItem> optionItems) {
        this.optionItems = optionItems;
    }

    /**
     * getMaxSelected
     *
     * @return int
     */
    public int getMaxSelected() {
        return maxSelected;
    }

    /**
     * getHintText
     *
     * @return String
     */
    public String getHintText() {
        return hintText;
    }

    /**
     * getImageUrl
     *
     * @return String
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * setMaxSelected
     *
     * @param maxSelected int
     */
    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    /**
     * setHintText
     *
     * @param hintText String
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * 判定是否有开放问题
     *
     * @return boolean
     */
    public boolean isOpenQues() {
        return openQues;
    }

    /**
     * setImageUrl
     *
     * @param imageUrl String
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * setIsOpenQues
     *
     * @param openQues boolean
     */
    public void setIsOpenQues(boolean openQues) {
        this.openQues = openQues;
    }

    public boolean isRating() {
        return rating;
    }

    public void setIsRating(boolean rating) {
        this.rating = rating;
    }

    /**
     * Returns the stored value even when rating is false, so the caller has to check isRating() to
     * know whether the value applies.
     */
    public int getRatingMaxScore() {
        return ratingMaxScore;
    }

    public void setRatingMaxScore(int ratingMaxScore) {
        this.ratingMaxScore = ratingMaxScore;
    }

    @Override
    public QuesContentItem clone() {
        QuesContentItem quesContentItem = null;
        try {
            quesContentItem = (QuesContentItem) super.clone();
            // A null source list gives an empty list in the copy. Otherwise every option is
            // cloned, so selecting an option on the copy leaves the original unchanged.
            quesContentItem.optionItems = new ArrayList<OptionItem>();
            if (null != this.optionItems) {
                for (OptionItem optionItem : this.optionItems) {
                    quesContentItem.optionItems.add(optionItem.clone());
                }
            }
            // The shallow super.clone already copied these values. Reassigning them changes
            // nothing: the strings stay shared references, and the ints and booleans are copied.
            quesContentItem.imageUrl = this.imageUrl;
            quesContentItem.openQues = this.openQues;
            quesContentItem.hintText = this.hintText;
            quesContentItem.maxSelected = this.maxSelected;
            quesContentItem.rating = this.rating;
            quesContentItem.ratingMaxScore = this.ratingMaxScore;
        } catch (Exception ex) {
            Log.e("BETACLUB_SDK_ALL", "[QuesContent.clone]clone exception!", ex);
        }
        // A blank item is returned only when quesContentItem is still null after the try block.
        return quesContentItem == null ? new QuesContentItem() : quesContentItem;
    }
}
