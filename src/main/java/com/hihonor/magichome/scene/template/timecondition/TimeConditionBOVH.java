/*
 * Shows one time-condition row of a scene template list and lets the user change its time range.
 * bind writes the event text and a tappable capsule, then a trailing label, and commits them. The
 * capsule shows the format of the first selected preset in the TimeConditionDto's defaultTimeList,
 * or eventDesc2 when none is selected. Tapping it opens an EffectiveTimeFragment that lists the
 * presets plus a final custom entry. A custom pick hands the row to the item click listener for
 * editing. A preset pick rewrites every preset's defaultSelect flag in place, redraws the adapter
 * and reports the change.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.databinding.ItemTimeConditionDetailBinding;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认条件的时间范围选择
 *
 */
@LVHImpl(layoutIdStr = "item_time_condition_detail")
public class TimeConditionBOVH extends LVH<TimeConditionDto> {
    private static final String TAG = "TimeConditionBOVH";
    /**
     * Bound once in the constructor to the inflated row; bind and the picker reach every view
     * through it.
     */
    public ItemTimeConditionDetailBinding binding;

    /**
     * 构造
     *
     * @param itemView 条目普通布局的根视图
     */
    public TimeConditionBOVH(@NonNull View itemView) {
        super(itemView);
        binding = ItemTimeConditionDetailBinding.bind(itemView);
    }

    /**
     * Static entry point so the anonymous picker callback can reach the private lookup.
     */
    public static CustomSceneInfoDto.Params getParamsOf(TimeConditionBOVH timeConditionBOVH) {
        return timeConditionBOVH.findParams();
    }

    /**
     * Never returns null: when the common params are missing or of another type, a new empty
     * Params comes back, so callers still have to null-check its item click listener.
     */
    private CustomSceneInfoDto.Params findParams() {
        Object params = getCommonParams();
        if (params instanceof CustomSceneInfoDto.Params) {
            return (CustomSceneInfoDto.Params) params;
        }
        return new CustomSceneInfoDto.Params();
    }

    /**
     * Predicate shared by bind and the picker callback to find the selected preset.
     */
    public static boolean isDefaultSelected(TemplateTimeConditionInfo it) {
        return it.isDefaultSelect();
    }

    @Override
    public void bind(@NonNull TimeConditionDto data) {
        super.bind(data);
        // Cleared before the append calls so each bind builds the row content again before commit.
        binding.conditionItemContent.clearCache();
        binding.tvEventDesc.setText(data.getEventDesc());
        // eventDesc2 is the fallback text. For example, with presets A (unselected) and B
        // (selected), the capsule shows B's format, and with no selection it shows eventDesc2.
        String time = data.getEventDesc2();
        if (ListUtil.isNotEmpty(data.getDefaultTimeList())) {
            TemplateTimeConditionInfo selected = data.getDefaultTimeList().stream().filter(it -> isDefaultSelected(it))
                    .findFirst().orElse(null);
            if (selected != null) {
                time = selected.getFormat();
            }
        }

        // The capsule click passes this row's data to the picker, so the picker edits the same
        // TimeConditionDto that is bound here.
        binding.conditionItemContent.appendBlackCapsuleText(time, data, bean -> showEffectiveTimePicker(data, bean));
        // The colon goes on the left in right-to-left layouts and on the right otherwise.
        if (SysUtil.isRtl()) {
            binding.conditionItemContent.appendText(":" + data.getEventDesc2());
        } else {
            binding.conditionItemContent.appendText(data.getEventDesc2() + ":");
        }
        binding.conditionItemContent.commit();
    }

    /**
     * Assumes defaultTimeList is non-null, since it is iterated directly. Presets keep their list
     * order and selection state, and the custom entry is always last with no selection set.
     */
    public final void showEffectiveTimePicker(TimeConditionDto data, CapsuleTextView.CapsuleBean bean) {
        List<EffectiveTimeBean> timeList = new ArrayList<>();
        for (TemplateTimeConditionInfo it : data.getDefaultTimeList()) {
            EffectiveTimeBean scheduleBean = new EffectiveTimeBean();
            scheduleBean.setTime(it.getFormat());
            scheduleBean.setSelected(it.isDefaultSelect());
            timeList.add(scheduleBean);
        }

        // 其次是自定义条件，可编辑的
        EffectiveTimeBean customBean = new EffectiveTimeBean();
        customBean.setTime(getContext().getString(R.string.edit_custom_time));
        timeList.add(customBean);
        EffectiveTimeFragment fragment = EffectiveTimeFragment.newInstance(timeList);
        // 设置监听
        fragment.setTimeCallBack(new EffectiveTimeFragment.TimeCallBack() {
            @Override
            public void onTimeSelected(EffectiveTimeBean data0) {
                CustomSceneInfoDto.Params params = getParamsOf(TimeConditionBOVH.this);
                // The custom entry is recognised only by its text matching the same string
                // resource used to build it.
                if (data0.getTime().equals(getContext().getString(R.string.edit_custom_time))) {
                    if (params != null && params.getItemClickListener() != null) {
                        // dataChanged=false with jumpActivity=true sets this click apart from a
                        // preset change below, which sends dataChanged=true.
                        data.setDataChanged(false);
                        data.setJumpActivity(true);
                        params.getItemClickListener().onItemClick(data);
                    }
                    // Returns on the custom path even when no listener is set, so the preset flags
                    // stay unchanged.
                    return;
                }
                // 选择了预设时间，更新各项的选中状态
                TemplateTimeConditionInfo oldDefaultSelected = data.getDefaultTimeList().stream()
                        .filter(it -> isDefaultSelected(it)).findFirst().orElse(null);
                // Every preset whose format equals the picked text becomes selected and all others
                // are cleared, so two presets with the same format would both end up selected.
                for (int i = 0; i < data.getDefaultTimeList().size(); i++) {
                    String time = data.getDefaultTimeList().get(i).getFormat();
                    data.getDefaultTimeList().get(i).setDefaultSelect(TextUtils.equals(time, data0.getTime()));
                }
                // A full refresh rebinds the row, so the capsule picks up the new selection.
                getLAdapter().notifyDataSetChanged();
                // Fires only when some preset was selected before and a different one is picked.
                // From A to B notifies, A to A does not, and a first pick with no prior selection
                // does not either.
                if (oldDefaultSelected != null && !TextUtils.equals(data0.getTime(), oldDefaultSelected.getFormat())
                        && params != null && params.getItemClickListener() != null) {
                    data.setDataChanged(true);
                    params.getItemClickListener().onItemClick(data);
                }
            }
        });
        // The picker needs a FragmentActivity's fragment manager. Without one it is not shown and
        // only a warning is logged.
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        } else {
            LogUtil.logWarn(TAG, "activity is null");
        }
    }
}
