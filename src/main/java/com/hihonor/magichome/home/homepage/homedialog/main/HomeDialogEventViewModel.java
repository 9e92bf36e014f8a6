/*
 * Holds the LiveData through which a home dialog UI model reaches HomeDialogEventProcessor's
 * observer, and sends analytics for dialog button clicks and dialog display through HAUtil. The
 * LiveData is a public final field that the getter also returns, so producers can post to it
 * either way.
 */
package com.hihonor.magichome.home.homepage.homedialog.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogInfo;
import com.hihonor.magichome.home.homepage.homedialog.base.HomeDialogUIModel;
import com.hihonor.magichome.utils.HAUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HomeDialogEventViewModel
 */
public class HomeDialogEventViewModel extends ViewModel {

    private static final String TAG = "HomeDialogEventViewModel";

    public final MutableLiveData<HomeDialogUIModel> uiModelLiveData = new MutableLiveData<>();

    /**
     * reportBtnInto
     *
     * @param btnName 进入
     */
    public void reportBtnInto(String btnName) {
        // The button name becomes the reported view name; the event and action tags stay fixed for
        // every click.
        HAUtil.reportViewClickWithName(btnName, "homePageDialogMsgInto", "btn_into");
    }

    public MutableLiveData<HomeDialogUIModel> getUiModelLiveData() {
        return uiModelLiveData;
    }

    /**
     * reportDialogShow
     *
     * @param dialogInfo 消息
     */
    public void reportDialogShow(HomeDialogInfo dialogInfo) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("eventTag", "031000010");
        map.put("eventDesc", "home_device_dialog_show");
        HAUtil.reportEvent880012100(map);

        if (dialogInfo != null) {
            map.put("operName", dialogInfo.getKey());
        }
    }
}
