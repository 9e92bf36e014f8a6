/*
 * A screen for sending a matter cluster command to one device by hand. The user picks a cluster,
 * then one of its commands, fills in the command's parameters and an endpoint id, and presses OK.
 * Each step loads its options from DeviceManager on a pool thread and posts the result back to the
 * UI thread. Each new choice resets the later steps, so stale choices are cleared. The device
 * comes from the launching intent, and its node id keys every lookup. clusterName and commandName
 * carry the selection from the click handlers to the background parameter load, and the command's
 * result is shown in a dialog.
 */
package com.hihonor.magichome.activity.matterauth.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.activity.matterauth.adapter.MatterAuthClusterParamListAdapter;
import com.hihonor.magichome.activity.matterauth.bean.ClusterParam;
import com.hihonor.magichome.databinding.ActivityMatterAuthClusterInteractionToolBinding;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * matter配网验证集群交互工具
 */
@NBSInstrumented
public class MatterAuthClusterInteractionToolActivity extends BaseMvvmActivity<ActivityMatterAuthClusterInteractionToolBinding>
        implements View.OnClickListener
{
    /**
     * 当前选中的设备
     */
    public Device device;

    /**
     * 集群列表
     */
    public ArrayAdapter<String> clusterAdapter;

    /**
     * 命令列表
     */
    public ArrayAdapter<String> commandAdapter;

    /**
     * 参数列表
     */
    public MatterAuthClusterParamListAdapter paramAdapter;
    /**
     * Backing list for commandAdapter. ArrayAdapter's addAll and clear change this same list.
     */
    public List<String> commands = new ArrayList<>();
    /**
     * The cluster last picked from the dropdown. loadParams reads it on a worker thread, so the
     * request uses whatever value it holds when the load runs.
     */
    public String clusterName = "";
    /**
     * Set when a command is picked, and set back to empty by resetCommandInput whenever the
     * cluster changes.
     */
    public String commandName = "";
    /**
     * 结果弹框
     */
    public Dialog resultDialog;

    @Override
    public int getResId()
    {
        return R.layout.activity_matter_auth_cluster_interaction_tool;
    }

    @Override
    public void initData()
    {
        // The intent must carry the device, because every later load dereferences
        // device.getNodeId().
        device = (Device) IntentHelper.getParcelableExtra(getIntent(), "device");

        clusterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        binding.etCluster.setAdapter(clusterAdapter);

        // 设置 Cluster 点击监听
        binding.etCluster.setOnItemClickListener(this::onClusterItemClick);

        // Cluster loading starts before commandAdapter and paramAdapter are created below.
        // showClusters uses only clusterAdapter, which exists by this point.
        loadClustersInBackground();

        // 初始化命令适配器和点击监听
        commandAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, commands);
        binding.etCommand.setAdapter(commandAdapter);
        binding.etCommand.setOnItemClickListener(this::onCommandItemClick);

        // 初始化参数列表
        paramAdapter = new MatterAuthClusterParamListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.parameterList.setLayoutManager(layoutManager);
        binding.parameterList.setAdapter(paramAdapter);
    }

    /**
     * 加载cluster
     */
    private void loadClustersInBackground()
    {
        ThreadPoolManager.getInstance().execute(this::loadClusters);
    }

    /**
     * onClusterItemClick
     *
     * @param parent parent
     * @param view view
     * @param position position
     * @param id id
     */
    private void onClusterItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String selectedCluster = clusterAdapter.getItem(position);
        onClusterSelected(selectedCluster);
    }

    /**
     * onClusterSelected
     *
     * @param selectedCluster selectedCluster
     */
    private void onClusterSelected(String selectedCluster)
    {
        // The cluster is recorded and the old commands and parameters are cleared before the new
        // command list is requested. That way the new results land in an emptied adapter.
        clusterName = selectedCluster;
        resetCommandInput();
        resetParamList();
        loadCommandsInBackground(selectedCluster);
    }

    /**
     * 加载命令
     * @param clusterCode clusterCode
     */
    private void loadCommandsInBackground(String clusterCode)
    {
        ThreadPoolManager.getInstance().execute(() -> loadCommands(clusterCode));
    }

    /**
     * 加载cluster
     */
    private void loadClusters()
    {
        // Runs on a pool thread. The result is handed to the UI thread because adapter updates and
        // finish must happen there.
        List<String> clusterList = DeviceManager.getInstance().getAllCluster(device.getNodeId());
        UiUtil.runOnUiThread(this, () -> showClusters(clusterList));
    }

    /**
     * 展示clusters
     *
     * @param clusters clusters
     */
    private void showClusters(List<String> clusters)
    {
        // With no clusters there is nothing to send from this screen, so it shows a toast and
        // closes.
        if (ListUtil.isEmpty(clusters))
        {
            ToastUtil.showToast("no cluster");
            finish();
            return;
        }

        clusterAdapter.addAll(clusters);
        clusterAdapter.notifyDataSetChanged();
    }

    /**
     * 加载命令
     *
     * @param clusterCode clusterCode
     */
    private void loadCommands(String clusterCode)
    {
        // Uses the cluster code passed in rather than reading clusterName, so the list matches the
        // cluster that started this load.
        List<String> commandList = DeviceManager.getInstance().getAllAction(device.getNodeId(), clusterCode);
        UiUtil.runOnUiThread(this, () -> showCommands(commandList, clusterCode));
    }

    /**
     * 刷新命令列表
     *
     * @param commands commands
     * @param clusterCode clusterCode
     */
    private void showCommands(List<String> commands, String clusterCode)
    {
        // When a cluster has no commands, the command field stays hidden (resetCommandInput hid it
        // when the cluster changed), and only the toast tells the user.
        if (ListUtil.isEmpty(commands))
        {
            LogUtil.d(TAG, true, "{} not has command", clusterCode);
            ToastUtil.showToast("not command");
            return;
        }
        binding.etCommand.setVisibility(View.VISIBLE);
        // addAll appends to the list. resetCommandInput emptied it when the cluster was picked, so
        // it holds this cluster's commands.
        commandAdapter.addAll(commands);
        commandAdapter.notifyDataSetChanged();
        // Clears parameter rows again now that a fresh command list is shown and no command is
        // selected yet.
        resetParamList();
    }

    /**
     * onCommandItemClick
     *
     * @param parent parent
     * @param view view
     * @param position position
     * @param id id
     */
    private void onCommandItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String selectedCommand = commandAdapter.getItem(position);
        onCommandSelected(selectedCommand);
    }

    /**
     * onCommandSelected
     *
     * @param selectedCommand selectedCommand
     */
    private void onCommandSelected(String selectedCommand)
    {
        // The command must be stored before loadParams runs, because loadParams reads commandName
        // and clusterName from the fields rather than taking them as arguments.
        commandName = selectedCommand;
        resetParamList();
        loadParamsInBackground();
    }

    /**
     * 加载参数
     */
    private void loadParamsInBackground()
    {
        ThreadPoolManager.getInstance().execute(() -> loadParams());
    }

    /**
     * 加载参数
     */
    private void loadParams()
    {
        // Runs on a pool thread with the node id, cluster and command stored at the time it runs.
        // The parameter list is posted back to the UI thread.
        List<String> paramList = DeviceManager.getInstance().getActionParams(device.getNodeId(), clusterName, commandName);
        UiUtil.runOnUiThread(this, () -> showParams(paramList));
    }

    /**
     * showParams
     *
     * @param paramJsonList paramJsonList
     */
    private void showParams(List<String> paramJsonList)
    {
        // No parameters means the command takes none. The list is emptied and hidden, so OK sends
        // an empty value map.
        if (ListUtil.isEmpty(paramJsonList))
        {
            LogUtil.d(TAG, true, "cluster = {} command = {} has not param");
            resetParamList();
            return;
        }
        // Each entry is a JSON object parsed into a ClusterParam through Gson, one result per
        // input string.
        List<ClusterParam> clusterParamList = paramJsonList.stream().map(MatterAuthClusterInteractionToolActivity::parseClusterParam).collect(Collectors.toList());
        if (ListUtil.isEmpty(clusterParamList))
        {
            LogUtil.d(TAG, true, "cluster = {} command = {} has not param");
            resetParamList();
            return;
        }
        // setItems also clears any values the user typed for a previous command.
        paramAdapter.setItems(clusterParamList);
        binding.parameterList.setVisibility(View.VISIBLE);
    }

    /**
     * parseClusterParam
     *
     * @param paramJson paramJson
     * @return ClusterParam
     */
    private static ClusterParam parseClusterParam(String paramJson)
    {
        return GsonUtil.fromJson(paramJson, ClusterParam.class);
    }

    /**
     * resetCommandInput
     */
    private void resetCommandInput()
    {
        // Clears the field's text as well as the list. The OK handler reads the text rather than
        // commandName, so clearing it keeps a command from the previous cluster from being sent.
        commandName = "";
        commandAdapter.clear();
        binding.etCommand.setVisibility(View.GONE);
        binding.etCommand.setText("");
    }

    /**
     * resetParamList
     */
    private void resetParamList()
    {
        // Setting an empty list also clears the parameter values collected in the adapter.
        paramAdapter.setItems(new ArrayList<>());
        binding.parameterList.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView()
    {
        super.initView();
        // This activity handles clicks for both the app bar and the OK button; onClick tells them
        // apart by view id.
        binding.appBar.setAppBarListener(this);
        binding.btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view);
        super.onClick(view);
        if (view.getId() == R.id.titlebar_back)
        {
            finish();
        }
        else if (view.getId() == R.id.btn_ok)
        {
            String endPointIdStr = binding.etEndpointId.getText().toString();
            // The endpoint is checked before anything is sent because it is later passed to
            // Integer.parseInt. Non-numeric text shows a toast and stops here.
            if (!StringUtil.isNumeric(endPointIdStr))
            {
                ToastUtil.showToast("endPointId must number");
                // Each early return must close the click instrumentation itself, because it skips
                // the exit call at the end of the method.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Cluster and command are read from the text fields, not from clusterName or
            // commandName, so typed text is sent as it stands. Only the cluster is required; the
            // command is not checked here.
            String cluster = binding.etCluster.getText().toString();
            if (TextUtils.isEmpty(cluster))
            {
                ToastUtil.showToast("cluster is required");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String command = binding.etCommand.getText().toString();
            // Passes the adapter's live map rather than a snapshot.
            Map<String, String> paramValueMap = paramAdapter.getParamValues();
            ThreadPoolManager.getInstance().execute(new Runnable()
            {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run()
                {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Runs on a pool thread. The result comes back through a binder callback stub,
                    // on whatever thread the service uses to call back, so the dialog is posted to
                    // the UI thread.
                    DeviceManager.getInstance()
                        .executeClusterCmd(device.getNodeId(), Integer.parseInt(endPointIdStr), cluster, command, paramValueMap, new RequestCallback.Stub() {
                            @Override
                            public void onRequestResult(String result) throws RemoteException
                            {
                                LogUtil.d(TAG, true, "executeClusterCmd result is {}", result);
                                // The assignment to resultDialog finishes before the user can
                                // press the button, so the dismiss lambda sees the dialog it must
                                // close.
                                UiUtil.runOnUiThread(MatterAuthClusterInteractionToolActivity.this, () ->
                                    resultDialog = DialogUtil.showSingleButtonDialog(MatterAuthClusterInteractionToolActivity.this,
                                        () -> resultDialog.dismiss() , result, "OK"));
                            }
                        });
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
        // Closes the instrumentation for the back and OK paths. The background command is not
        // waited for.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This and the other lifecycle overrides below only wrap the superclass call in
        // instrumentation begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,  event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
