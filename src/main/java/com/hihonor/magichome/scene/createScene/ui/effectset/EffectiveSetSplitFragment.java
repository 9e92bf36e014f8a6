/*
 * Full-screen page that embeds the effect-set page, tracks its readiness on a bottom next button,
 * and on click broadcasts the shared view model's EffectiveSetInfo as JSON inside an Intent
 * through SimpleEventBus. initView fetches the activity-scoped view model and adds the embedded
 * page. initData wires the button callback only when that page already exists. Child results under
 * effective_set_request_key open an EffectiveSetPanelFragment dialog on top.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EffectiveSetSplitFragment extends BaseFragment {
    private static final String TAG = EffectiveSetSplitFragment.class.getSimpleName();

    /**
     * Captured in onAttach; initView uses it to read resources.
     */
    public Context context;

    public EffectSetViewModel viewModel;

    // 内嵌的生效设置子页面
    public EffectSetFragment effectSetFragment;

    @Override
    public int getResId() {
        return R.layout.fragment_effective_set_split;
    }

    @Override
    public void initData() {
        // The next button dims to 0.7 alpha and is disabled while the embedded page reports not
        // ready. The null check skips this wiring if the page has not been created.
        HwButton nextButton = getView().findViewById(R.id.nextButton_for_effective_time);
        if (null != effectSetFragment){
            effectSetFragment.setNextBtnCallBack(new InnerClassUtil.InnerNextBtnCallBack() {
                @Override
                public void onStateChanged(boolean enable) {
                    if (enable) {
                        nextButton.setAlpha(1.0F);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setAlpha(0.7F);
                        nextButton.setEnabled(false);
                    }
                }
            });
        }
        nextButton.setOnClickListener(this::onConfirmClicked);
        CommonBottomMarginUtil.setBottomMargin(getContext(), nextButton);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        HonorAppBar honorAppBar = getView().findViewById(R.id.add_effective_settings_bar);
        honorAppBar.setBackVisibility(View.GONE);
        honorAppBar.setTitleViewMarginLeft(context.getResources().getDimensionPixelSize(R.dimen.dp_20));

        getChildFragmentManager().setFragmentResultListener(
            "effective_set_request_key",
            this,
            (requestKey, bundle) -> onPanelResult(requestKey, bundle));
        // A missing key defaults to true, but getArguments itself must be non-null here.
        boolean disableConditionPartial =
            getArguments().getBoolean("disable_condition_partial", true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        effectSetFragment = EffectSetFragment.newInstance(disableConditionPartial);
        // The embedded page is added rather than replaced, and the field keeps a handle to it for
        // initData.
        transaction.add(R.id.fl_effective_set_contain, effectSetFragment);
        transaction.commit();
    }

    /**
     * Here the bundle value is an action type name, not JSON. Four names open the panel dialog,
     * and any other is only logged.
     */
    private void onPanelResult(String key, Bundle data) {
        String actionType = data.getString("effective_set_bundle_key");
        if (actionType == null) {
            LogUtil.logWarn(TAG, "verityResultData: data is null");
            return;
        }

        switch (actionType) {
            case "start_time":
                showPanelFragment(actionType);
                break;
            case "effective_times":
                showPanelFragment(actionType);
                break;
            case "date_repeat":
                showPanelFragment(actionType);
                break;
            case "end_time":
                showPanelFragment(actionType);
                break;
            default:
                LogUtil.logDebug(TAG, "Unexpected value: " + actionType);
        }
    }

    private void showPanelFragment(String actionType) {
        // The panel is shown without arguments, so loadEffectiveSetInfo returns null and the panel
        // takes its info from the shared view model.
        EffectiveSetPanelFragment fragment = new EffectiveSetPanelFragment();
        fragment.show(getChildFragmentManager(), "effectiveSetPanelFragment");
    }

    private void onConfirmClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The view model's current info is serialized with GsonUtil under effective_time_times and
        // broadcast as a FragmentResultEvent.
        EffectiveSetInfo effectiveSetInfo = viewModel.getInfoLiveData().getValue();
        Intent intent = new Intent();
        intent.putExtra("effective_time_times", GsonUtil.toJson5(effectiveSetInfo));
        SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
