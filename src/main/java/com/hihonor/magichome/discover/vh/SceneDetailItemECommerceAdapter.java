/*
 * Drives a list of e-commerce scene detail cards, where each row shows a title, a
 * MultiSceneDetailLayout and an add button. After each layout is filled it calls reSetHwColumn,
 * both on bind and when the layout reports a change. Device data changes reported by any row's
 * layout are forwarded through notifyDeviceStatusChange to a single optional
 * DeviceStatusChangeCallBack set on the adapter. A click on add passes debounce, network, login
 * and unedited-content checks before AddSceneNewManager receives the scene. loggingIn and
 * loadingDialog are shared by all rows and cleared together when any login callback fires.
 */
package com.hihonor.magichome.discover.vh;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailCardBo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.DetailSceneViewMapper;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 电商场景详情适配器
 */
@NBSInstrumented
public class SceneDetailItemECommerceAdapter extends RecyclerView.Adapter<SceneDetailItemECommerceAdapter.Holder> {
    private static final String TAG = "SceneDetailItemECommerceAdapter";

    /**
     * Used to inflate rows, show toasts and dialogs, and find the FragmentActivity needed to start
     * login.
     */
    public final Context context;
    /**
     * Stored as given, not copied, and null until setData runs, which makes getItemCount return
     * zero.
     */
    public List<DiscoverDetailCardBo> items;
    public AddSceneNewManager sceneManager;
    /**
     * Forwarded unchanged to addDetailToMyScene on each add.
     */
    public String source;
    // 登录流程进行中
    public boolean loggingIn = false;
    /**
     * Built on demand by a click made while a login is running; reset to null by
     * dismissLoadingDialog.
     */
    public Dialog loadingDialog;
    /**
     * One listener for device changes from every row; while it is null, such changes are dropped.
     */
    public SceneDetailItemECommerceAdapter.DeviceStatusChangeCallBack deviceStatusCallBack;

    /**
     * Instantiates a new Scene detail item E commerce adapter.
     *
     * @param context      the context
     * @param sceneManager the scene manager
     * @param source       the source
     */
    public SceneDetailItemECommerceAdapter(Context context, AddSceneNewManager sceneManager, String source) {
        this.context = context;
        this.sceneManager = sceneManager;
        this.source = source;
    }

    /**
     * Static hook through which the anonymous login listener resets this adapter's login state.
     */
    public static void hideLoginDialog(SceneDetailItemECommerceAdapter adapter) {
        adapter.dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The dismiss is posted via UiUtil.runOnUiThread, but the fields below are cleared at
            // once on the caller's thread.
            UiUtil.runOnUiThread(() -> dismissDialog());
        }
        // With both cleared, the next click can start a new login or go on to adding.
        loadingDialog = null;
        loggingIn = false;
    }

    public final void dismissDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Set data.
     *
     * @param items the items
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DiscoverDetailCardBo> items) {
        // Swaps in the full list and refreshes every row, so partial updates are not supported
        // here.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SceneDetailItemECommerceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Same row layout as the plain detail list; attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.vh_scene_detail_item, viewGroup, false);
        return new SceneDetailItemECommerceAdapter.Holder(view);
    }

    /**
     * Used as the layout's change callback, so only this holder is refilled with a new mapper.
     */
    public static void bindSceneLayout(Holder holder, DiscoverDetailCardBo bo) {
        DetailSceneViewMapper sceneViewMapper = new DetailSceneViewMapper();
        holder.sceneLayout.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, bo.getSceneDetailDto(), sceneViewMapper);
        // Runs after setData on every refill, in the same order as in bindHolderData.
        holder.sceneLayout.reSetHwColumn();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Records the row position for click instrumentation before binding.
        NBSActionInstrumentation.setRowTagForList(holder, i);
        bindHolderData(holder, i);
    }

    /**
     * 绑定View
     *
     * @param holder holder
     * @param i      position
     */
    public void bindHolderData(@NonNull SceneDetailItemECommerceAdapter.Holder holder, int i) {
        // Needs a non-null items list; RecyclerView only binds positions below getItemCount, which
        // is zero when items is null.
        final DiscoverDetailCardBo bo = items.get(i);
        holder.title.setText(bo.getTitle());
        DetailSceneViewMapper sceneViewMapper = new DetailSceneViewMapper();
        holder.sceneLayout.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, bo.getSceneDetailDto(), sceneViewMapper);
        holder.sceneLayout.reSetHwColumn();

        // Captures this holder and card, so a change reported by the layout refills the same card.
        holder.sceneLayout.setOnChangeCallback(() -> bindSceneLayout(holder, bo));
        // Every bound row forwards to the same adapter-level callback, so the listener is not told
        // which row changed.
        holder.sceneLayout.setDeviceDataChangeCallBack(() -> notifyDeviceStatusChange());

        // Set again on every bind, so a recycled holder acts on its current card.
        holder.addButton.setOnClickListener((v) -> onAddSceneClick(bo, holder, v));
    }

    /**
     * The checks run as debounce, network, login running, not logged in, then unedited content.
     * Each return path calls onClickEventExit to pair the earlier onClickEventEnter.
     */
    public final void onAddSceneClick(DiscoverDetailCardBo bo, Holder holder, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Debounced on the shared button id, not per row.
        if (UxUtils.isRapidClick(R.id.add_scene_btn)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(context, R.string.network_error);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // While a login is running, the click only shows the waiting dialog, creating it once and
        // showing it again if it was hidden; nothing is added.
        if (loggingIn) {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(context, R.string.partner_auth_loading);
                // A null result from createLoadingDialog leaves loadingDialog null, so the next
                // click during login tries again.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        // Without a resolvable FragmentActivity the login step is skipped and the flow goes
        // straight to the add checks.
        if (!LoginManager.getInstance().isLoggedIn() && activity != null) {
            // Set before login is launched, so clicks that arrive before any callback take the
            // waiting-dialog branch.
            loggingIn = true;
            // Each of the five callbacks, success included, just resets the login state; the scene
            // is not added, so the user clicks again after logging in.
            LoginManager.login(activity, new HonorAccountListener() {
                @Override
                public void onLoginSuccess(HonorAccountInfo accountInfo) {
                    hideLoginDialog(SceneDetailItemECommerceAdapter.this);
                }

                @Override
                public void onLoginCancelled(String msg) {
                    hideLoginDialog(SceneDetailItemECommerceAdapter.this);
                }

                @Override
                public void onLoginFailure(String msg) {
                    hideLoginDialog(SceneDetailItemECommerceAdapter.this);
                }

                @Override
                public void onLogout(HonorAccountInfo accountInfo) {
                    hideLoginDialog(SceneDetailItemECommerceAdapter.this);
                }

                @Override
                public void onRegionNotSupport(String msg) {
                    hideLoginDialog(SceneDetailItemECommerceAdapter.this);
                }
            });
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (sceneManager.hasUnEditedContent(bo.getSceneDetailDto())) {
            // The first lambda logs the continue choice and adds the scene; the second only logs
            // the return-to-edit choice.
            DialogUtil.showConfirmDialog(context, () -> {
                        continueAddScene(holder, bo);
                    },
                    () -> {
                        reportReturnEdit();
                    },
                    context.getString(R.string.scene_unedited_dialog),
                    context.getString(R.string.scene_return_to_edit),
                    context.getString(R.string.scene_add_continue),
                    false);
        } else {
            addScene(holder, bo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Report return edit.
     */
    public static void reportReturnEdit() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("scene_click_unedited_view", "return_edit");
        // Shares its event id with continueAddScene; the map value tells the two choices apart.
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
    }

    public final void continueAddScene(Holder holder, DiscoverDetailCardBo bo) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("scene_click_unedited_view", "add_continue");
        // Reports the continue choice, then runs the same add path as a scene with no unedited
        // content.
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
        addScene(holder, bo);
    }

    /**
     * Add scene.
     *
     * @param holder the holder
     * @param bo     the bo
     */
    public final void addScene(@NonNull Holder holder, DiscoverDetailCardBo bo) {
        // The network is checked again since time can pass while the confirm dialog is open; here
        // the add-failure text is shown instead of the network error.
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(context, R.string.scene_add_fail);
        } else {
            sceneManager.addDetailToMyScene(context, null, holder.addButton, bo.getSceneDetailDto(), source);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Sets device status call back.
     *
     * @param deviceStatusCallBack the device status call back
     */
    public void setDeviceStatusCallBack(SceneDetailItemECommerceAdapter.DeviceStatusChangeCallBack deviceStatusCallBack) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.deviceStatusCallBack = deviceStatusCallBack;
    }

    /**
     * The interface Device status change call back.
     */
    public interface DeviceStatusChangeCallBack {
        /**
         * On change.
         */
        void onChange();
    }

    public final void notifyDeviceStatusChange() {
        // Without a registered listener, device changes from the rows are ignored.
        if (deviceStatusCallBack != null) {
            deviceStatusCallBack.onChange();
        }
    }

    /**
     * The type Holder.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public HwTextView title;
        public MultiSceneDetailLayout sceneLayout;
        public HwButton addButton;

        /**
         * Instantiates a new Holder.
         *
         * @param view the view
         */
        public Holder(View view) {
            // Looks up the three row views once per holder, so binding does not repeat
            // findViewById.
            super(view);
            title = view.findViewById(R.id.scene_title);
            sceneLayout = view.findViewById(R.id.rv_scene);
            addButton = view.findViewById(R.id.add_scene_btn);
        }
    }
}
