/*
 * Renders the NFC touch condition row and handles its editing. render registers an activity-result
 * launcher, then shows either a blue placeholder capsule when no tag uid is stored, or a black
 * capsule with the tag name. Tapping the placeholder requires a login first; after that it
 * launches the tag capability activity, whose returned JSON replaces the condition param. Tapping
 * the named capsule opens a rename dialog, and the text is checked by a server call before it is
 * saved. mIsLogging and mLoggingDialog are shared by the tap handler, the login callbacks and
 * unbind.
 */
package com.hihonor.magichome.scene.event.phone.nfctouchcondition;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.bean.NfcTouchInfo;
import com.hihonor.magichome.scene.createScene.ui.nfctouch.NfcTouchCapabilityActivity;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class NfcTouchConditionVH extends BaseConditionLVH<NfcTouchCondition> {
    private static final String TAG = "NfcTouchConditionVH";
    /**
     * Error code from the text check for a rejected name. Only this code shows the sensitive-word
     * toast; any other non-zero code leaves the dialog open with no message.
     */
    public static final String ERROR_CODE_SENSITIVE = "100025";
    /**
     * Set when a login request starts and cleared by closeLoginDialog. While it is set, taps only
     * show the loading dialog.
     */
    private boolean mIsLogging = false;
    /**
     * Loading dialog for taps made during login. It is created on first need and cleared by
     * closeLoginDialog.
     */
    private Dialog mLoggingDialog;
    /**
     * Replaced on each render and unregistered in unbind. It is null when no FragmentActivity was
     * found.
     */
    private ActivityResultLauncher activityResultLauncher;
    private SceneMultiSceneConditionItemBinding rootView;

    @Override
    public boolean isShowConditionTips(NfcTouchCondition currentCondition) {
        // Tips show only when remote config returns a non-empty value for the tips key, and
        // setConditionTips reads the same key.
        return !TextUtils.isEmpty(CloudControlConfigSdk.getInstance().getConfigValue("nfc_touch_condition_tips", "nfc_touch_condition_tips"));
    }

    @Override
    public void render(NfcTouchCondition nfcTouchCondition) {
        String when = StringUtil.getLocalizedString(getContext(), R.string.when_nfc_detects);
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity != null) {
            // A key built from the current time gives each render its own entry in the activity's
            // result registry, which keys callbacks by string.
            this.activityResultLauncher = initLauncher(nfcTouchCondition, activity,
                "nfc_touch" + System.currentTimeMillis());
        } else {
            this.activityResultLauncher = null;
            LogUtil.logWarn(TAG, "activity is null");
        }
        getCapsuleView().appendText(when);
        // Parsed once per render. The rename lambda captures this same object, changes its name
        // and writes it back as the param.
        NfcTouchInfo nfcTouchInfo = GsonUtil.fromJson5(nfcTouchCondition.getParam(),
            NfcTouchInfo.class);
        LogUtil.logDebug(TAG, "param:" + nfcTouchCondition.getParam());
        // No parsed info or an empty uid means no tag has been chosen yet, the same test
        // hasUnEdited uses.
        if (nfcTouchInfo == null || TextUtils.isEmpty(nfcTouchInfo.getNfcUid())) {
            // show default name
            String defaultName = StringUtil.getLocalizedString(getContext(),
                R.string.scene_effect_condition_mode_nfc_touch_default);
            getCapsuleView().appendBlueCapsuleText(defaultName, nfcTouchCondition, (CapsuleTextView.CapsuleBean bean) -> {
                // A tap during login does not start a second login. It only shows the loading
                // dialog, creating it the first time.
                if (mIsLogging) {
                    if (null == mLoggingDialog) {
                        mLoggingDialog = DialogUtil
                            .createLoadingDialogBottomWithText(activity,
                                R.string.partner_auth_loading);
                        // The dialog helper may return null, so show is guarded.
                        if (mLoggingDialog != null) {
                            mLoggingDialog.show();
                        }
                    } else {
                        if (!mLoggingDialog.isShowing()) {
                            mLoggingDialog.show();
                        }
                    }
                    return;
                }

                // The flag is set before goToLogin so that taps made during the login flow take
                // the branch above.
                if (!SceneService.getCommonService().hasLogged()) {
                    mIsLogging = true;
                    SceneService.getCommonService().goToLogin(activity, new HonorAccountListener() {
                        @Override
                        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
                            // The login state is cleared before launching, so a later tap is
                            // handled normally.
                            closeLoginDialog();
                            startNfcCapabilityActivity(activityResultLauncher);
                        }

                        // Logout leaves mIsLogging as it is; only success, cancel, failure and
                        // unsupported region reset it.
                        @Override
                        public void onLogout(HonorAccountInfo honorAccountInfo) {
                        }

                        @Override
                        public void onLoginCancelled(String errorCode) {
                            LogUtil.logWarn(TAG, "login cancel:" + errorCode);
                            closeLoginDialog();
                        }

                        @Override
                        public void onLoginFailure(String errorCode) {
                            LogUtil.logWarn(TAG, "login fail:" + errorCode);
                            closeLoginDialog();
                        }

                        @Override
                        public void onRegionNotSupport(String errorCode) {
                            LogUtil.logWarn(TAG, "region not support:" + errorCode);
                            closeLoginDialog();
                        }
                    });
                    return;
                }

                // Already logged in: the capability activity is opened directly.
                startNfcCapabilityActivity(activityResultLauncher);
            });
        } else {
            // show name text view
            if (!TextUtils.isEmpty(nfcTouchInfo.getNfcUid()) && !TextUtils.isEmpty(
                nfcTouchInfo.getNfcName())) {
                // If there is a uid but the name is empty, nothing is appended after the prefix,
                // yet the format below still uses the default name.
                getCapsuleView().appendBlackCapsuleText(nfcTouchInfo.getNfcName(), nfcTouchCondition, (CapsuleTextView.CapsuleBean bean) -> {
                    // The dialog opens with the current name, and confirm sends the text to the
                    // server check instead of saving it at once.
                    DialogUtil.showNfcNameEditDialog(getContext(),
                        getContext().getString(R.string.tag_name),
                        R.string.confirm, R.string.cancel,
                        getContext().getString(R.string.scene_nfc_default_hint_name),
                        nfcTouchInfo.getNfcName(),
                        (dialog, text) -> NfcTouchConditionVH.this.textIdentifyNfcName(dialog,
                            text, nfcTouchCondition, nfcTouchInfo),
                        null);
                });
            }
        }
        // The format is the prefix followed directly by the tag name, or by the default name when
        // none is set; for example, prefix "When " and name "Desk" give "When Desk".
        StringBuilder formatNfcTouch = new StringBuilder();
        formatNfcTouch.append(when).append(nfcTouchInfo == null || TextUtils.isEmpty(nfcTouchInfo.getNfcName()) ?
            getContext().getString(R.string.scene_effect_condition_mode_nfc_touch_default) :
            nfcTouchInfo.getNfcName());
        nfcTouchCondition.updateConditionFormat(getContext(), formatNfcTouch.toString());
    }

    @Override
    public void setConditionTips() {
        // Shows the tips view with the remote config text; nothing happens if the layout has no
        // tips view.
        String tipsContent = CloudControlConfigSdk.getInstance().getConfigValue(
            "nfc_touch_condition_tips", "nfc_touch_condition_tips");
        if (getConditionTipsTextView() != null) {
            getConditionTipsTextView().setVisibility(View.VISIBLE);
            getConditionTipsTextView().setText(tipsContent);
        }
    }

    /**
     * Dismisses a showing loading dialog through the UI thread, then clears the dialog reference
     * and the logging flag so the next tap starts fresh.
     */
    private void closeLoginDialog() {
        if (null != mLoggingDialog && mLoggingDialog.isShowing()) {
            UiUtil.runOnUiThread(() -> {
                mLoggingDialog.dismiss();
            });
        }
        mLoggingDialog = null;
        mIsLogging = false;
    }

    public NfcTouchConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @NonNull
    private ActivityResultLauncher<Intent> initLauncher
        (NfcTouchCondition nfcTouchCondition, FragmentActivity activity, String rule) {
        // This register overload takes no lifecycle owner, so the callback stays registered until
        // unregister is called, which unbind does.
        return activity.getActivityResultRegistry().register(rule,
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled or failed result leaves the param unchanged.
                    if (result.getResultCode() != Activity.RESULT_OK) {
                        LogUtil.logWarn(TAG, "resultCode is not ok return");
                        return;
                    }
                    Intent data = result.getData();
                    if (data == null) {
                        LogUtil.logWarn(TAG, "data is null return");
                        return;
                    }
                    // The JSON string returned under nfc_touch_info replaces the whole param;
                    // render later parses it as NfcTouchInfo.
                    nfcTouchCondition.setParam(IntentHelper.getStringSafe(data,
                        "nfc_touch_info"));
                    setHasChange();
                }
            });
    }

    /**
     * The scene is marked changed only when the common params are present and hold a scene detail.
     */
    private void setHasChange() {
        SceneLayoutContext sceneLayoutContext = (SceneLayoutContext) getCommonParams();
        if (sceneLayoutContext == null) {
            return;
        }
        if (sceneLayoutContext.getSceneDetailDto() == null) {
            return;
        }
        sceneLayoutContext.setHasChange();
    }

    private void startNfcCapabilityActivity(ActivityResultLauncher launcher) {
        // The click is reported with fixed tags before launching, and the report is sent even when
        // there is no launcher.
        LinkedHashMap<String, String> mapCodeAndName = new LinkedHashMap<>();
        mapCodeAndName.put("eventTag", "050000317");
        mapCodeAndName.put("eventDesc", "scene_click_nfc_touch");
        mapCodeAndName.put("nfcTouchFromSource",
            "discovery");
        HAUtil.reportEvent880010100(mapCodeAndName);
        // The launcher is null before render, when render found no FragmentActivity, or after
        // unbind; in those cases only a warning is logged.
        if (launcher != null) {
            Intent intent = new Intent(getContext(), NfcTouchCapabilityActivity.class);
            intent.putExtra("from_discover", true);
            launcher.launch(intent);
        } else {
            LogUtil.logWarn(TAG, "launcher is null");
        }
    }

    private void textIdentifyNfcName(DialogInterface dialog, String text,
        NfcTouchCondition nfcTouchCondition, NfcTouchInfo nfcTouchInfo) {
        // The check runs on the io scheduler and its result is handled on the main thread, so
        // dismissing and toasting here need no extra posting.
        SceneRestApi.getInstance().doTextIdentify(text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((ResponseEntity responseEntity) -> {
                // Error code "0" accepts the name: the dialog closes, the shared NfcTouchInfo gets
                // the new name, and it is serialized back into the param.
                if ("0".equals(responseEntity.getErrorCode())) {
                    LogUtil.logInfo(TAG, "REQUEST_STATUS_SUCCESS");
                    dialog.dismiss();
                    nfcTouchInfo.setNfcName(text);
                    nfcTouchCondition.setParam(GsonUtil.toJson5(nfcTouchInfo));
                    setHasChange();
                } else if (NfcTouchConditionVH.ERROR_CODE_SENSITIVE.equals(
                    responseEntity.getErrorCode())) {
                    LogUtil.logInfo(TAG, "ERROR_CODE_SENSITIVE");
                    ToastUtil.showToast(R.string.has_sensitive_word);
                }
            }, throwable -> {
                // On an error the dialog stays open and a network error toast is shown.
                UiUtil.runOnUiThread(() -> {
                    ToastUtil.showToast(R.string.network_error);
                });
                LogUtil.logWarn(TAG, "textIdentifyDevName error:" + throwable.getMessage());
            });
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void unbind() {
        // Unregistering drops the registry callback under this holder's key; closeLoginDialog then
        // removes any login dialog and resets the login flag.
        super.unbind();
        if (null != this.activityResultLauncher) {
            this.activityResultLauncher.unregister();
            this.activityResultLauncher = null;
        }
        closeLoginDialog();
    }
}
