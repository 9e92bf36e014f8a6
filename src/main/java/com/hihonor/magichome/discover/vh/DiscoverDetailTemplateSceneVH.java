/*
 * Shows a card that hosts a scene-template editor and lets the user add the edited scene to their
 * own scenes. On bind, a layout supplied with the item is moved into this card and given the scene
 * data. A click on the add button is allowed through only if it is not a rapid repeat and the
 * network is up. It then either starts a login or, when a login is already running, shows a
 * loading dialog. If no login is needed, it checks for unedited actions and builds a
 * DiscoverSceneDetailVo before handing it to AddSceneNewManager. The loginPending flag and
 * loginDialog field carry login state across clicks, and closeLoginDialog resets both.
 */
package com.hihonor.magichome.discover.vh;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhDiscoverDetailTemplateSceneCardListBinding;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.mapper.DiscoverSceneDetailMapper;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionDto;
import com.hihonor.magichome.scene.ui.template.TemplateSceneDetailLayout;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@LVHImpl(layoutIdStr = "vh_discover_detail_template_scene_card_list")
public class DiscoverDetailTemplateSceneVH extends LVH<DiscoverDetailTemplateSceneVH.ItemViewData> {
    private static final String TAG = "DiscoverDetailTemplateSceneVH";

    /**
     * Per-item input; layout is a view created by the caller and moved into this card on each
     * bind, so one layout instance can appear in only one card at a time.
     */
    public static class ItemViewData extends LItemData {
        public DiscoverDetailVo discoverDetailVo;
        public DiscoverDetailPartContentBo detailPartContentBo;
        public String mWi;
        public String source;
        public TemplateSceneDetailLayout layout;

        public ItemViewData(DiscoverDetailVo discoverDetailVo, DiscoverDetailPartContentBo detailPartContentBo, String wi,
                   String source, TemplateSceneDetailLayout layout) {
            this.discoverDetailVo = discoverDetailVo;
            this.detailPartContentBo = detailPartContentBo;
            this.mWi = wi;
            this.source = source;
            this.layout = layout;
        }
    }

    /**
     * The binding is taken from the already inflated root, so every view reference in it is the
     * holder's own.
     */
    public DiscoverDetailTemplateSceneVH (@NonNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    /**
     * Puts the add button into its waiting state with a loading text; called just before the scene
     * is built and submitted.
     */
    private void showAddSceneLoading() {
        binding.addSceneBtn.setWaitingEnable(true, getContext().getString(R.string.custom_loading));
    }

    /**
     * Created lazily by fillSceneDetail and reused across clicks; each fill overwrites every field
     * it sets.
     */
    public DiscoverSceneDetailVo sceneDetailVo;
    /**
     * Replaced with a fresh manager on every bind.
     */
    public AddSceneNewManager addSceneManager;
    public VhDiscoverDetailTemplateSceneCardListBinding binding;

    /**
     * 请求登录时界面显示的Loading弹窗
     */
    public Dialog loginDialog;

    /**
     * 当前是否正在请求登录
     */
    public boolean loginPending = false;

    /**
     * Dismissal is posted through UiUtil.runOnUiThread, while the field and the pending flag are
     * cleared at once. This means the next click sees no login in progress and runs the full check
     * again. Every login listener outcome and unbind end here.
     */
    public final void closeLoginDialog(){
        if(loginDialog!= null && loginDialog.isShowing()){
            UiUtil.runOnUiThread(this::dismissLoginDialog);
        }
        loginDialog = null;
        this.loginPending = false;
    }

    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);
        // The layout may still sit in another container from an earlier bind; Android throws if
        // addView gets a view that already has a parent, so it is detached first.
        ViewGroup parent = ((ViewGroup)data.layout.getParent());
        if(parent != null) {
            parent.removeView(data.layout);
        }
        binding.rlCardList.removeView(data.layout);

        binding.rlCardList.addView(data.layout);
        // The editor receives the same scene info list that hasUneditedActions and fillSceneDetail
        // read later, so edits made in it are what gets checked and submitted.
        data.layout.setSceneData(data.detailPartContentBo.getCustomSceneInfo(), data.detailPartContentBo.getCustomSceneType());

        addSceneManager = new AddSceneNewManager(getContext());
        binding.addSceneBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Every return path below pairs this enter call with onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(view);
                // 防止快速重复点击
                if(UxUtils.isRapidClick(R.id.add_scene_btn)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(!SysUtil.isNetworkAvailableNow()) {
                    ToastUtil.showToast(R.string.network_error);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // While a login started by an earlier click is still running, further clicks only
                // show the loading dialog. They create it once or reshow it if it is hidden, and
                // never start a second login.
                if(loginPending){
                    // 说明之前请求过了，现在要还在请求中
                    if(loginDialog == null){
                        loginDialog = DialogUtil.createLoadingDialogBottomWithText(getContext(), R.string.partner_auth_loading);
                        if(loginDialog != null) {loginDialog.show();}
                    }else if(!loginDialog.isShowing()){
                        // 如果dialog已经存在且不是显示状态，则要显示
                        loginDialog.show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 检查是否登录
                FragmentActivity activty = ContextUtil.getFragmentActivity(getContext());
                // Login starts only when a FragmentActivity is found and the user is not logged
                // in; if no activity can be found, the add flow runs directly. Each listener
                // outcome calls closeLoginDialog and nothing else, so after a successful login the
                // user must click again to add the scene.
                if(activty!=null && !LoginManager.getInstance().isLogin2()){
                    loginPending = true;
                    LoginManager.loginWithListener(activty, new HonorAccountListener() {
                        @Override public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
                            closeLoginDialog();
                        }
                        @Override public void onLoginCancelled(String errorCode) {
                            closeLoginDialog();
                        }
                        @Override public void onLoginFailure(String errorCode) {
                            closeLoginDialog();
                        }
                        @Override public void onRegionNotSupport(String regionCode) {
                            closeLoginDialog();
                        }
                        @Override public void onLogout(HonorAccountInfo honorAccountInfo) {
                            closeLoginDialog();
                        }
                    });
                }else{
                    // Unedited actions block submission with an informational dialog before any
                    // loading state or scene data is set up.
                    if (hasUneditedActions(data)) {
                        // 说明没有进行填写
                        DialogUtil.createTextDialog(getContext(), null, getContext().getString(R.string.scene_contains_un_edit_item_tips), getContext().getString(R.string.known));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Order matters: the button goes into its waiting state first, then
                    // sceneDetailVo is filled from the current editor data, and only then is it
                    // passed to the manager.
                    showAddSceneLoading();
                    fillSceneDetail(data);
                    addSceneManager.addVoToMyScene(getContext(), null, binding.addSceneBtn, sceneDetailVo, data.mWi);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 检查执行动作是否存在未编辑项
     *
     * @param data 总数据
     * @return 是否存在未编辑的执行动作
     */
    public final boolean hasUneditedActions(ItemViewData data) {
        // Only notice and local-audio actions are checked; other types never count as unedited. A
        // notice action is unedited when its selected index is 0 and its default message is empty.
        // A local-audio action is unedited when its selected index is 1 and it has no music input.
        // Example: a notice with index 0 and message "" returns true at once, while the same
        // notice with index 1 is skipped. An empty list returns false.
        for (CustomSceneInfoDto customSceneInfoDto : data.detailPartContentBo.getCustomSceneInfo()) {
            if (customSceneInfoDto instanceof NoticeActionDto) {
                // 通知动作是否未编辑
                NoticeActionDto noticeActionDto = (NoticeActionDto) customSceneInfoDto;
                if (noticeActionDto == null || noticeActionDto.getSelectActionIndex() != 0 || !TextUtils.isEmpty(noticeActionDto.getDefaultMessage())) {
                    continue;
                }
                return true;
            } else if (customSceneInfoDto instanceof PlayLocalAudioActionDto) {
                // 播放本地音频动作是否未编辑
                PlayLocalAudioActionDto localAudioActionDto = (PlayLocalAudioActionDto) customSceneInfoDto;
                if (localAudioActionDto == null || localAudioActionDto.getSelectActionIndex() != 1 || localAudioActionDto.getMusicInputInfo() != null) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Title, description, content id and background image come from discoverDetailVo, and template
     * id and scene type from detailPartContentBo. The mapper derives actions, triggers and
     * ring-mode conditions from the same scene info list.
     */
    public final void fillSceneDetail(ItemViewData data) {
        if (sceneDetailVo == null) {
            sceneDetailVo = new DiscoverSceneDetailVo();
        }
        sceneDetailVo.setDesc(data.discoverDetailVo.getDescription());
        sceneDetailVo.setExecutorId(SceneUtil.getExecutorId());
        sceneDetailVo.setSceneId(data.discoverDetailVo.getContentId());
        sceneDetailVo.setTitle(data.discoverDetailVo.getTitle());
        sceneDetailVo.setImageUrl(data.discoverDetailVo.getBackgroundPic());
        sceneDetailVo.setTemplateId(data.detailPartContentBo.getContentId());
        sceneDetailVo.setCustomSceneType(data.detailPartContentBo.getCustomSceneType());
        sceneDetailVo.setActionList(DiscoverSceneDetailMapper.buildVolumeActions(data.detailPartContentBo.getCustomSceneInfo(), null));
        sceneDetailVo.setTriggerList(DiscoverSceneDetailMapper.buildTimeTriggers(data.detailPartContentBo.getCustomSceneInfo()));
        sceneDetailVo.setGlobalConditionList(DiscoverSceneDetailMapper.buildRingModeConditions(data.detailPartContentBo.getCustomSceneInfo(), null));
    }

    /**
     * Reached only through the UI-thread post in closeLoginDialog.
     */
    public final void dismissLoginDialog() {
        loginDialog.dismiss();
    }

    /**
     * Clearing the dialog and pending flag here keeps a recycled holder from carrying login state
     * into another item.
     */
    @Override public void unbind() {
        super.unbind();
        // 关闭loading
        closeLoginDialog();
    }
}
