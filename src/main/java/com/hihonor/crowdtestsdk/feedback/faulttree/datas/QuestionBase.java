/*
 * Models one question inside a fault-tree node: ID, code, index, type string, required flag, image
 * link, title, creator and updater names and dates, and a QuesContent holding the content items
 * and their options. clear walks quesContent, then each content item, then each option, and
 * unselects every option it reaches. It skips null levels and leaves the question structure
 * unchanged. clone copies the content tree deeply, while the Date fields stay shared with the
 * original. showQuestion and doQuestion have empty bodies in this class.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

import com.hihonor.beta.common.log.L;

import java.util.Date;
import java.util.List;

/**
 * 问题的数据结构定义
 *
 */
public class QuestionBase extends BaseItem implements Cloneable {
    /**
     * questionID
     */
    public int id;

    /**
     * 问题唯一的CODE
     */
    public String quesCode;

    /**
     * 问题列表中的序号
     */
    public int quesIndex;

    /**
     * 问题类型字段: single-单选列表; multiple-多选一列表
     */
    public String quesType;

    /**
     * 问题内容
     */
    public QuesContent quesContent;

    /**
     * 问题是否需要返回则清空已存储的的选择项内容
     */
    public boolean needClear;

    /**
     * 选项是否必填
     */
    public boolean isRequired;

    /**
     * 图片链接地址
     */
    public String imageUrl;

    /**
     * getId
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * getQuesCode
     *
     * @return String
     */
    public String getQuesCode() {
        return quesCode;
    }

    /**
     * getQuesIndex
     *
     * @return int
     */
    public int getQuesIndex() {
        return quesIndex;
    }

    /**
     * getQuesType
     *
     * @return String
     */
    public String getQuesType() {
        return quesType;
    }

    /**
     * getQuesContent
     *
     * @return QuesContent
     */
    public QuesContent getQuesContent() {
        return quesContent;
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
     * isNeedClear
     *
     * @return boolean
     */
    public boolean isNeedClear() {
        return needClear;
    }

    /**
     * isRequired
     *
     * @return boolean
     */
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * setId
     *
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * setIsRequired
     *
     * @param isRequired boolean
     */
    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * setQuesCode
     *
     * @param quesCode String
     */
    public void setQuesCode(String quesCode) {
        this.quesCode = quesCode;
    }

    /**
     * setQuesIndex
     *
     * @param quesIndex int
     */
    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    /**
     * setQuesType
     *
     * @param quesType String
     */
    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    /**
     * setQuesContent
     *
     * @param quesContent QuesContent
     */
    public void setQuesContent(QuesContent quesContent) {
        this.quesContent = quesContent;
    }

    /**
     * setNeedClear
     *
     * @param needClear boolean
     */
    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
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
     * 创建人
     */
    public String createdName;

    /**
     * 创建时间
     */
    public Date createdDate;

    /**
     * 刷新人
     */
    public String lastUpdatedName;

    /**
     * 刷新时间
     */
    public Date lastUpdatedDate;

    /**
     * setCreatedName
     *
     * @param createdName String
     */
    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    /**
     * setCreatedDate
     *
     * @param createdDate Date
     */
    public void setCreatedDate(Date createdDate) {
        // Stores the caller's Date reference itself, so later changes to that Date show through
        // this object. setLastUpdatedDate behaves differently.
        this.createdDate = createdDate;
    }

    /**
     * setLastUpdatedName
     *
     * @param lastUpdatedName String
     */
    public void setLastUpdatedName(String lastUpdatedName) {
        this.lastUpdatedName = lastUpdatedName;
    }

    /**
     * setLastUpdatedDate
     *
     * @param lastUpdatedDate Date
     */
    public void setLastUpdatedDate(Date lastUpdatedDate) {
        // Stores a clone, so later changes to the caller's Date do not reach this object. A null
        // argument throws NullPointerException at this line.
        this.lastUpdatedDate = (Date) lastUpdatedDate.clone();
    }

    /**
     * getCreatedName
     *
     * @return String
     */
    public String getCreatedName() {
        return createdName;
    }

    /**
     * getCreatedDate
     *
     * @return Date
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * getLastUpdatedName
     *
     * @return String
     */
    public String getLastUpdatedName() {
        return lastUpdatedName;
    }

    /**
     * getLastUpdatedDate
     *
     * @return Date
     */
    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    /**
     * 问题标题
     */
    public String quesTitle;

    /**
     * 构造函数
     */
    public QuestionBase() {
    }

    /**
     * getQuesTitle
     *
     * @return String
     */
    public String getQuesTitle() {
        return quesTitle;
    }

    /**
     * setQuesTitle
     *
     * @param quesTitle String
     */
    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    /**
     * 恢复初始状态
     */
    public void clear() {
        // Without content there are no options to reset, so clear stops here and only logs a
        // warning.
        if (null == this.quesContent) {
            L.w("BETACLUB_SDK_ALL", "[QuestionBase.clear]quesContent null!");
            return;
        }
        List<QuesContentItem> quesContentItemList = quesContent.getContentItemList();
        if (null == quesContentItemList) {
            Log.w("BETACLUB_SDK_ALL", "[QuestionBase.clear]quesContentItemList null!");
            return;
        }
        // A null content item, or an item whose option list is null, is skipped with a warning.
        // The loop then goes on with the remaining items.
        for (QuesContentItem quesContentItem : quesContentItemList) {
            if (null == quesContentItem) {
                Log.w("BETACLUB_SDK_ALL", "[QuestionBase.clear]quesContentItem null!");
                continue;
            }
            List<OptionItem> optionItemList = quesContentItem.getOptionItems();
            if (null == optionItemList) {
                Log.w("BETACLUB_SDK_ALL", "[QuestionBase.clear]optionItemList null!");
                continue;
            }
            for (OptionItem optionItem : optionItemList) {
                if (null == optionItem) {
                    // Null options are skipped without logging.
                    continue;
                }
                // Only the selected flag changes; codes, names and next-question lists stay as
                // they are.
                optionItem.setIsSelected(false);
            }
        }
    }

    /**
     * 展示问题
     */
    public void showQuestion() {
    }

    /**
     * 问题相关操作
     */
    public void doQuestion() {

    }

    @Override
    public QuestionBase clone() {
        QuestionBase questionDef = null;
        try {
            // Through BaseItem.clone this is a shallow Object.clone, so quesTitle and needClear
            // are already copied here and are not reassigned below.
            questionDef = (QuestionBase) super.clone();
            questionDef.setId(this.id);
            questionDef.setQuesIndex(this.quesIndex);
            questionDef.setQuesType(this.quesType);
            questionDef.setQuesCode(this.quesCode);
            if (null != this.quesContent) {
                // The content is cloned deeply only when it is present. Otherwise the shallow
                // copy's quesContent simply stays null.
                questionDef.setQuesContent(this.quesContent.clone());
            }
            questionDef.setIsRequired(this.isRequired);
            questionDef.setImageUrl(this.imageUrl);
            questionDef.setCreatedName(this.createdName);
            // The copy and the original share the same createdDate object.
            questionDef.setCreatedDate(this.createdDate);
            questionDef.setLastUpdatedName(this.lastUpdatedName);
            // The field is assigned directly instead of through setLastUpdatedDate. A null date
            // therefore does not throw here, and the copy shares the original's Date object.
            questionDef.lastUpdatedDate = this.lastUpdatedDate;
        } catch (Exception ex) {
            Log.e("BETACLUB_SDK_ALL", "[QuestionBase.clone]clone exception!", ex);
        }
        // If a step after super.clone throws, the partly built copy is returned. A blank
        // QuestionBase is returned only when questionDef is still null.
        return questionDef == null ? new QuestionBase() : questionDef;
    }
}
