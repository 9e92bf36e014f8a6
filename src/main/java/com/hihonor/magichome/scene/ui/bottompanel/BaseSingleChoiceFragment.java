/*
 * Turns the base bottom sheet into a single-choice list: the confirm button is hidden, cancel
 * becomes a tinted back arrow, and subclasses supply only the items and the subtitle.
 * initCustomViews reads getItemInfoList(). An empty list swaps the subtitle and list for a
 * no-device view; otherwise the item matching the default entry from the arguments is marked
 * selected, and the list is bound to a SingleChoiceAdapter. A tap reaches onItemChosen, which
 * posts the item as JSON to the parent fragment manager and dismisses the sheet. getDefaultEntry
 * expects a DialogInputInfo stored under "bottom_panel_input_info", as the subclasses' newInstance
 * methods store it.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;
import java.util.Objects;

/**
 * 所有单选框都可以从继承BaseSingleChoiceFragment
 *
 */
public abstract class BaseSingleChoiceFragment extends BaseBottomPanelFragment {
    public static final String TAG = BaseSingleChoiceFragment.class.getSimpleName();

    @Override
    public void initCustomViews(View view) {
        // The base class has already attached the click listener to confirm. Hiding it here leaves
        // an item tap as the only way to pick a value.
        HwImageView confirm = view.findViewById(R.id.confirm);
        confirm.setVisibility(View.GONE);
        HwImageView cancel = view.findViewById(R.id.cancel);
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(),
            R.drawable.icsvg_public_back_black, requireContext().getTheme());

        // In right-to-left locales the back arrow is turned 180 degrees so it points the other
        // way.
        if (isRtlLayout()) {
            cancel.setRotation(180);
        }
        // VectorDrawableCompat.create can return null. In that case the cancel button keeps
        // whatever image the layout gave it.
        if (vectorDrawableCompat != null) {
            int blueColor = getResources().getColor(R.color.colorPrimary, requireContext().getTheme());
            vectorDrawableCompat.setTint(blueColor);
            cancel.setImageDrawable(vectorDrawableCompat);
        } else {
            LogUtil.info(TAG, "vectorDrawableCompat is null");
        }

        TextView subTitle = view.findViewById(R.id.single_choice_sub_title);
        setSubTitle(getSubTitle(), subTitle);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_panel_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(),
            LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter();
        List<SingleChoiceItemInfo> itemInfoList = getItemInfoList();

        RelativeLayout noDeviceLayout = view.findViewById(R.id.no_device_view);
        // An empty item list hides the subtitle and list and shows no_device_view. The early
        // return leaves the RecyclerView without an adapter, so onItemChosen cannot fire.
        if (ListUtil.isEmpty(itemInfoList)) {
            LogUtil.debug(TAG, "initCustomViews: itemInfoList is null or empty");
            subTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
            return;
        }
        SingleChoiceInputInfo.Entry defaultEntry = getDefaultEntry();

        //根据输入内容修改默认选中状态
        loop:
        if (defaultEntry != null) {
            // Only the first matching item is selected, and the labeled break leaves the whole if
            // block. An item matches when the entry's value is empty and its description equals
            // the item's description. Otherwise the entry's value is compared with the item's
            // descriptionValue. For example, value "" with description X selects the first item
            // described as X. A null default entry leaves the items as supplied.
            for (SingleChoiceItemInfo item : itemInfoList) {
                if (StringUtil.isEmpty(defaultEntry.getValue())
                    && Objects.equals(defaultEntry.getDescription(), item.getDescription())) {
                    item.setSelected(true);
                    break loop;
                } else if ((Objects.equals(defaultEntry.getValue(), item.getDescriptionValue()))) {
                    item.setSelected(true);
                    break loop;
                }
            }
        }
        adapter.setItems(itemInfoList);
        recyclerView.setAdapter(adapter);
        // Index 0 places this decoration ahead of any decoration added later.
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);
        // Taps go to onItemChosen, which subclasses may override to change what is returned.
        adapter.setOnItemClickListener(this::onItemChosen);
    }

    @Override
    public String getTitleText() {
        return requireContext().getResources().getString(R.string.select_execute_scene);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_single_choice;
    }

    /**
     * Left empty because confirm is hidden in this class; results leave through onItemChosen
     * instead.
     */
    @Override
    public void onConfirm() {
    }

    /**
     * Goes from the arguments to the DialogInputInfo under "bottom_panel_input_info", then to its
     * param parsed as SingleChoiceInputInfo, then to that object's default entry. It logs and
     * returns null at the first missing step.
     */
    public final SingleChoiceInputInfo.Entry getDefaultEntry() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.debug(TAG, "getDefaultEntry: arguments is null");
            return null;
        }
        DialogInputInfo dialogInputInfo = BundleUtil.getObject(arguments,
            "bottom_panel_input_info", DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.debug(TAG, "getDefaultEntry: dialogInputInfo is null");
            return null;
        }
        SingleChoiceInputInfo singleChoiceInputParam = GsonUtil.gsonToBean(dialogInputInfo.getParam(),
            SingleChoiceInputInfo.class);
        if (singleChoiceInputParam == null) {
            LogUtil.debug(TAG, "getDefaultEntry: input param is null");
            return null;
        }
        return singleChoiceInputParam.getDefaultEntry();
    }

    /**
     * Direction comes from the locale of the current configuration and needs an attached context.
     */
    public final boolean isRtlLayout() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(
            getContext().getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 子类需要实现该抽象方法，返回要展示的条目列表
     *
     * @return 条目集合
     */
    public abstract List<SingleChoiceItemInfo> getItemInfoList();

    /**
     * 子类需要实现该抽象方法，返回弹窗的第二级标题
     *
     * @return sub title
     */
    public abstract String getSubTitle();

    /**
     * 条目点击事件，返回选中结果并关闭弹窗
     *
     * @param itemInfo 被点击的条目
     */
    public void onItemChosen(SingleChoiceItemInfo itemInfo) {
        // The "bottom_panel_output_info" key and the "result_callback" request key are what the
        // parent fragment manager's result listener receives. The result is posted before dismiss
        // closes the sheet.
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(itemInfo));
        getParentFragmentManager().setFragmentResult("result_callback", bundle);
        dismiss();
    }

    /**
     * An empty subtitle hides the TextView rather than leaving a blank line.
     */
    public final void setSubTitle(String subTitle, TextView subTitleTv) {
        if (StringUtil.isEmpty(subTitle)) {
            subTitleTv.setVisibility(View.GONE);
        } else {
            subTitleTv.setVisibility(View.VISIBLE);
            subTitleTv.setText(subTitle);
        }
    }
}
