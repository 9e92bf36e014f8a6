/*
 * Exposes one static, globally shared OnSelectListener slot, through which selection results
 * arrive as a list of strings.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import java.util.List;

public class PhotoSelectedListener {
    public static OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * 选择完成后回调
         *
         * @param selectList - 已选择的文件
         */
        void OnSelected(List<String> selectList);
    }

}
