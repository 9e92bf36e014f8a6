/*
 * Shows a bottom-sheet panel listing single-choice items supplied by a subclass through
 * getSingleChoiceList, and hands the tapped item to a DialogCallBack before closing.
 * initCustomViews builds the views. It hides the confirm icon, mirrors the back icon in
 * right-to-left locales and fills the subtitle. It then either shows an empty-state view chosen by
 * the concrete subclass or binds the list to an LAdapter whose taps go to handleItemClick. onStart
 * reshapes the sheet only when some item is marked yoyo. The adapter field stays null until a
 * non-empty list is bound, and notifyDataSetChanged depends on that.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;

import java.util.List;

public abstract class BaseBottomSingleChoiceFragment extends BaseBottomPanelFragment {
    private static final String TAG = BaseBottomSingleChoiceFragment.class.getSimpleName();

    /**
     * Created only when initCustomViews binds a non-empty list, so it stays null for an empty list
     * or before that method runs.
     */
    private LAdapter mLAdapter;


    /**
     * Holds the result of the getSingleChoiceList call made in initCustomViews; this same
     * reference is what setData receives.
     */
    public List<BottomSingleChoiceItemInfo> itemInfoList;

    /**
     * Optional receiver of the tapped item; while it is null a tap only dismisses the panel.
     */
    public DialogCallBack mDialogCallBack;

    @Override
    public int getResId() {
        return R.layout.fragment_single_choice;
    }

    public abstract List<BottomSingleChoiceItemInfo> getSingleChoiceList();

    @Override
    public void onConfirm() {

    }

    private boolean isLayoutRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(getContext().getResources()
                        .getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }


    @Override
    public String getTitle() {
        return requireContext().getResources().getString(R.string.select_execute_scene);
    }

    public abstract String getSubTitle();

    @Override
    public void initCustomViews(View view) {
        HwImageView confirm = view.findViewById(R.id.confirm);
        confirm.setVisibility(View.GONE);
        HwImageView cancel = view.findViewById(R.id.cancel);
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(
                getResources(), R.drawable.icsvg_public_toolbar_previous, requireContext().getTheme());
        // Rotating by 180 degrees mirrors the back icon when the configuration locale is
        // right-to-left; the direction comes from the locale, not from the view's own layout
        // direction.
        if (isLayoutRtl()) {
            cancel.setRotation(180);
        }
        // VectorDrawableCompat.create can return null; in that case the cancel view keeps whatever
        // image the layout gave it.
        if (vectorDrawableCompat != null) {
            vectorDrawableCompat.setTint(getResources().getColor(
                    R.color.magic_appbar_icon, requireContext().getTheme()));
            cancel.setImageDrawable(vectorDrawableCompat);
        } else {
            LogUtil.logInfo(TAG, "vectorDrawableCompat is null");
        }

        HwTextView title = view.findViewById(R.id.single_choice_sub_title);
        // setText hides the subtitle when getSubTitle returns null or an empty string.
        setText(getSubTitle(), title);
        HwTextView tips = view.findViewById(R.id.tips);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_panel_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false));
        itemInfoList = getSingleChoiceList();
        // The tips line appears when at least one item is yoyo: for example, three items with one
        // yoyo show it, and three with none hide it.
        if (itemInfoList.stream().anyMatch(BottomSingleChoiceItemInfo::isYoyo)) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        RelativeLayout noDeviceView = view.findViewById(R.id.no_device_view);
        HwImageView img = view.findViewById(R.id.no_device_img);
        TextView text = view.findViewById(R.id.no_device_text);
        // For an empty list the icon and text depend on the concrete subclass:
        // BottomWlanChoiceFragment is checked first, then BottomSceneSelectFragment, and every
        // other subclass gets the equipment icon.
        if (ListUtil.isEmpty(itemInfoList)) {
            if (this instanceof BottomWlanChoiceFragment) {
                img.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.icsvg_public_wlan_bold));
                text.setText(getString(R.string.no_wifi_tips));
            } else if (this instanceof BottomSceneSelectFragment) {
                img.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.icsvg_public_object_temp_regular));
                text.setText(getString(R.string.s_txt_no_scene_tip_front));
            } else {
                img.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_equipment));
                text.setText(getString(R.string.no_device_tips));
            }
            LogUtil.logWarn(TAG, "initCustomViews: itemInfoList is null or empty");
            title.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDeviceView.setVisibility(View.VISIBLE);
            // Returning here leaves mLAdapter null and sets no adapter on the hidden RecyclerView.
            return;
        }
        mLAdapter = new LAdapter();
        recyclerView.setAdapter(mLAdapter);
        // Index 0 inserts this decoration at the front of the RecyclerView's decoration list.
        recyclerView.addItemDecoration(new SingleChoiceItemDecoration(requireContext()), 0);
        // The cast gives the method reference the BottomSingleChoiceVH.OnItemClickListener type
        // before it is stored as the adapter's tag.
        mLAdapter.setTag((BottomSingleChoiceVH.OnItemClickListener) this::handleItemClick);
        mLAdapter.setData(itemInfoList);
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.mDialogCallBack = dialogCallBack;
    }

    private void setText(String text, TextView textView) {
        if (StringUtil.isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Forwards the item only if a callback is set, but always dismisses, so every tap closes the
     * panel.
     */
    public void handleItemClick(BottomSingleChoiceItemInfo itemInfo) {
        if (mDialogCallBack != null) {
            mDialogCallBack.handleItemClick(itemInfo);
        }
        dismiss();
    }

    public interface DialogCallBack {
        void handleItemClick(BottomSingleChoiceItemInfo itemInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getSingleChoiceList is called again here instead of reading itemInfoList. Only panels
        // with a yoyo item get the transparent, content-height, expanded sheet; all others keep
        // the default sheet.
        if (getSingleChoiceList().stream().anyMatch(BottomSingleChoiceItemInfo::isYoyo)) {
            //设置dialog背景透明
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(
                        new ColorDrawable(Color.TRANSPARENT));
                // The same design_bottom_sheet container is fetched through the dialog's delegate
                // as a FrameLayout, so its layout params and behavior can be changed.
                FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate()
                        .findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    //设置dialog高度适应内容
                    CoordinatorLayout.LayoutParams layoutParams =
                            (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                    // WRAP_CONTENT lets the sheet take its content's height instead of the
                    // container's.
                    layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
                    bottomSheet.setLayoutParams(layoutParams);

                    // The behavior takes getPeekHeight as its peek height and is then forced to
                    // the expanded state, so the content opens fully instead of peeking.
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
     * 刷新适配器数据方法
     */
    public void notifyDataSetChanged() {
        // This guard covers an empty list in initCustomViews, and also a call made before
        // initCustomViews has run.
        if (null != mLAdapter) {
            mLAdapter.notifyDataSetChanged();
        }
    }
}
