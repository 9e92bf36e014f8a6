/*
 * Models one node of the fault tree: position fields (id, parentId, depth, sort), display text, a
 * selected flag, child nodes and the questions attached to the node. Nodes nest through
 * childTreeList, so a whole tree hangs off its root. clone copies that tree recursively, together
 * with each node's question list. hasChild separates leaves from inner nodes, and clear resets the
 * selected flag of this node only.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障树数据结构定义: 问题故障树有多层数据结构构成
 *
 */
public class FaultTreeBase extends BaseItem implements Cloneable {
    /**
     * 当前结点Id
     */
    public int id;

    /**
     * 当前问题结点故障名称;
     */
    public String faultName;

    /**
     * 当前问题结点故障code编号;
     */
    public String faultCode;

    /**
     * 当前问题结点故障描述;
     */
    public String faultDesc;

    /**
     * 故障树中结点排序：从上向下, 从左到右
     */
    public int sort;

    /**
     * 当前结点深度
     */
    public int depth;

    /**
     * 父结点ID
     */
    public int parentId;

    /**
     * 问题结点忽略的logId列表
     */
    public String logId;

    /**
     * 标题
     */
    public String title;

    /**
     * 当前子结点列表; 如果是故障树底部叶子结点, 则该列表为空;
     */
    public List<FaultTreeBase> childTreeList;

    /**
     * 当前问题节点下的问题列表, 最终依次跳转到符合当前问题的结果展示;
     */
    public List<QuestionBase> quesList;

    /**
     * 选中标志
     */
    public boolean selected;

    /**
     * 是否为最终节点
     *
     * @return boolean
     */
    public boolean hasChild() {
        // A null list and an empty list are treated the same way: both mean a leaf, so the result
        // is false.
        return !(childTreeList == null || childTreeList.isEmpty());
    }

    /**
     * getId
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * getFaultName
     *
     * @return String
     */
    public String getFaultName() {
        return faultName;
    }

    /**
     * getFaultCode
     *
     * @return String
     */
    public String getFaultCode() {
        return faultCode;
    }

    /**
     * getFaultDesc
     *
     * @return String
     */
    public String getFaultDesc() {
        return faultDesc;
    }

    /**
     * getSort
     *
     * @return int
     */
    public int getSort() {
        return sort;
    }

    /**
     * getDepth
     *
     * @return int
     */
    public int getDepth() {
        return depth;
    }

    /**
     * getParentId
     *
     * @return int
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * getTitle
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * getQuesList
     *
     * @return List<QuestionBase>
     */
    public List<QuestionBase> getQuesList() {
        return quesList;
    }

    /**
     * getChildTreeList
     *
     * @return List<FaultTreeBase>
     */
    public List<FaultTreeBase> getChildTreeList() {
        return childTreeList;
    }

    /**
     * isSelected
     *
     * @return boolean
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * setSelected
     *
     * @param selected boolean
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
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
     * setFaultName
     *
     * @param faultName String
     */
    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    /**
     * setFaultCode
     *
     * @param faultCode String
     */
    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    /**
     * setFaultDesc
     *
     * @param faultDesc String
     */
    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    /**
     * setSort
     *
     * @param sort int
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * setDepth
     *
     * @param depth int
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * setParentId
     *
     * @param parentId int
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * setTitle
     *
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setQuesList
     *
     * @param quesList List<QuestionBase>
     */
    public void setQuesList(List<QuestionBase> quesList) {
        this.quesList = quesList;
    }

    /**
     * setChildTreeList
     *
     * @param childTreeList List<FaultTreeBase>
     */
    public void setChildTreeList(List<FaultTreeBase> childTreeList) {
        this.childTreeList = childTreeList;
    }

    /**
     * FaultTreeBase
     */
    public FaultTreeBase() {
    }

    /**
     * getLogId
     *
     * @return String
     */
    public String getLogId() {
        return logId;
    }

    /**
     * setLogId
     *
     * @param logId String
     */
    public void setLogId(String logId) {
        this.logId = logId;
    }

    /**
     * 清空选中状态
     */
    public void clear() {
        // Child nodes and the option selections inside quesList are left unchanged.
        this.selected = false;
    }

    @Override
    public FaultTreeBase clone() {
        FaultTreeBase faultTree = null;
        try {
            // The call goes through BaseItem.clone, a shallow Object.clone, so every field,
            // including faultName, faultDesc, logId and sort, already holds the original's value.
            // The setters below reassign the same values, and only the two lists are replaced.
            faultTree = (FaultTreeBase) super.clone();
            faultTree.setId(this.id);
            faultTree.setSelected(this.selected);

            // A new list is always assigned, even when the original's list is null or empty, so
            // the copy's childTreeList is never null and is never the original's list. For
            // example, an original with a null child list gives a copy with an empty ArrayList,
            // and hasChild() is still false.
            faultTree.setChildTreeList(new ArrayList<>());
            if (null != this.childTreeList && !this.childTreeList.isEmpty()) {
                for (FaultTreeBase childTree : this.childTreeList) {
                    // Each child is cloned through this same method, so the copy goes down the
                    // whole subtree. A null element would throw here, and the catch below would
                    // handle it.
                    faultTree.getChildTreeList().add(childTree.clone());
                }
            }
            faultTree.setDepth(this.depth);
            faultTree.setParentId(this.parentId);
            faultTree.setFaultCode(this.faultCode);
            faultTree.setTitle(this.title);
            // Questions are copied the same way, each one through QuestionBase.clone, so answers
            // chosen on the copy do not reach the original.
            faultTree.setQuesList(new ArrayList<QuestionBase>());
            if (null != this.quesList && !this.quesList.isEmpty()) {
                for (QuestionBase quesBase : this.quesList) {
                    faultTree.getQuesList().add(quesBase.clone());
                }
            }
        } catch (Exception ex) {
            Log.e("BETACLUB_SDK_ALL", "[FaultTreeBase.clone]clone exception!", ex);
        }
        // If a step after super.clone throws, the partly built copy is returned. Any list not yet
        // replaced, such as quesList when a child clone fails, still points at the original's
        // list. A blank node is returned only when faultTree is still null.
        return faultTree == null ? new FaultTreeBase() : faultTree;
    }
}
