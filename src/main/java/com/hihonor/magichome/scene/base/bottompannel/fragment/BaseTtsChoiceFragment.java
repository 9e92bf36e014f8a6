/*
 * Abstract base for TTS choice dialogs that only stores a SelectCallBack supplied by the caller,
 * through which a chosen RemindVoiceInputInfo can be reported.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;

/**
 * tts 选择弹窗
 */
public abstract class BaseTtsChoiceFragment extends BaseNoDimBottomSheetDialogFragment {

    /**
     * Stays null until setSelectCallBack is called; nothing in this class invokes it.
     */
    public SelectCallBack mSelectCallBack;
    /**
     * 选中回调
     */
    public interface SelectCallBack {
        /**
         * 数据设置成功
         *
         * @param inputInfo 选中的信息
         */
        void selectSuccess(RemindVoiceInputInfo inputInfo);
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        mSelectCallBack = selectCallBack;
    }
}
