/*
 * Renders and edits the body-temperature condition as capsule text. appendCapsuleView writes the
 * label, a below or above word chosen by action, and a tappable blue capsule showing the value in
 * ℃. A tap opens a temperature picker seeded with the current value. The chosen value is stored
 * back, updateFormat rebuilds the plain-text format and marks the scene changed, and the adapter
 * redraws. getType returns bodyTem, the same key the condition object uses.
 */
package com.hihonor.magichome.scene.additionalCondition.temperature;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.melmerix.lrvadapter.LAdapter;

@ServiceImpl
public class TemperatureRender implements AdditionConditionViewRender<BodyTemAdditionalConditionBO> {
    private String TAG = "TemperatureRender";

    private ContextUtil contextUtil;
    @Override
    public void appendCapsuleView(SceneLayoutContext sceneLayoutContext, LAdapter adapter, CapsuleTextViewV2 view, BodyTemAdditionalConditionBO bo) {
        view.appendText(view.getContext().getString(R.string.outside_body_tem));
        // Only action 0 selects below; every other value, not just 1, selects above.
        if (bo.getAction() == 0) {
            //低于
            view.appendText(view.getContext().getString(R.string.below));
        } else {
            //高于
            view.appendText(view.getContext().getString(R.string.above_string));
        }
        // The condition is attached to the capsule, and the click handler passes it on together
        // with the tapped bean.
        view.appendBlueCapsuleText(bo.getValue()+"℃", bo, capsuleBean -> {
            chooseTemperature(sceneLayoutContext, adapter, view, bo, capsuleBean);
        });
        view.commit();
    }

    private void chooseTemperature(SceneLayoutContext sceneLayoutContext, LAdapter adapter, CapsuleTextViewV2 view, BodyTemAdditionalConditionBO bo,  CapsuleTextView.CapsuleBean bean) {
        // Drops repeated quick taps on the same view.
        if (UxUtils.isRapidClick(view.getId())) {
            return;
        }
        BodyTemAdditionalConditionBO o = (BodyTemAdditionalConditionBO) bean.getObject();
        // Picker bounds and unit: -20 to 45 in ℃.
        int mintTe = -20;
        int maxTe = 45;
        String unit = "℃";

        // Integer.valueOf throws NumberFormatException if value is null or not a whole number, for
        // example "36.5".
        TemperatureChooseFragment f = TemperatureChooseFragment.newInstance(Integer.valueOf(bo.getValue()), mintTe, maxTe, unit, 1);
        contextUtil = new ContextUtil();
        FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(view.getContext());
        // Choosing 38, for example, stores "38", rebuilds the format text and redraws the whole
        // list.
        f.setCallback(selectValue -> {
            bo.setValue(selectValue+"");
            updateFormat(view, sceneLayoutContext, bo, view.getContext());
            adapter.notifyDataSetChanged();
        });
        // If no FragmentActivity is found from the view's context, the picker is not shown.
        if (fragmentActivity != null) {
            f.show(fragmentActivity.getSupportFragmentManager(), f.getClass().getSimpleName());
        }
    }

    /**
     * Builds the same label, direction word and value as appendCapsuleView, but as one plain
     * string such as label + below + "38℃". It stores that string as the condition format and
     * flags the scene as changed.
     */
    private void updateFormat(CapsuleTextViewV2 view, SceneLayoutContext sceneLayoutContext, BodyTemAdditionalConditionBO bo, Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(view.getContext().getString(R.string.outside_body_tem));
        if (bo.getAction() == 0) {
            //低于
            stringBuffer.append(view.getContext().getString(R.string.below));
        } else {
            //高于
            stringBuffer.append(view.getContext().getString(R.string.above_string));
        }
        stringBuffer.append(bo.getValue()+"℃");
        LogUtil.logInfo(TAG,"conditionFormat=="+stringBuffer);
        bo.setAdditionalConditionFormat(stringBuffer.toString());
        sceneLayoutContext.setHasChange();
    }

    @Override
    public String getType() {
        return "bodyTem";
    }
}
