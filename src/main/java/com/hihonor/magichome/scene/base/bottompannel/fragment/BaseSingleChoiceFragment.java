/*
 * Shows a bottom-sheet panel where the user picks one SingleChoiceItemInfo, and returns the choice
 * to the parent through the Fragment Result API. initCustomViews prepares the header. When
 * isSyncGetData is true, it then calls setSingleChoiceDate right away with getSingleChoiceList;
 * when the flag is false, a subclass must call setSingleChoiceDate itself. setSingleChoiceDate
 * picks the tips text, then shows an empty state or marks the default entry read from the
 * arguments. Finally it binds a SingleChoiceAdapter whose taps go to handleItemClick.
 * setSingleChoiceDate reads mView, so it works only after initCustomViews has run.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Objects;

/**
 * 类名 BaseSingleChoiceFragment.java
 * 描述 单选Fragment，继承BaseBottomPanelFragment
 */
public abstract class BaseSingleChoiceFragment extends BaseBottomPanelFragment {
    private static final String TAG = BaseSingleChoiceFragment.class.getSimpleName();

    /**
     * 该fragment是否同步获取数据
     */
    protected boolean isSyncGetData = true;

    /**
     * Argument key for a boolean that can switch the tips line to the automatic-rotation text.
     */
    public static final String FROM_AUTOMATIC_ROTATION = "fromAutomaticRotation";

    /**
     * Kept so setSingleChoiceDate can hide the subtitle when the list turns out to be empty.
     */
    private HwTextView mSubTitle;

    /**
     * Root view saved by initCustomViews. setSingleChoiceDate finds all of its views through this
     * field, so calling it before initCustomViews throws a NullPointerException.
     */
    private View mView;



    @Override
    public int getResId() {
        return R.layout.fragment_single_choice;
    }


    /**
     * 获取选择的数据。
     *
     * @return 单选数据列表
     */
    public abstract List<SingleChoiceItemInfo> getSingleChoiceList();

    @Override
    public void onConfirm() {

    }

    private boolean isLayoutRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(getContext().getResources()
                        .getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * 标题
     *
     * @return 标题文本
     */
    @Override
    public String getTitle() {
        return requireContext().getResources().getString(R.string.select_execute_scene);
    }

    /**
     * 小标题，部分页面配置小标题
     *
     * @return 小标题文本
     */
    public abstract String getSubTitle();

    @Override
    public void initCustomViews(View view) {
        mView = view;

        HwImageView confirm = view.findViewById(R.id.confirm);
        confirm.setVisibility(View.GONE);
        HwImageView cancel = view.findViewById(R.id.cancel);
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(
                getResources(), R.drawable.icsvg_public_toolbar_previous, requireContext().getTheme());
        if (isLayoutRtl()) {
            cancel.setRotation(180);
        }
        if (vectorDrawableCompat != null) {
            vectorDrawableCompat.setTint(getResources().getColor(
                    R.color.magic_appbar_icon, requireContext().getTheme()));
            cancel.setImageDrawable(vectorDrawableCompat);
        } else {
            LogUtil.logInfo(TAG, "vectorDrawableCompat is null");
        }
        mSubTitle = view.findViewById(R.id.single_choice_sub_title);
        setText(getSubTitle(), mSubTitle);

        List<SingleChoiceItemInfo> itemInfoList = getSingleChoiceList();
        // When isSyncGetData is false the list is not shown here, and the panel stays empty until
        // a subclass calls setSingleChoiceDate.
        if (isSyncGetData) {
            setSingleChoiceDate(itemInfoList);
        }

    }


    /**
     * 避免设置标题是null或空的情况。
     *
     * @param text 文本
     * @param textView 目标控件
     */
    private void setText(String text, TextView textView) {
        if (StringUtil.isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 选择之后的操作，通过FragmentResult返回选中项。
     *
     * @param itemInfo 选中项
     */
    public void handleItemClick(SingleChoiceItemInfo itemInfo) {
        // The result goes to whatever listener the parent FragmentManager has for
        // "result_callback". The tapped item is sent as the string from GsonUtil.toJson5, stored
        // under "bottom_panel_output_info".
        Bundle resultBundle = new Bundle();
        resultBundle.putString("bottom_panel_output_info", GsonUtil.toJson5(itemInfo));
        getParentFragmentManager().setFragmentResult("result_callback", resultBundle);
        //关闭弹窗。
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        // This yoyo check uses a fresh getSingleChoiceList call. When isSyncGetData is false, that
        // list can differ from the one later passed to setSingleChoiceDate.
        if (getSingleChoiceList().stream().anyMatch(SingleChoiceItemInfo::isYoyo)) {
            //设置dialog背景透明
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(
                        new ColorDrawable(Color.TRANSPARENT));
                FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate()
                        .findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    //设置dialog高度适应内容
                    CoordinatorLayout.LayoutParams layoutParams =
                            (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                    layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
                    bottomSheet.setLayoutParams(layoutParams);

                    BottomSheetBehavior<FrameLayout> bottomSheetBehavior =
                            BottomSheetBehavior.from(bottomSheet);

                    //设置默认展开高度
                    bottomSheetBehavior.setPeekHeight(getPeekHeight());

                    //设置为展开状态
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    LogUtil.logDebug(TAG, "bottomSheet is null");
                }
            } else {
                LogUtil.logDebug(TAG, "dialog is null");
            }
        }
    }

    /**
     * 展示数据的方法。
     *
     * @param itemInfoList 单选数据列表
     */
    public void setSingleChoiceDate(List<SingleChoiceItemInfo> itemInfoList) {
        // A new adapter is built on every call, and on a repeat call it replaces the
        // RecyclerView's earlier adapter.
        SingleChoiceAdapter mSingleChoiceAdapter = new SingleChoiceAdapter();
        HwTextView tips = mView.findViewById(R.id.tips);
        RecyclerView recyclerView = mView.findViewById(R.id.bottom_panel_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false));
        // The yoyo speaker tip takes priority over the rotation tip. The rotation tip shows only
        // when no item is yoyo, the argument is true and SysUtil.isMagic41OrAbove holds. For
        // example, a rotation entry with one yoyo item still shows the speaker tip.
        boolean isYoyo = itemInfoList.stream().anyMatch(SingleChoiceItemInfo::isYoyo);
        Bundle bundle = getArguments();
        // Missing arguments count as false.
        boolean fromAutomaticRotation = bundle != null && bundle.getBoolean(FROM_AUTOMATIC_ROTATION);
        // 有YOYO项时展示扬声器提示，来自自动旋转入口时展示自动旋转提示
        if (isYoyo) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.select_speaker_tips));
        } else if (fromAutomaticRotation && SysUtil.isMagic41OrAbove()) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.automatic_rotation_tips));
        } else {
            tips.setVisibility(View.GONE);
        }
        RelativeLayout noDeviceView = mView.findViewById(R.id.no_device_view);
        HwImageView img = mView.findViewById(R.id.no_device_img);
        TextView text = mView.findViewById(R.id.no_device_text);
        // Only WlanChoiceFragment gets its own icon and text here; every other subclass gets the
        // equipment icon.
        if (ListUtil.isEmpty(itemInfoList)) {
            if (this instanceof WlanChoiceFragment) {
                img.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.icsvg_public_wlan_bold));
                text.setText(getString(R.string.no_wifi_tips));
            } else {
                img.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_equipment));
                text.setText(getString(R.string.no_device_tips));
            }
            LogUtil.logWarn(TAG, "initCustomViews: itemInfoList is null or empty");
            mSubTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDeviceView.setVisibility(View.VISIBLE);
            // On this path no adapter is set, and the subtitle is hidden along with the list.
            return;
        }

        // At most one item is marked, the first match in list order, and flags that are already
        // selected are never cleared. For example, with default value "2" and yoyo false, an item
        // "2" marked yoyo is skipped and the next non-yoyo "2" is selected.
        SingleChoiceInputInfo.Entry defaultEntry = getDefaultEntry();
        if (null != defaultEntry) {
            for (SingleChoiceItemInfo itemInfo : itemInfoList) {
                // A null or empty default value first tries to match on description. If that
                // fails, the value must equal the item's descriptionValue and the yoyo flags must
                // agree.
                if (StringUtil.isNullOrEmpty(defaultEntry.getValue())
                        && Objects.equals(defaultEntry.getDescription(), itemInfo.getDescription())) {
                    itemInfo.setSelected(true);
                    break;
                }
                // 值相等且YOYO属性一致才算选中
                if (entryEquals(defaultEntry, itemInfo) && defaultEntry.isYoyo() == itemInfo.isYoyo()) {
                    itemInfo.setSelected(true);
                    break;
                }
            }
        }

        // The list is set before the adapter is attached, and the click listener is set last.
        mSingleChoiceAdapter.setList(itemInfoList);
        recyclerView.setAdapter(mSingleChoiceAdapter);
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);

        mSingleChoiceAdapter.setItemClickListener(this::handleItemClick);
    }

    /**
     * 从参数中获取默认选中项，任一环节为空时返回null
     *
     * @return 默认选中项，可能为null
     */
    private SingleChoiceInputInfo.Entry getDefaultEntry() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: arguments is null");
            return null;
        }

        // Parsing happens in two steps. The argument stored under "bottom_panel_input_info"
        // becomes a DialogInputInfo, and its getParam string is then parsed as
        // SingleChoiceInputInfo. A null at either step means no preselection.
        DialogInputInfo dialogInputInfo = BundleUtil.getJsonObject(bundle, "bottom_panel_input_info",
                DialogInputInfo.class);

        if (dialogInputInfo == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: dialogInputInfo is null");
            return null;
        }

        SingleChoiceInputInfo inputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(),
                SingleChoiceInputInfo.class);

        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: input param is null");
            return null;
        }
        return inputInfo.getDefaultEntry();
    }

    /**
     * 判断入参判断是否相等
     *
     * @param defaultEntry 默认值
     * @param itemInfo     比对值
     * @return 是否相等 true:相等
     */
    public boolean entryEquals(SingleChoiceInputInfo.Entry defaultEntry,
                                  SingleChoiceItemInfo itemInfo) {
        // Objects.equals treats two nulls as equal. The method is public and not final, so a
        // subclass can override how the default is matched.
        return Objects.equals(defaultEntry.getValue(), itemInfo.getDescriptionValue());
    }
}
