/*
 * A generic single-choice bottom panel whose items come straight from the BottomSingleChoiceInfo
 * given to newInstance, which is serialized as JSON in the arguments. getSingleChoiceList decodes
 * it and sets each item's selected flag by comparing its event id with the input's event id. The
 * subtitle is empty.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BottomSingleChoiceFragment extends BaseBottomSingleChoiceFragment {
    private static final String TAG = "SingleChoiceFragment";

    /**
     * 通用单选调用
     *
     * @param singleChoiceInfo 传递过来的数据
     * @return BottomSingleChoiceFragment
     */
    public static BottomSingleChoiceFragment newInstance(@NonNull BottomSingleChoiceInfo singleChoiceInfo) {
        BottomSingleChoiceFragment singleChoiceFragment = new BottomSingleChoiceFragment();
        // 要传递的数据
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(singleChoiceInfo));
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }

    @Override
    public List<BottomSingleChoiceItemInfo> getSingleChoiceList() {
        List<BottomSingleChoiceItemInfo> list = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: arguments is null");
            return list;
        }

        BottomSingleChoiceInfo inputInfo = GsonUtil.fromJson5(
            bundle.getString("bottom_panel_input_info"), BottomSingleChoiceInfo.class);
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: inputInfo is null");
            return list;
        }

        // When the item list is null or empty, a new empty list is returned. Otherwise the decoded
        // list object itself is returned, with every selection reset. For example, an input event
        // id "a" with items "a" and "b" selects only the first item. A null input id selects items
        // whose id is also null.
        if (ArrayUtils.isNotEmptyList(inputInfo.getItemInfoList())) {
            list = inputInfo.getItemInfoList();
            for (BottomSingleChoiceItemInfo item: list) {
                item.setSelected(Objects.equals(inputInfo.getEventId(), item.getEventId()));
            }
        }
        return list;
    }

    @Override
    public String getSubTitle() {
        return "";
    }
}
