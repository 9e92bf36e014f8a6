/*
 * Holds a question's content: its index and the content items shown for it. clone duplicates each
 * item through QuesContentItem.clone, so the copy's items and their options can be changed without
 * touching the original's.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题-内容结构定义
 *
 */
public class QuesContent extends BaseItem implements Cloneable {
    /**
     * 问题实际结果列表展示
     */
    public List<QuesContentItem> contentItemList;

    /**
     * 问题序号
     */
    public int quesIndex;

    /**
     * getContentItemList
     *
     * @return List<QuesContentItem>
     */
    public List<QuesContentItem> getContentItemList() {
        return contentItemList;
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
     * setContentItemList
     *
     * @param contentItemList List<QuesContentItem>
     */
    public void setContentItemList(List<QuesContentItem> contentItemList) {
        this.contentItemList = contentItemList;
    }

    /**
     * setQuesIndex
     *
     * @param quesIndex int
     */
    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    @Override
    public QuesContent clone(){
        QuesContent quesContent = null;
        try {
            quesContent = (QuesContent) super.clone();
            quesContent.setQuesIndex(this.quesIndex);
            // A new list is assigned before copying, so the clone never shares the original's
            // list. It ends up empty when the original's list is null or empty.
            quesContent.setContentItemList(new ArrayList<QuesContentItem>());
            if (null != this.contentItemList && !this.contentItemList.isEmpty()) {
                for (QuesContentItem quesContentItem : this.contentItemList) {
                    quesContent.getContentItemList().add(quesContentItem.clone());
                }
            }
        } catch (Exception ex) {
            Log.e("BETACLUB_SDK_ALL", "[QuesContent.clone]clone exception!", ex);
        }
        // A blank QuesContent is returned only when quesContent is still null after the try block.
        return quesContent == null ? new QuesContent() : quesContent;
    }
}
