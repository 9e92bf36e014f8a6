/*
 * A plain holder for a list of selected BindQuestionItem objects, filled by either constructor or
 * the setter and printed by toString.
 */
package com.hihonor.crowdtestsdk.task.vo;

import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;

import java.util.List;

public class BindQuestionEvent {
    /**
     * Public and unvalidated: it stays null after the no-argument constructor, and the given list
     * is stored by reference, not copied.
     */
    public List<BindQuestionItem> selectedList;

    public BindQuestionEvent() {

    }

    public List<BindQuestionItem> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<BindQuestionItem> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public String toString() {
        return "BindQuestionEvent{" +
                "selectedList=" + selectedList +
                '}';
    }

    public BindQuestionEvent(List<BindQuestionItem> selectedList) {
        this.selectedList = selectedList;
    }
}
