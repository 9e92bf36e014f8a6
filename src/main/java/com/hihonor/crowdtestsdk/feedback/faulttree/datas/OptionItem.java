/*
 * Represents one selectable option of a question: code and names from BaseItem, a selected flag,
 * and the IDs of the questions that follow when the option is chosen. clone gives the copy its own
 * next-question list, so the two objects never share that list.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项的数据结构
 *
 */
public class OptionItem extends BaseItem {

    /**
     * 选择项跳转的问题列表, 如果是空列表则表示当前选择项后面没有跳转, 最终会指向结果展示
     */
    public List<Integer> nextQuesList;

    /**
     * 选中状态
     */
    public boolean selected;

    /**
     * 构造函数
     */
    public OptionItem(){
    }

    /**
     * getNextQuesList
     *
     * @return List<Integer>
     */
    public List<Integer> getNextQuesList() {
        return nextQuesList;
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
     * setIsSelected
     *
     * @param selected boolean
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * setNextQuesList
     *
     * @param nextQuesList List<Integer>
     */
    public void setNextQuesList(List<Integer> nextQuesList) {
        this.nextQuesList = nextQuesList;
    }

    /**
     * OptionItem
     *
     * @param code String
     * @param nameCh String
     * @param nextQuesList List<Integer>
     */
    public OptionItem(String code, String nameCh, List<Integer> nextQuesList) {
        super(code, nameCh);
        this.nextQuesList = nextQuesList;
    }

    @Override
    public OptionItem clone() {
        OptionItem optionItem = null;
        try {
            optionItem = (OptionItem) super.clone();
            // The new list is filled one element at a time, so the copy does not share it. A null
            // source list gives an empty list rather than null. A null element would fail when
            // unboxed to int, and the catch would handle it.
            optionItem.nextQuesList = new ArrayList<Integer>();
            if (null != nextQuesList) {
                for (int i : nextQuesList) {
                    optionItem.nextQuesList.add(i);
                }
            }
            optionItem.selected = this.selected;
        } catch (Exception ex) {
            Log.e("BETACLUB_SDK_ALL", "[QuesContent.clone]clone exception!", ex);
        }
        // A blank OptionItem is returned only when optionItem is still null after the try block.
        return optionItem == null ? new OptionItem() : optionItem;
    }
}
