/*
 * Shows one watch member's profile and lets the viewer edit the name or avatar, transfer the
 * manager role, unbind, or approve or reject a pending join request. The member bean and the
 * "is_from_manager" flag arrive in the launching intent; initData reads them and decides which
 * rows and buttons are visible and clickable. Avatar changes run as a chain: gallery or camera,
 * then the system crop screen, then a saved JPEG, compression, upload, and an editUserInfo
 * request. Success paths post EventBus refresh events for the member and contact lists, and the
 * activity listens for an unbind event so it can close itself.
 */
package com.dorbebex.kidswatch.app.business.member.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.contacts.event.ContactEvent;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.business.member.event.MemberEvent;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.SelectPicDialog;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.hihonor.magichome.utils.UriUtil;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.DeviceUtils;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

@NBSInstrumented
@Route(path = "/kidswatch/MemberDetailActivity")
public class MemberDetailActivity extends TitleBarBaseActivity {
    private static final String TAG = MemberDetailActivity.class.getSimpleName();

    /**
     * Timeout for an avatar upload: 10 * 1000 = 10000 ms. If no success or failure callback has
     * re-enabled the avatar by then, mResetAvatarRunnable enables it again.
     */
    private static final long OVERTIME_REQ_MILLIS = 10 * 1000;

    /**
     * Clickable avatar container. disableAvatar turns it off while a compress, upload and edit
     * chain is running, so a second upload cannot start until the first one ends or times out.
     */
    private View mAvatarView;

    private AutoLoadImageView mAvatarIv;

    private ImageView mEditIv;

    private TextView mMemberNameTv;

    private CommonSettingView mAccountView;

    private View mPermissionView;

    private TextView mPermissionTitleTv;

    private View mUnbindButtonsView;

    private HwColumnLinearLayout mApproveButtonsView;

    private View mTransferManagerTv;

    private View mWatchBtnDivider2;

    private View mUnbindTv;

    private CommonSettingView mWatchManageView;

    private CommonSettingView mManagerPermissionView;

    private TextView mLabelManagerTv;

    private TextView mLabelMeTv;

    private CommonEditDialog mEditNameDialog;

    private CommonSettingView mNameView;

    private SelectPicDialog mChoosePicDialog;

    /**
     * Read from the "is_from_manager" extra and false when absent. With the member's own mySelf
     * flag, it decides whether editing, transfer, unbind and approval actions are offered.
     */
    private boolean mIsFromManager;

    /**
     * Member shown on this page, read from the "member" extra. initData finishes the activity when
     * it is missing, so later methods can dereference it without a null check.
     */
    private MemberBean mMemberBean;

    /**
     * Re-entry guard for memberApprove. It is set before the share request is sent and cleared on
     * the UI thread in both result callbacks, so repeated taps send only one request at a time.
     */
    private boolean isMemberApproving = false;

    private View mDisagreeTv;

    private View mAgreeToBindTv;

    /**
     * FileProvider authority used to turn the camera photo's file path into a content Uri.
     * FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
     * authority covers the file.
     */
    private final String authorities = "com.hihonor.magichome.appuploadfileprovider";

    /**
     * Both aspectX and aspectY get this value, so the crop screen keeps a 1:1 square.
     */
    private static final int ASPECTXY = 1;
    /**
     * Requested crop output size of 300 by 300 pixels, small enough for the crop screen to return
     * the bitmap inline in the "data" extra.
     */
    private static final int OUTPUTXY = 300;
    private static final String DATA_TYPE = "image/*";

    /**
     * Intent action for the system crop screen. gotoCropImage fires it and mCropImageLauncher
     * receives the result.
     */
    private final String ACTION_CROP = "com.android.camera.action.CROP";

    /**
     * The three launchers are registered in initLaunch. The first two feed gotoCropImage, and the
     * crop launcher feeds gotoSetAndUpload.
     */
    private ActivityResultLauncher<Intent> mSelectMemberPicLauncher;
    private ActivityResultLauncher<Intent> mTakePhotoLauncher;
    private ActivityResultLauncher<Intent> mCropImageLauncher;
    /**
     * Filesystem path of the cropped image after it has been saved to MediaStore. It is checked by
     * isImgType and then passed to compressFileAndUpload.
     */
    private String mCorpImgPath;

    /**
     * Main-looper handler for the avatar timeout and the transfer success UI. onDestroy clears all
     * of its pending work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Timeout fallback posted by disableAvatar. It re-enables the avatar when no upload callback
     * has done so.
     */
    private final Runnable mResetAvatarRunnable = () -> mAvatarView.setEnabled(true);

    /**
     * Passes each touch event to the instrumentation hook first, then handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_member_detail_activity;
    }

    /**
     * Fills the page from the intent and chooses a layout mode. A bound member (status 1) gets the
     * permission section and unbind buttons. Anything else is treated as a pending request, and
     * only a manager sees the agree and disagree buttons for it. Edit listeners are attached only
     * for the member themself or for a manager.
     */
    @Override
    public void initData() {
        // Without an intent there is no member to show, so the page closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Any extra that is not a MemberBean, including a missing one, is treated as null and
        // closes the page below.
        Object obj = IntentHelper.getSerializableSafe(getIntent(), "member");
        if (obj instanceof MemberBean) {
            mMemberBean = (MemberBean) obj;
        } else {
            mMemberBean = null;
        }
        mIsFromManager = IntentHelper.getBooleanSafe(getIntent(), "is_from_manager", false);

        if (mMemberBean == null) {
            finish();
            return;
        }

        // registerForActivityResult is only allowed before the activity is started, so the
        // launchers are registered here during setup and not when the photo dialog opens.
        initLaunch();

        // 替换标题
        mTitleBar.setLeftText(getString(R.string.kidswatch_member_detail_title, mMemberBean.displayName));

        // Shows the member's avatar as a circle, with the default avatar while it loads and again
        // if loading fails.
        Glide.with(mAvatarIv.getContext())
            .load(mMemberBean.avatar)
            .placeholder(R.drawable.kidswatch_default_avatar)
            .error(R.drawable.kidswatch_default_avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(mAvatarIv);

        mMemberNameTv.setText(mMemberBean.displayName);
        // Role 1 shows the manager label, and mySelf 1 shows the label for the current user.
        mLabelManagerTv.setVisibility((mMemberBean.role == 1) ? View.VISIBLE : View.GONE);
        mLabelMeTv.setVisibility((mMemberBean.mySelf == 1) ? View.VISIBLE : View.GONE);
        mNameView.setDesc(mMemberBean.displayName);

        // Name and avatar editing are wired up only for the user's own entry or when a manager
        // opened the page. Otherwise the rows get no click listeners and no arrow.
        if (mMemberBean.mySelf == 1 || mIsFromManager) {
            mNameView.showArrow(true);
            mNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Drops a second tap that comes too soon after the first, so the rename dialog
                    // is not opened twice.
                    if (SystemUtils.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    showNameEdit();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mEditIv.setVisibility(View.VISIBLE);
            mAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (SystemUtils.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    showPhotoDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        mAccountView.setDesc(mMemberBean.phone);

        // Status 1 marks a bound member. Every other status falls into the approval branch below.
        if (mMemberBean.status == 1) {
            mPermissionView.setVisibility(View.VISIBLE);
            mApproveButtonsView.setVisibility(View.GONE);
            mUnbindButtonsView.setVisibility(View.VISIBLE);

            // Role 1 gets the manager permission title. Any other role gets the member title and a
            // greyed-out manager permission row.
            if (mMemberBean.role == 1) {
                mPermissionTitleTv.setText(R.string.kidswatch_manager_permission);
            } else {
                mPermissionTitleTv.setText(R.string.kidswatch_member_permission);
                setManagerPermissionViewDisable();
            }

            // Transfer is offered only when a manager views someone else. A manager cannot
            // transfer to themself, and non-managers never see the button.
            if (mIsFromManager && mMemberBean.mySelf != 1) {
                mTransferManagerTv.setVisibility(View.VISIBLE);
                mTransferManagerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        transferManager(mMemberBean.id);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // With the transfer button gone, the divider beside it is hidden too.
                mTransferManagerTv.setVisibility(View.GONE);
                mWatchBtnDivider2.setVisibility(View.GONE);
            }

            // Unbinding is offered to a manager for any member, or to anyone for their own entry.
            if (mIsFromManager || mMemberBean.mySelf == 1) {
                mUnbindTv.setVisibility(View.VISIBLE);
                mUnbindTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // A manager on their own entry and a non-manager (who can only be on their
                        // own entry here) both unbind the device, with the role flag passed along.
                        // A manager on another member's entry removes that member by userId.
                        if (mIsFromManager) {
                            if (mMemberBean.mySelf == 1) {
                                BindManager.getInstance().unBindDevice(MemberDetailActivity.this, mMemberBean.role == 1, null);
                            } else {
                                BindManager.getInstance().unbindMember(MemberDetailActivity.this, mMemberBean.userId);
                            }
                        } else {
                            BindManager.getInstance().unBindDevice(MemberDetailActivity.this, mMemberBean.role == 1, null);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                mUnbindTv.setVisibility(View.GONE);
                mWatchBtnDivider2.setVisibility(View.GONE);
            }
        } else {
            mPermissionView.setVisibility(View.GONE);
            mUnbindButtonsView.setVisibility(View.GONE);

            // Only a manager may answer a pending request. For other viewers the pending member is
            // shown without any action buttons.
            if (mIsFromManager) {
                mApproveButtonsView.setVisibility(View.VISIBLE);
                mAgreeToBindTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Before approving, the requested display name is saved to the member's
                        // account through editUserInfo. Approval follows whatever the result of
                        // that save, and with an empty name it is sent straight away.
                        if (!TextUtils.isEmpty(mMemberBean.displayName)) {
                            Map<String, Object> ext = new HashMap<>();
                            ext.put("displayName", mMemberBean.displayName);
                            ext.put("userId",mMemberBean.userId);

                            GateWayParam param = new GateWayParam("serv://account-service/v1/account/editUserInfo", ext);

                            CommonRequest<String> request = new GatewayHttpHelper().buildRequest(
                                JSON.toJSONString(param), new TypeReference<String>() {
                                }.getType(), new IGatewayCallback<String>() {
                                    @Override
                                    public void onSuccess(int code, String msg) {
                                        Console.log.i(TAG, "editName finish");
                                        memberApprove(mMemberBean.id, true);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        Console.log.e(TAG, "editName err, code is " + code + ", msg is " + msg);
                                        // A failed name save is only logged, so it never blocks
                                        // the approval itself.
                                        memberApprove(mMemberBean.id, true);
                                    }
                                });
                            NetworkHelper.getInstance().post(request);
                        } else {
                            memberApprove(mMemberBean.id, true);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Rejecting sends the same share request with approve set to false, which becomes
                // operation "1".
                mDisagreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (SystemUtils.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        memberApprove(mMemberBean.id, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                mApproveButtonsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Connects the image pipeline. The camera and gallery results both lead to the crop screen,
     * and the crop result leads to saving and uploading. A cancelled step (a result code other
     * than RESULT_OK) stops the chain without feedback.
     */
    private void initLaunch() {
        mTakePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (result) -> {
                    // The camera writes to the path kept by the photo dialog, so the dialog must
                    // still exist. That path is wrapped as a FileProvider content Uri before it is
                    // cropped.
                    if (result != null && result.getResultCode() == RESULT_OK && mChoosePicDialog != null) {
                        File file = new File(mChoosePicDialog.getPhotoPath());
                        String authority = authorities;
                        Uri photoURI = FileProvider.getUriForFile(MemberDetailActivity.this,
                                authority, file);
                        gotoCropImage(photoURI,true);
                    }
                });

        mSelectMemberPicLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The gallery already returns a content Uri, so it is cropped without the
                    // extra grant flags.
                    if (result != null && result.getResultCode() == RESULT_OK && result.getData() != null
                            && result.getData().getData() != null) {
                        gotoCropImage(result.getData().getData(),false);
                    }
                });

        mCropImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The crop result carries the bitmap in its extras, which gotoSetAndUpload
                    // unpacks.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        gotoSetAndUpload(result.getData());
                    }
                });
    }

    /**
     * Builds the crop request for a square 300x300 image. "return-data" asks for the bitmap to be
     * returned in the "data" extra and not written to a file. For the FileProvider Uri of a camera
     * photo, read and write grants let the crop app open the private file.
     */
    private void gotoCropImage(Uri fileUri,boolean isFromPath) {
        Intent intent = new Intent(ACTION_CROP);
        if (isFromPath) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(fileUri, DATA_TYPE);
        intent.putExtra("aspectX", ASPECTXY);
        intent.putExtra("aspectY", ASPECTXY);
        intent.putExtra("outputX", OUTPUTXY);
        intent.putExtra("outputY", OUTPUTXY);
        intent.putExtra("return-data", true);
        // Starts the crop screen through the app's launch helper and not by calling
        // mCropImageLauncher.launch directly.
        IntentHelper.launchSafe(mCropImageLauncher, intent);
    }

    /**
     * Turns the crop result into a file that can be uploaded. It saves the returned bitmap to
     * MediaStore under a name like "Img_" plus a yyyyMMdd_HHmmss timestamp, resolves the returned
     * content Uri to a real path, and starts the upload only if that path ends in an image
     * extension.
     */
    private void gotoSetAndUpload(Intent data) {
        if (data != null) {
            // Without extras there is no bitmap to read, so the flow stops with only a log entry.
            Bundle extras = IntentHelper.getExtrasSafe(data);
            if (extras == null) {
                LogUtil.logWarn(TAG, "gotoSetAndUpload extras is null");
                return;
            }
            // 获取裁剪后的图片
            Bitmap mBitmap = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String fileName = "Img_" + timeStampFormat.format(new Date());
            // insertImage returns the new entry's content Uri as a string, which is then turned
            // into a filesystem path for the compressor.
            String imagPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    mBitmap, fileName, null);
            mCorpImgPath = UriUtil.getRealPathFromUri(this, Uri.parse(imagPath));
            // 图片裁剪成功，开始压缩并上传
            if (isImgType(mCorpImgPath)) {
                // 进行图片压缩
                compressFileAndUpload(mCorpImgPath);
            } else {
                LogUtil.logInfo(TAG, "file type not is img");
            }

        }
    }

    /**
     * 根据文件地址后缀判断文件类型是否传图片
     * @param fileUrl 文件路径
     * @return boolean
     */
    public static boolean isImgType(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            LogUtil.logInfo(TAG, "file path is null");
            return false;
        }
        String[] imgType = new String[]{"jpg","png","jpeg"};
        for (int i = 0; i < imgType.length; i++) {
            String type = imgType[i];
            if (fileUrl.toLowerCase().endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the page when a member is unbound somewhere in the app. The state check avoids
     * calling finish on an activity that is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindMemberEvent(MemberEvent.UnBindMemberEvent event) {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Answers a join request with the member's shareCode and userId, using operation "0" to
     * approve and "1" to reject. The result callbacks switch to the UI thread, clear the guard
     * flag and touch the UI only while the activity is alive. On success, the member and contact
     * lists are told to refresh and the page closes.
     */
    private void memberApprove(final long memberId, boolean approve) {
        // 上一次审批成员操作还未执行完，直接返回
        if (isMemberApproving) {
            Console.log.i(TAG, "memberApprove doing,return.");
            return;
        }

        isMemberApproving = true;
        Bundle extras = new Bundle();
        extras.putString("shareCode", mMemberBean.shareCode);
        extras.putString("shareUserId", mMemberBean.userId);
        extras.putString("operation", approve ? "0" : "1");
        BaseManager.getInstance().handleShareApply(extras, new ResultListener() {
            @Override
            public void onFailure(Bundle bundle) {
                Console.log.e(TAG, "memberApprove err, code is ");
                runOnUiThread(() -> {
                    isMemberApproving = false;
                    if (!isFinishing() && !isDestroyed()) {
                        SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_operate_fail);
                    }
                });
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Console.log.i(TAG, "memberApprove finish");
                runOnUiThread(() -> {
                    isMemberApproving = false;
                    if (!isFinishing() && !isDestroyed()) {
                        SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_operate_success);
                        EventBus.getDefault().post(new MemberEvent.RefreshListEvent(true));
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent(true));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Opens the avatar source picker with the gallery and camera launchers. The dialog is stored
     * because the camera callback later reads its photo path.
     */
    private void showPhotoDialog() {
        // 防止累积多个弹窗，先移除前面的弹窗
        if (mChoosePicDialog != null && mChoosePicDialog.isShowing()) {
            mChoosePicDialog.dismiss();
        }

        mChoosePicDialog = new SelectPicDialog(this, mSelectMemberPicLauncher, mTakePhotoLauncher, null);
        mChoosePicDialog.show();
    }

    /**
     * Opens a rename dialog prefilled with the current name and limited to 10 characters. A
     * confirmed name is checked in this order: fast double tap, empty input, illegal symbols. Only
     * a name that passes every check reaches editNameInternal.
     */
    private void showNameEdit() {
        mEditNameDialog = new CommonEditDialog.EditBuilder(this)
                .title(R.string.kidswatch_to_kids_name)
                .msg(mMemberBean.displayName)
                .maxLen(10)
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, new CommonEditDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(String nameAfter) {
                        if (SystemUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (TextUtils.isEmpty(nameAfter)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_to_kids_name);
                            return;
                        }
                        if (StringUtils.isNameSymbolIllegal(nameAfter)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                            return;
                        } else {
                            editNameInternal(nameAfter);
                        }
                    }
                })
                .build();
        mEditNameDialog.show();
    }

    /**
     * Besides the toast, this re-enables the avatar and cancels its timeout, which closes the
     * upload flow started by disableAvatar.
     */
    private void showEditSuccess() {
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_success);
        enableWatchAvatar();
    }

    /**
     * Shared by every avatar failure path (compression, upload, empty response, edit request), so
     * each one releases the avatar lock.
     */
    private void showEditFail() {
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_fail);
        enableWatchAvatar();
    }

    /**
     * Saves a new display name through editUserInfo. userId is added only when a manager opened
     * the page, so other requests send only the name. Callbacks return early once the activity is
     * finishing or destroyed.
     */
    private void editNameInternal(final String nameAfter) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("displayName", nameAfter);
        if (mIsFromManager) {
            ext.put("userId", mMemberBean.userId);
        }

        GateWayParam param = new GateWayParam("serv://account-service/v1/account/editUserInfo", ext);

        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<String>() {
        }.getType(),
                new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        Console.log.i(TAG, "editName finish");
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // On success the bean, title, header and name row all take the new name,
                        // so they stay in step without a reload.
                        if (!TextUtils.isEmpty(nameAfter)) {
                            mMemberBean.displayName = nameAfter;
                            mTitleBar.setLeftText(getString(R.string.kidswatch_member_detail_title, nameAfter));
                            mMemberNameTv.setText(nameAfter);
                            mNameView.setDesc(nameAfter);
                        }

                        // 本地同步更新
                        MemberBean currentMember = BindManager.getInstance().getMineBean();
                        if (currentMember != null && TextUtils.equals(mMemberBean.userId, currentMember.userId)) {
                            currentMember.displayName = mMemberBean.displayName;
                        }

                        SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_edit_success);
                        EventBus.getDefault().post(new MemberEvent.RefreshListEvent());
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());

                        // The dialog is dismissed only on success. After a failure it stays as it
                        // is, so the user can correct the name.
                        if (mEditNameDialog != null && mEditNameDialog.isShowing()) {
                            mEditNameDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "editName err, code is " + code + ", msg is " + msg);

                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // Code 1401 gets the invalid input message, and any other failure code
                        // gets the generic edit failure toast.
                        if (code == 1401) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_invalid_input_txt);
                        } else {
                            SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_edit_fail);
                        }
                    }
                });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Sends the uploaded object id as "avatar" plus its URL, adding userId for a manager. On
     * success it releases the avatar lock, triggers refreshes, stores the URL in the bean and
     * reloads the circular image.
     */
    private void editAvatar(@NonNull FileUploadRsp uploadRespRsp) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("avatar", uploadRespRsp.objId);
        ext.put("url", uploadRespRsp.url);
        if (mIsFromManager) {
            ext.put("userId",mMemberBean.userId);
        }

        GateWayParam param = new GateWayParam("serv://account-service/v1/account/editUserInfo", ext);

        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<String>() {
        }.getType(), new IGatewayCallback<String>() {
                @Override
                public void onSuccess(int code, String msg) {
                    Console.log.i(TAG, "editAvatar finish");
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // 修改头像成功
                    showEditSuccess();
                    EventBus.getDefault().post(new MemberEvent.RefreshListEvent());
                    EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());

                    // 本地更新头像
                    mMemberBean.avatar = uploadRespRsp.url;

                    Glide.with(mAvatarIv.getContext())
                        .load(uploadRespRsp.url)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mAvatarIv);
                }

                @Override
                public void onFail(int code, String msg) {
                    Console.log.e(TAG, "editAvatar err, code is " + code + ", msg is " + msg);

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // 修改头像失败
                    showEditFail();
                }
            });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Locks the avatar, compresses the file under the "member_avatars" group and uploads the
     * result. An upload that lacks objId or url counts as a failure. Every error path ends in
     * showEditFail, and a flow that never calls back is released by the 10 s timeout.
     */
    private void compressFileAndUpload(String filePath) {
        disableAvatar();
        FileUploadManager.getInstance().compressAndUploadCommonPic("member_avatars", this, filePath,
                new OnCompressListener() {
                    @Override
                    public void onError(Throwable e) {
                        Console.log.e(TAG, "member avatar zip file fail: " + e.getMessage());

                        // 修改头像失败
                        showEditFail();
                    }

                    @Override
                    public void onStart() {
                        Console.log.i(TAG, "start compressing member avatar");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Console.log.i(TAG, "member avatar zip file success");

                        FileUploadManager.getInstance().uploadFile(file, true, "avatar", new FileUploadManager.IUploadFileCallback() {
                            @Override
                            public void onUploadSuccess(@NonNull FileUploadRsp rsp) {
                                Console.log.d(TAG, "member avatar upload file success: " + rsp);

                                if (TextUtils.isEmpty(rsp.objId) || TextUtils.isEmpty(rsp.url)) {
                                    // 修改头像失败
                                    showEditFail();
                                    return;
                                }

                                editAvatar(rsp);
                            }

                            @Override
                            public void onUploadFail() {
                                Console.log.e(TAG, "member avatar upload file fail");

                                // 修改头像失败
                                showEditFail();
                            }
                        });
                    }
                });
    }

    /**
     * Removing the old timer before posting keeps only one pending timeout. For example, if a
     * second upload starts 3 s after the first, the avatar is re-enabled 10 s after the second
     * one, not 7 s after it.
     */
    private void disableAvatar() {
        mAvatarView.setEnabled(false);
        mHandler.removeCallbacks(mResetAvatarRunnable);
        mHandler.postDelayed(mResetAvatarRunnable, OVERTIME_REQ_MILLIS);
    }

    /**
     * Re-enables the avatar right away and cancels the pending timeout, so the runnable does not
     * fire later for a flow that has already finished.
     */
    private void enableWatchAvatar() {
        mAvatarView.setEnabled(true);
        mHandler.removeCallbacks(mResetAvatarRunnable);
    }

    /**
     * Greys out the manager permission row's title and content with the common_black_40 color for
     * members who do not have that role.
     */
    private void setManagerPermissionViewDisable() {
        mManagerPermissionView.setTitleColor(getColor(R.color.common_black_40));
        mManagerPermissionView.setContentColor(getColor(R.color.common_black_40));
    }

    /**
     * Checks the network first, then asks for confirmation in a dialog showing the member's phone,
     * name and the device display name. Only the confirm button sends the transfer.
     */
    private void transferManager(final long memberId) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_no_network);
            return;
        }

        CommonDialog dialog = new CommonDialog.CommonBuilder(this)
                .title(R.string.kidswatch_transfer_manager, 16)
                .message(getString(R.string.kidswatch_transfer_manager_desc,
                        mMemberBean.phone, mMemberBean.displayName, DeviceUtils.getDeviceDisplayName()))
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_common_ui_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        transferManagerInternal(memberId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Hands the manager role for the current device to this member by userId, together with the
     * home id and device id. Without a current device it shows the failure toast and sends
     * nothing.
     */
    private void transferManagerInternal(final long memberId) {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo == null) {
            SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_transfer_fail);
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("homeId", WatchDeviceManager.getInstance().getHomeId());
        extras.putString("deviceId", deviceInfo.deviceId);
        extras.putString("newOwner", mMemberBean.userId);

        WatchManager.getInstance().transferOwner(extras, new ResultListener() {
            @Override
            public void onFailure(Bundle bundle) {
                Console.log.e(TAG, "transferManager err");
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        SystemUtils.showToast(MemberDetailActivity.this, R.string.kidswatch_transfer_fail);
                    }
                });
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Console.log.i(TAG, "transferManager finish");
                // On success the UI work runs on the main handler: a toast, list refreshes and
                // finish. It then asks for the device list to be synced from the cloud for the
                // current node and ignores that sync's result.
                mHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_transfer_success);
                        EventBus.getDefault().post(new MemberEvent.RefreshListEvent(true));
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent(true));
                        finish();

                        // 同步设备列表状态
                        DeviceProfileManager.getInstance(MemberDetailActivity.this).syncDeviceFromCloud(0, WatchDeviceManager.getInstance().getNodeId(), null, new DeviceCallback() {
                            @Override
                            public void onSuccess(Object response) {
                            }

                            @Override
                            public void onFail(String errorCode, String errorMsg) {
                            }
                        });
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
    }

    /**
     * Reports each key press to the instrumentation hook, then handles it as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds every view field. initData and the callbacks dereference these fields, so this lookup
     * must run before them.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        mAvatarView = findViewById(R.id.avatar_view);
        mAvatarIv = findViewById(R.id.avatar_iv);
        mEditIv = findViewById(R.id.edit_iv);
        mMemberNameTv = findViewById(R.id.member_name_tv);
        mLabelManagerTv = findViewById(R.id.label_manager_tv);
        mLabelMeTv = findViewById(R.id.label_me_tv);

        mNameView = findViewById(R.id.name_view);
        mAccountView = findViewById(R.id.account_view);
        mPermissionView = findViewById(R.id.permission_ll);
        mPermissionTitleTv = findViewById(R.id.permission_title_tv);
        mManagerPermissionView = findViewById(R.id.manager_permission_view);
        mUnbindButtonsView = findViewById(R.id.unbind_buttons_view);
        mTransferManagerTv = findViewById(R.id.transfer_manager_tv);
        mWatchBtnDivider2 = findViewById(R.id.watch_btn_divider2);
        mUnbindTv = findViewById(R.id.unbind_tv);
        mApproveButtonsView = findViewById(R.id.approve_buttons_view);
        mDisagreeTv = findViewById(R.id.disagree_tv);
        mAgreeToBindTv = findViewById(R.id.agree_bind_tv);

        mWatchManageView = findViewById(R.id.watch_manager_permission_view);
    }

    /**
     * Registers with EventBus so onUnbindMemberEvent can close the page. The matching unregister
     * is in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Dismisses any open dialogs so they do not outlive their window. It also clears the handler
     * so the avatar timeout cannot touch a destroyed view, then stops receiving EventBus events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mChoosePicDialog != null && mChoosePicDialog.isShowing()) {
            mChoosePicDialog.dismiss();
        }
        if (mEditNameDialog != null && mEditNameDialog.isShowing()) {
            mEditNameDialog.dismiss();
        }

        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each remaining lifecycle method only wraps the default behaviour in instrumentation begin
     * and end hooks.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
