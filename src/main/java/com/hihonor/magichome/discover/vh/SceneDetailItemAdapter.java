/*
 * Backs a RecyclerView of scene detail cards. setData stores the card list, and each row binds its
 * title, a MultiSceneDetailLayout filled from the card's scene detail DTO, and an add button.
 * Pressing the button runs onAddSceneClick, which debounces and checks the network. It then either
 * starts a login, shows a waiting dialog while a login is still running, or hands the scene to
 * AddSceneNewManager, asking for confirmation first when the scene has unedited content. The
 * loggingIn flag and loadingDialog are adapter-wide state shared by all rows, and
 * dismissLoadingDialog resets them together when any login callback fires.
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
 * 场景详情适配器
 */
@NBSInstrumented
public class SceneDetailItemAdapter extends RecyclerView.Adapter<SceneDetailItemAdapter.Holder> {
    private static final String TAG = "SceneDetailItemAdapter";

    /**
     * Used to inflate rows, show toasts and dialogs, and resolve the FragmentActivity that login
     * needs.
     */
    public final Context context;
    /**
     * Held by reference, not copied, and null until setData is called; while it is null,
     * getItemCount reports zero rows.
     */
    public List<DiscoverDetailCardBo> items;
    public AddSceneNewManager sceneManager;
    /**
     * Passed unchanged to addDetailToMyScene with every add request.
     */
    public String source;
    // 登录流程进行中
    public boolean loggingIn = false;
    /**
     * Created lazily by a click that arrives while loggingIn is set, and null whenever no such
     * dialog is pending.
     */
    public Dialog loadingDialog;

    public SceneDetailItemAdapter(Context context, AddSceneNewManager sceneManager, String source) {
        this.context = context;
        this.sceneManager = sceneManager;
        this.source = source;
    }

    /**
     * Static entry point that the anonymous login listener calls to clear this adapter's login
     * state.
     */
    public static void hideLoginDialog(SceneDetailItemAdapter adapter) {
        adapter.dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The dismiss call goes through UiUtil.runOnUiThread, while the two fields below are
            // reset right away on the calling thread.
            UiUtil.runOnUiThread(() -> dismissDialog());
        }
        // Clearing both fields lets the next click either start a fresh login or go on to add the
        // scene.
        loadingDialog = null;
        loggingIn = false;
    }

    private void dismissDialog() {
        loadingDialog.dismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DiscoverDetailCardBo> items) {
        // Replaces the whole list and redraws every row, so callers pass the complete set each
        // time.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.vh_scene_detail_item, viewGroup, false);
        return new Holder(view);
    }

    /**
     * Rebuilds one row's scene layout from the card's DTO with a new mapper; it serves as the
     * layout's change callback, so only that holder is refilled.
     */
    public static void bindSceneLayout(Holder holder, DiscoverDetailCardBo bo) {
        DetailSceneViewMapper sceneViewMapper = new DetailSceneViewMapper();
        holder.sceneLayout.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, bo.getSceneDetailDto(), sceneViewMapper);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Tags the holder with its position for click instrumentation before the data is bound.
        NBSActionInstrumentation.setRowTagForList(holder, i);
        bindHolderData(holder, i);
    }

    /**
     * 绑定View
     *
     * @param holder holder
     * @param i  position
     */
    public void bindHolderData(@NonNull Holder holder, int i) {
        // Assumes items is non-null; RecyclerView binds only positions below getItemCount, which
        // is zero while items is null.
        final DiscoverDetailCardBo bo = items.get(i);
        holder.title.setText(bo.getTitle());

        DetailSceneViewMapper sceneViewMapper = new DetailSceneViewMapper();
        holder.sceneLayout.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, bo.getSceneDetailDto(), sceneViewMapper);
        // The lambda captures this holder and card, so a change reported by the layout refills the
        // same card.
        holder.sceneLayout.setOnChangeCallback(() -> bindSceneLayout(holder, bo));

        // The listener is replaced on every bind, so a recycled holder acts on its current card
        // and not on the one it showed before.
        holder.addButton.setOnClickListener((v) -> onAddSceneClick(bo, holder, v));
    }

    /**
     * The checks run in order: debounce, network, login in progress, not logged in, then unedited
     * content. Every early return calls onClickEventExit, so each onClickEventEnter is paired with
     * an exit.
     */
    public final void onAddSceneClick(DiscoverDetailCardBo bo, Holder holder, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The debounce key is the shared button id, not the row position.
        if (UxUtils.isRapidClick(R.id.add_scene_btn)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(context, com.hihonor.magichome.R.string.network_error);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A click during a running login adds nothing; it only shows the waiting dialog, creating
        // it the first time and showing it again if it was hidden.
        if (loggingIn) {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(context, R.string.partner_auth_loading);
                // If createLoadingDialog gives null, loadingDialog stays null and the next such
                // click tries to create it again.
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
        // When no FragmentActivity can be resolved from context, login is skipped and the click
        // carries on to the add flow.
        if (!LoginManager.getInstance().isLoggedIn() && activity != null) {
            // Set before login starts, so clicks that arrive before any callback take the
            // waiting-dialog branch above.
            loggingIn = true;
            // All five outcomes, success included, only clear the login state; the scene is not
            // added, so the user has to click again once logged in.
            LoginManager.login(activity, new HonorAccountListener() {
                @Override
                public void onLoginSuccess(HonorAccountInfo accountInfo) {
                    hideLoginDialog(SceneDetailItemAdapter.this);
                }

                @Override
                public void onLoginCancelled(String msg) {
                    hideLoginDialog(SceneDetailItemAdapter.this);
                }

                @Override
                public void onLoginFailure(String msg) {
                    hideLoginDialog(SceneDetailItemAdapter.this);
                }

                @Override
                public void onLogout(HonorAccountInfo accountInfo) {
                    hideLoginDialog(SceneDetailItemAdapter.this);
                }

                @Override
                public void onRegionNotSupport(String msg) {
                    hideLoginDialog(SceneDetailItemAdapter.this);
                }
            });
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (sceneManager.hasUnEditedContent(bo.getSceneDetailDto())) {
            // The first callback reports the continue choice and adds the scene; the second only
            // reports the return-to-edit choice.
            DialogUtil.showConfirmDialog(context, () -> continueAddScene(holder, bo),
                    () -> reportReturnEdit(),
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
     * Logs the return-to-edit choice under the same event id as continueAddScene, told apart by
     * the map value.
     */
    public static void reportReturnEdit() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("scene_click_unedited_view", "return_edit");
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
    }

    /**
     * Logs the continue choice before adding the scene.
     */
    public final void continueAddScene(Holder holder, DiscoverDetailCardBo bo) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("scene_click_unedited_view", "add_continue");
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
        addScene(holder, bo);
    }

    public final void addScene(@NonNull Holder holder, DiscoverDetailCardBo bo) {
        // The network is checked again because the confirm dialog can stay open for some time;
        // this path shows the add-failure text instead of the network error shown on the first
        // click.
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
     * 配置View
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public HwTextView title;
        public MultiSceneDetailLayout sceneLayout;
        public HwButton addButton;

        /**
         * Looks up the three row views once, so binding does not repeat findViewById.
         */
        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.scene_title);
            sceneLayout = view.findViewById(R.id.rv_scene);
            addButton = view.findViewById(R.id.add_scene_btn);
        }
    }
}
