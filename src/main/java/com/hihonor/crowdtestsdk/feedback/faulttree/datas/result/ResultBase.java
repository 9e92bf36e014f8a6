/*
 * Answer record for one question: its type, index and code, plus one ResultContentItem per content
 * item of the question. Besides plain accessors, the QuesContent overload of setQuesResult builds
 * that list from the live question, copying only the options marked selected.
 * FaultTreeFactory.transferQuestionToResponse uses that overload.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.result;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.BaseItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果类<br>
 */
public class ResultBase extends BaseItem {
    /**
     * 题型
     */
    public String quesType;

    /**
     * 题号
     */
    public int quesIndex;

    /**
     * 题目编号
     */
    public String quesCode;

    /**
     * 问题的回答结果，每个问题内容项对应一个结果
     */
    public List<ResultContentItem> quesResult;

    public String getQuesCode() {
        return quesCode;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public List<ResultContentItem> getQuesResult() {
        return quesResult;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesCode(String quesCode) {
        this.quesCode = quesCode;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public void setQuesResult(List<ResultContentItem> quesResult) {
        this.quesResult = quesResult;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    /**
     * 根据问题内容设置已选的回答结果
     *
     * @param quesContent quesContent
     */
    public void setQuesResult(QuesContent quesContent) {
        // A null content leaves quesResult untouched. Any other content replaces it with a fresh
        // list, which stays empty when the content has no item list.
        if (quesContent == null) {
            return;
        }
        quesResult = new ArrayList<>();
        List<QuesContentItem> contentItemList = quesContent.getContentItemList();
        if (contentItemList == null) {
            return;
        }
        for (QuesContentItem contentItem : contentItemList) {
            List<OptionItem> optionItemList = contentItem.getOptionItems();
            if (optionItemList == null) {
                return;
            }

            // 将每个问题回答中已选的选项放到List中
            List<OptionItem> resultOptionItems = new ArrayList<>();
            // Each selected option is copied with only its code and getNameCh value, and the third
            // constructor argument is null. For options A (selected), B and C (selected), the item
            // becomes a ResultContentItem of copies of A and C. An item with nothing selected
            // still adds an empty entry.
            for (OptionItem optionItem : optionItemList) {
                if (optionItem.isSelected()) {
                    resultOptionItems.add(new OptionItem(optionItem.getCode(), optionItem.getNameCh(), null));
                }
            }
            quesResult.add(new ResultContentItem(resultOptionItems));
        }
    }
}
