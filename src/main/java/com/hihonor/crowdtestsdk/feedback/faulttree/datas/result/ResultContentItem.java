package com.hihonor.crowdtestsdk.feedback.faulttree.datas.result;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.BaseItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;

import java.util.List;

/**
 * The options chosen in one content block of a fault-tree question, as sent with the issue.
 */
public class ResultContentItem extends BaseItem {
    public List<OptionItem> optionItems;

    public ResultContentItem(List<OptionItem> optionItems) {
        this.optionItems = optionItems;
    }
}
