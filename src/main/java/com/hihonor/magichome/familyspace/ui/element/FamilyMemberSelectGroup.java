/*
 * Builds a single-choice family picker: a header followed by one selectable row per FamilyBean in
 * members. selectedFamilyId is shared state: getItems defaults it to the first family,
 * createMemberItem marks the matching row, and each row's click goes through setSelectedFamilyId,
 * which runs onChangeListener so the owner can rebuild the items with the new selection.
 */
package com.hihonor.magichome.familyspace.ui.element;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.vh.FamilyMemberSelectItemVH;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 家庭成员选择Group
 */
public class FamilyMemberSelectGroup implements ElementGroup<String, SimpleLItemData> {
    /**
     * 家庭成员列表数据
     */
    public final List<FamilyBean> members = new ArrayList<>();

    /**
     * 列表header数据
     */
    public final SubHeaderVH.ItemViewData header = new SubHeaderVH.ItemViewData();

    /**
     * 选择的家庭id
     */
    public String selectedFamilyId;

    /**
     * 选择变化回调
     */
    public Runnable onChangeListener;

    /**
     * 家庭成员选择Group
     */
    public FamilyMemberSelectGroup() {
        // The title is read once here; every getItems call reuses this same header object.
        header.title = Server.appInfo.get().getContext().getString(R.string.sp_have_family);
    }

    @Override
    public List<SimpleLItemData> getItems() {
        // With no members the header is dropped too, so an empty group shows nothing.
        if (members.isEmpty()) {
            return new ArrayList<>();
        }
        // This default is written to the field directly rather than through setSelectedFamilyId,
        // so onChangeListener is not run for it.
        if (selectedFamilyId == null) {
            selectedFamilyId = members.get(0).getFamilyId();
        }

        Context context = Server.appInfo.get().getContext();
        // Pixel sizes are read once per call and passed to every row.
        int defaultPaddingStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int defaultPaddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int elementsMargin = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        List<SimpleLItemData> list = new ArrayList<>();
        // members was checked non-empty above, so items has at least one row and the last-index
        // access that follows is valid.
        List<FamilyMemberSelectItemVH.ItemViewData> items = members.stream()
                .map(bean -> createMemberItem(defaultPaddingStart, defaultPaddingEnd, elementsMargin, bean))
                .collect(Collectors.toList());
        // 最后一个item不留底部间距
        items.get(items.size() - 1).outRect = new Rect(defaultPaddingStart, 0, defaultPaddingEnd, 0);

        list.add(header);
        list.addAll(items);

        return list;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable String key) {
        return null;
    }

    /**
     * 获取家庭列表
     *
     * @return 家庭列表
     */
    public List<FamilyBean> getMembers() {
        return members;
    }

    /**
     * 获取被选中的家庭id
     *
     * @return 被选中的家庭id
     */
    public String getSelectedFamilyId() {
        return selectedFamilyId;
    }

    public final void setSelectedFamilyId(String selectedFamilyId) {
        this.selectedFamilyId = selectedFamilyId;
        // The listener is optional; with none set only the field changes.
        if (onChangeListener != null) {
            onChangeListener.run();
        }
    }

    public final FamilyMemberSelectItemVH.ItemViewData createMemberItem(int defaultPaddingStart, int defaultPaddingEnd, int elementsMargin,
            FamilyBean bean) {
        FamilyMemberSelectItemVH.ItemViewData item = new FamilyMemberSelectItemVH.ItemViewData();
        item.familyId = bean.getFamilyId();
        item.fileId = bean.getFileId();
        item.fileUrl = bean.getFileUrl();
        item.memberName = bean.getFamilyNickName();
        // Ids are compared with TextUtils.equals, which accepts null on either side.
        item.isSelect = TextUtils.equals(bean.getFamilyId(), selectedFamilyId);
        // Every row gets elementsMargin below it; getItems then resets the last row's rectangle to
        // a zero bottom.
        item.outRect = new Rect(defaultPaddingStart, 0, defaultPaddingEnd, elementsMargin);
        // The row reports its family id back through setSelectedFamilyId, which updates the
        // selection and notifies the listener.
        item.onClick = this::setSelectedFamilyId;
        return item;
    }
}
