package com.hihonor.magichome.rn.listener;

/**
 * NPS问卷数据的监听接口
 */
public interface NPSQuestionnaireListener {
    /**
     * 获取到NPS问卷数据
     *
     * @param isSubmit 提交NPS标志
     * @param shouldShow 是否展示NPS标志
     */
    void onNpsQuestionnaire(boolean isSubmit, boolean shouldShow);
}
