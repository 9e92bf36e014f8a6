/*
 * onAttach keeps the context and registers the result launcher. initView then reads the category,
 * gets the activity's SystemCapabilityViewModel, binds the title and list to its LiveData, and
 * asks it to load. A click stores the capability in the view model and opens
 * SystemCapabilityItemActivity. When that activity returns OK with a parsable item, the stored
 * capability is added to the result intent and the whole intent is posted as a
 * FragmentResultEvent.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.scene.databinding.FragmentSystemCapabilityBinding;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * Split-layout version of SystemCapabilityActivity: the system capabilities of the category in the
 * "capability_type" argument. The chosen item goes out through SimpleEventBus instead of an
 * activity result.
 */
public class SystemCapabilitySplitFragment extends BaseFragment {

    private static final String TAG = SystemCapabilitySplitFragment.class.getSimpleName();

    /**
     * Scoped to the host activity, so it is shared with the activity's other fragments and
     * outlives a recreation of this fragment.
     */
    public SystemCapabilityViewModel viewModel;

    public SystemCapabilityAdapter adapter;

    /**
     * Registered in onAttach, because registerForActivityResult must be called before the fragment
     * is created.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The context this fragment is attached to, set in onAttach and used for the layout manager,
     * divider, title string and launch intent.
     */
    public Context context;

    @Override
    public int getResId() {
        return R.layout.fragment_system_capability;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        String capabilityType = arguments == null ? null : arguments.getString("capability_type");
        // Without a category nothing is bound, so the list stays empty and no click handler is
        // set.
        if (TextUtils.isEmpty(capabilityType)) {
            LogUtil.logWarn(TAG, "initView: capability type is null or empty");
            return;
        }
        viewModel = new ViewModelProvider(requireActivity()).get(SystemCapabilityViewModel.class);
        // Binds to the fragment's existing view rather than inflating a new one.
        FragmentSystemCapabilityBinding binding = FragmentSystemCapabilityBinding.bind(getView());
        binding.addSceneAppBar.setBackVisibility(View.GONE);
        binding.systemCapabilityRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new SystemCapabilityAdapter();
        binding.systemCapabilityRecyclerView.setAdapter(adapter);
        binding.systemCapabilityRecyclerView.addItemDecoration(
                new GroupItemDecoration(context, R.drawable.magic_horizontal_divider_icon));
        adapter.setItemClickListener(this::handleItemClick);
        // Observing before loading lets the list posted later from the pool thread reach
        // bindCapabilities. The title arrives at once, because loadCapabilities sets it on the
        // calling thread.
        viewModel.getTitle().observe(this, binding.addSceneAppBar::setTitle);
        viewModel.getCapabilities().observe(this, this::bindCapabilities);
        viewModel.setCapabilityType(capabilityType);
        viewModel.loadCapabilities(capabilityType, context);
    }

    @Override
    public void initData() {
    }

    public final void bindCapabilities(SystemCapabilities capabilities) {
        // Each update replaces the adapter's groups with a new GroupArrayList built from the
        // loaded info list.
        adapter.setGroupList(new GroupArrayList<>(capabilities.getCapabilityInfoList()));
    }

    private void handleItemClick(SystemCapabilityInfo info) {
        LogUtil.logDebug(TAG, "handleItemClick: type = " + info.getType());
        // The clicked capability is stored before launching so handleActivityResult can attach it
        // when the item screen returns.
        viewModel.setSelectedCapability(info);
        resultLauncher.launch(SystemCapabilityItemActivity.newCapabilityInfoIntent(context, info));
    }

    private void handleActivityResult(ActivityResult result) {
        try {
            // A cancel or missing data returns early, but the finally block still clears the
            // stored capability.
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                return;
            }
            Intent data = result.getData();
            String json = IntentHelper.getStringSafe(data, "selected_capability_item");
            // A missing or unparsable "selected_capability_item" is dropped. A valid item's JSON
            // is forwarded untouched inside the same intent.
            if (StringUtil.isNullOrEmpty(json) || !GsonUtil.isParsable(json, SystemCapabilityItemInfo.class)) {
                LogUtil.logWarn(TAG, "onActivityResult: invalid result");
                return;
            }
            SystemCapabilityInfo info = viewModel.getSelectedCapability();
            if (info != null) {
                // The capability is added as JSON under "selected_capability" to the same intent,
                // so observers get both the item and its capability.
                data.putExtra("selected_capability", GsonUtil.toJson5(info));
            }
            SimpleEventBus.notifyObservers(new FragmentResultEvent(data));
        } finally {
            // Clearing in finally means every result, accepted or not, ends the pending pick; the
            // next click stores its own capability.
            viewModel.setSelectedCapability(null);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleActivityResult);
    }
}
