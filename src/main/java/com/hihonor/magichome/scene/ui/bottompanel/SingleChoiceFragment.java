/*
 * Builds single-choice items from data carried in the fragment's arguments. The JSON5 input info
 * stored by newInstance is parsed back, its param string is parsed into an entry list, and each
 * entry becomes one item. Each failing step logs and returns an empty list instead of null.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceFragment extends BaseSingleChoiceFragment {

    public static final String TAG = "SingleChoiceFragment";

    /**
     * 创建SingleChoiceFragment的静态方法
     *
     * @param dialogInputInfo DialogInputInfo 参数
     * @return SingleChoiceFragment对象
     */
    public static SingleChoiceFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        SingleChoiceFragment singleChoiceFragment = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }

    @Override
    public List<SingleChoiceItemInfo> getItemInfoList() {
        // Every early exit returns this same empty list, so callers never get null. Missing
        // arguments, unparsable input info, an unparsable param and an empty entry list all end
        // this way.
        List<SingleChoiceItemInfo> itemList = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.d(TAG, "getSingleChoiceList: arguments is null");
            return itemList;
        }
        String jsonInputInfo = arguments.getString("bottom_panel_input_info");
        DialogInputInfo dialogInputInfo = GsonUtil.fromJson5(jsonInputInfo, DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.d(TAG, "getSingleChoiceList: dialogInputInfo is null");
            return itemList;
        }
        // The param is a second JSON string nested inside the input info, parsed with a separate
        // helper.
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.d(TAG, "getSingleChoiceList: input param is null");
            return itemList;
        }
        List<SingleChoiceInputInfo.Entry> entryList = singleChoiceInputInfo.getEntryList();
        if (ListUtil.isEmpty(entryList)) {
            LogUtil.d(TAG, "getSingleChoiceList: entry list is null or empty");
            return itemList;
        }
        // Items keep the entries' order and each records its index; e.g. three entries become
        // items with index 0, 1 and 2. Unlike the scene and WLAN lists, the entry's value
        // description is also set as the item's content.
        for (int i = 0; i < entryList.size(); ++i) {
            SingleChoiceInputInfo.Entry entry = entryList.get(i);
            SingleChoiceItemInfo itemInfo = new SingleChoiceItemInfo();
            itemInfo.setDescription(entry.getDescription());
            itemInfo.setDescriptionValue(entry.getValue());
            itemInfo.setContent(entry.getValueDescription());
            itemInfo.setIndex(i);
            itemList.add(itemInfo);
        }
        return itemList;
    }

    @Override
    public String getSubTitle() {
        // Empty string rather than null.
        return "";
    }
}
