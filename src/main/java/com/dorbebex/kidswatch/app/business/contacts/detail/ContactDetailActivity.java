/*
 * Shows one contact handed in through the launching Intent and lets the user edit its nickname,
 * phone, short number and avatar, approve or reject a pending friend request, or delete the
 * contact. initView reads the ContactBean (finishing if it is absent), binds views and registers
 * the result launchers; initData then fills the screen and chooses which rows and buttons apply
 * from the contact's status and type. Every edit ends in editContact, which posts a modify request
 * to the gateway and, on success, writes the new values into mContactBean and the views and posts
 * a RefreshContactsEvent. Avatar changes chain the picture dialog, the camera or gallery launcher,
 * an external crop activity, MediaStore, compression and upload before reaching editContact.
 */
package com.dorbebex.kidswatch.app.business.contacts.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.EditContactBean;
import com.dorbebex.kidswatch.app.business.contacts.event.ContactEvent;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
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
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.OnCompressListener;

/**
 * 联系人详情页面
 *
 */
public class ContactDetailActivity extends TitleBarBaseActivity {
    /**
     * Intent extra key under which the caller must put a Serializable ContactBean; initView
     * finishes the activity when the extra is missing or holds another type.
     */
    public static final String PARAM_CONTACT = "contact";
    private static final String TAG = "ContactDetailActivity";
    /**
     * MIME type set together with the source Uri on the crop Intent in gotoCropImage.
     */
    private static final String DATA_TYPE = "image/*";
    /**
     * Sent as both aspectX and aspectY, so the crop activity is asked for a square (1:1)
     * selection.
     */
    private static final int ASPECTXY = 1; // 裁剪宽高比例
    /**
     * Sent as both outputX and outputY, asking the crop activity for a 300 by 300 pixel result,
     * which comes back as the "data" bitmap read in gotoSetAndUpload.
     */
    private static final int OUTPUTXY = 300; // 输出宽高像素
    /**
     * These four values fill the placeholders of the short-number tips string in initData, in the
     * order 2, 6, 1, 2.
     */
    private static final int MSG_SHORT_NUMBER_TIPS_D_ONE = 2;
    private static final int MSG_SHORT_NUMBER_TIPS_D_TWO = 6;
    private static final int MSG_SHORT_NUMBER_TIPS_D_THREE = 1;
    private static final int MSG_SHORT_NUMBER_TIPS_D_FOUR = 2;

    /**
     * FileProvider authority used to turn the camera output file into a content Uri;
     * FileProvider.getUriForFile throws IllegalArgumentException if no provider with this
     * authority is declared or the file lies outside its configured paths.
     */
    private final String authorities = "com.hihonor.magichome.appuploadfileprovider";

    // 联系人对象
    private ContactBean mContactBean;
    /**
     * Intent action for the external crop activity started by gotoCropImage through
     * mCropImageLauncher.
     */
    private final String ACTION_CROP = "com.android.camera.action.CROP";
    /**
     * Kept in a field because photoLauncher's callback reads the camera output path from it after
     * the camera returns, and onDestroy dismisses it; showPhotoDialog replaces it on every call.
     */
    private SelectPicDialog picSelectDialog;

    /**
     * Filesystem path of the cropped avatar after it has been written to MediaStore and resolved
     * back to a real path; it is the file handed to compression and upload.
     */
    private String mCorpImgPath;
    private View mAvatarView;
    private AutoLoadImageView mAvatarIv;
    private View mAvatarRightIv;
    private TextView mNameTv;
    private TextView mLabelTv;
    private CommonSettingView mNicknameView;
    private CommonSettingView mPhoneView;
    private CommonSettingView mMsgShortNumberView;
    private TextView mMsgShortNumberTipsView;
    /**
     * The edit dialogs are kept in fields so their confirm handlers can pass them to editContact,
     * which dismisses the dialog only after a successful server response.
     */
    private CommonEditDialog mEditNicknameDialog;
    private CommonEditDialog phoneEditDialog;
    private CommonEditDialog mEditShortNumDialog;
    private View mUnbindButtonsView;
    private View mDeleteTv;
    private View mApproveButtonsView;

    // 拒绝好友申请按钮
    private TextView mDisagreeTv;

    // 同意好友申请按钮
    private TextView mAgreeTv;

    /**
     * Main-thread Handler that only carries mResetContactRunnable; onDestroy removes everything
     * queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-enables the avatar, nickname and phone rows; disableContact schedules it 10 seconds out
     * and enableContact cancels it.
     */
    private final Runnable mResetContactRunnable = () -> {
        mAvatarView.setEnabled(true);
        mNicknameView.setEnabled(true);
        mPhoneView.setEnabled(true);
    };
    /**
     * Camera result launcher; it reads no data from the result Intent and instead crops the file
     * whose path picSelectDialog holds.
     */
    private ActivityResultLauncher<Intent> photoLauncher;
    /**
     * Gallery result launcher; it crops the content Uri returned in the result Intent's data.
     */
    private ActivityResultLauncher<Intent> picLauncher;
    /**
     * Crop result launcher; its result Intent carries the cropped bitmap that gotoSetAndUpload
     * turns into an upload.
     */
    private ActivityResultLauncher<Intent> mCropImageLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_contact_detail_activity;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        // Without an Intent there is no contact to show, so the page closes before any view
        // lookup.
        if (getIntent() == null) {
            finish();
            return;
        }
        // The instanceof check rejects an extra of any other type, leaving mContactBean null so
        // the next check finishes the activity; later code therefore assumes mContactBean is
        // non-null.
        Serializable serializable = IntentHelper.getSerializableSafe(getIntent(), PARAM_CONTACT);
        if (serializable instanceof ContactBean) {
            mContactBean = (ContactBean) serializable;
        }
        if (mContactBean == null) {
            finish();
            return;
        }

        mAvatarView = findViewById(R.id.avatar_view);
        mAvatarIv = findViewById(R.id.avatar_iv);
        mAvatarRightIv = findViewById(R.id.right_icon);
        mNameTv = findViewById(R.id.title_tv);
        mLabelTv = findViewById(R.id.label_tv);
        mNicknameView = findViewById(R.id.nickname_view);
        mPhoneView = findViewById(R.id.phone_view);
        mMsgShortNumberView = findViewById(R.id.msg_short_number_view);
        mMsgShortNumberTipsView = findViewById(R.id.msg_short_number_tips_tv);
        mUnbindButtonsView = findViewById(R.id.unbind_buttons_view);
        mDeleteTv = findViewById(R.id.delete_tv);
        mApproveButtonsView = findViewById(R.id.approve_buttons_view);
        mDisagreeTv = findViewById(R.id.disagree_tv);
        mAgreeTv = findViewById(R.id.agree_tv);

        // AndroidX only allows registerForActivityResult before the activity reaches STARTED, so
        // the launchers are registered here during setup rather than on first click.
        initLaunch();
        // Adjusts the bottom margin of the delete button through the shared helper.
        CommonBottomMarginUtil.applyBottomMargin(this, mDeleteTv);
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the tips text from the string resource, passing 2, 6, 1 and 2 as the four format
        // arguments.
        mMsgShortNumberTipsView.setText(
                String.format(
                        getString(R.string.kidswatch_msg_short_number_tips),
                        MSG_SHORT_NUMBER_TIPS_D_ONE,
                        MSG_SHORT_NUMBER_TIPS_D_TWO,
                        MSG_SHORT_NUMBER_TIPS_D_THREE,
                        MSG_SHORT_NUMBER_TIPS_D_FOUR));

        // 加载头像
        Glide.with(this)
                .load(mContactBean.header)
                .placeholder(R.drawable.kidswatch_default_avatar)
                .error(R.drawable.kidswatch_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mAvatarIv);

        // 设置昵称
        mNameTv.setText(mContactBean.displayName);
        // Avatar tapping opens the picture source dialog; the APP branch below clears this
        // listener again, so only other contacts can change their avatar.
        mAvatarView.setOnClickListener(view -> {
            if (SystemUtils.isFastDoubleClick()) {
                return;             // 防重复点击
            }
            showPhotoDialog();
        });

        // Status is checked before type, so a pending request (status 2) gets the "apply" label
        // and a hidden short-number row whatever its type; for example status 2 with type "APP"
        // still keeps the avatar listener, because the APP branch is never reached.
        if (2 == mContactBean.status) {
            // 待同意好友申请
            mLabelTv.setText(R.string.kidswatch_contact_apply);
            mLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
            mLabelTv.setTextColor(
                    mLabelTv.getContext()
                            .getColor(R.color.kidswatch_contact_friend_apply_label_txt_color));
            mLabelTv.setVisibility(View.VISIBLE);
            showShortNumberView(false);
        } else if ("APP".equals(mContactBean.type)) {
            // 亲友
            mLabelTv.setVisibility(View.GONE);
            mAvatarRightIv.setVisibility(View.GONE);
            // Clearing the listener, together with hiding the arrow icon, makes the avatar
            // read-only for this type.
            mAvatarView.setOnClickListener(null);
            showShortNumberView(true);
        } else if ("PHONE".equals(mContactBean.type)) {
            // 普通联系人
            mLabelTv.setText(R.string.kidswatch_normal_contact);
            mLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_label_bg);
            mLabelTv.setTextColor(
                    mLabelTv.getContext()
                            .getColor(R.color.kidswatch_contact_friend_label_txt_color));
            mLabelTv.setVisibility(View.VISIBLE);
            showShortNumberView(true);
        } else if ("DEVICE".equals(mContactBean.type)) {
            // 手表好友
            mLabelTv.setText(R.string.kidswatch_watch_friend);
            mLabelTv.setBackgroundResource(R.drawable.kidswatch_contact_friend_apply_label_bg);
            mLabelTv.setTextColor(
                    mLabelTv.getContext()
                            .getColor(R.color.kidswatch_contact_friend_apply_label_txt_color));
            mLabelTv.setVisibility(View.VISIBLE);
            showShortNumberView(false);
        } else {
            mLabelTv.setVisibility(View.GONE);
            showShortNumberView(false);
        }

        // 昵称
        mNicknameView.setDesc(mContactBean.displayName);
        // Opens the nickname editor, guarded by the shared double-click check.
        mNicknameView.setOnClickListener(view -> {
            if (SystemUtils.isFastDoubleClick()) {
                return;             // 防重复点击
            }
            showNicknameEdit();
        });
        // 电话号码
        mPhoneView.setDesc(mContactBean.phone);
        // Phone editing is enabled here for every type; the DEVICE block below overrides it
        // afterwards.
        mPhoneView.setOnClickListener(
                view -> {
                    if (SystemUtils.isFastDoubleClick()) {
                        return;             // 防重复点击
                    }
                    showPhoneEdit();
                }
        );
        // 手表好友不能修改电话
        if ("DEVICE".equals(mContactBean.type)) {
            // For DEVICE contacts the stored phone is shown through convertShowPhone, the arrow is
            // hidden and the listener set just above is removed, so the number cannot be edited.
            mPhoneView.setDesc(ContactUtils.convertShowPhone(mContactBean.phone));
            mPhoneView.showArrow(false);
            mPhoneView.setOnClickListener(null);
        }

        // 按钮区域
        if (2 == mContactBean.status) {
            // 待同意好友申请
            mUnbindButtonsView.setVisibility(View.GONE);
            mApproveButtonsView.setVisibility(View.VISIBLE);
            // Pending requests show only the reject and agree buttons; both call approveContact,
            // which finishes the page on success.
            mDisagreeTv.setOnClickListener((view) -> approveContact(false));
            mAgreeTv.setOnClickListener((view) -> approveContact(true));
        } else {
            mUnbindButtonsView.setVisibility(View.VISIBLE);
            mApproveButtonsView.setVisibility(View.GONE);
            // All non-pending contacts get the delete button, which first asks for confirmation in
            // a dialog whose message and positive action depend on the type.
            mDeleteTv.setOnClickListener((view) -> {
                if (SystemUtils.isFastDoubleClick()) {
                    return;             // 防重复点击
                }
                CommonDialog.CommonBuilder dialogBuilder = new CommonDialog.CommonBuilder(this)
                        .title(R.string.kidswatch_contact_delete_title)
                        .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                        .negativeButton(R.string.kidswatch_common_ui_cancel, view1 -> {

                        })
                        .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color));

                // For APP contacts the positive button does not delete; it routes to the member
                // binding page through ARouter and closes this page.
                if ("APP".equals(mContactBean.type)) {
                    // 亲友提供去解绑入口
                    dialogBuilder.message(R.string.kidswatch_contact_delete_desc_app)
                            .positiveButton(R.string.kidswatch_go_to_unbind, view1 -> {
                                ARouter.getInstance().build("/kidswatch/BindMemberActivity").navigation();
                                finish();
                            })
                            .build().show();
                } else {
                    // For every other type the positive button calls deleteContact directly.
                    dialogBuilder.message(R.string.kidswatch_contact_delete_desc_normal)
                            .positiveButton(R.string.kidswatch_delete, view1 -> {
                                deleteContact();
                            })
                            .build().show();
                }
            });
        }
    }

    /**
     * When the short-number row is shown the phone row takes the full background with zero inner
     * margins; otherwise it takes the bottom background with margins 0 and 2, and the short-number
     * row and its tips are hidden.
     */
    private void showShortNumberView(boolean isShow) {
        if (isShow) {
            mPhoneView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
            mPhoneView.changeInnerMargin(0, 0);
            mMsgShortNumberView.setVisibility(View.VISIBLE);
            mMsgShortNumberTipsView.setVisibility(View.VISIBLE);
            // 短号
            mMsgShortNumberView.setDesc(mContactBean.shortNum);
            // The short-number click listener is only attached when the row is visible.
            mMsgShortNumberView.setOnClickListener(view -> {
                if (SystemUtils.isFastDoubleClick()) {
                    return;             // 防重复点击
                }
                showShortNumberEdit();
            });
        } else {
            mPhoneView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
            mPhoneView.changeInnerMargin(0, 2);
            mMsgShortNumberView.setVisibility(View.GONE);
            mMsgShortNumberTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the three result launchers that make up the avatar pipeline; the camera and
     * gallery launchers both feed gotoCropImage, whose result feeds gotoSetAndUpload.
     */
    private void initLaunch() {
        photoLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            // A cancelled or failed capture returns quietly and leaves the avatar
                            // unchanged.
                            if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                                return;
                            }
                            if (picSelectDialog != null) {
                                // The camera file belongs to this app, so it is wrapped as a
                                // FileProvider Uri and passed with true so read and write grants
                                // go to the crop activity.
                                gotoCropImage(
                                        FileProvider.getUriForFile(
                                                ContactDetailActivity.this,
                                                authorities,
                                                new File(picSelectDialog.getPhotoPath())),
                                        true);
                            }
                        });
        picLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result == null || result.getResultCode() != Activity.RESULT_OK) {
                                return;
                            }
                            // Both the result Intent and its data Uri must be present; the gallery
                            // Uri is passed without grant flags.
                            if (result.getData() != null && result.getData().getData() != null) {
                                Uri uri = result.getData().getData();
                                gotoCropImage(uri, false);
                            }
                        });
        mCropImageLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            // Only a successful crop with a result Intent continues to the upload
                            // step.
                            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                                gotoSetAndUpload(result.getData());
                            }
                        });
    }

    /**
     * Builds the crop request; hasReadAndWritePermission adds URI read and write grants so the
     * external activity can open a content Uri served by this app's FileProvider.
     */
    private void gotoCropImage(Uri uri, boolean hasReadAndWritePermission) {
        Intent intent = new Intent(ACTION_CROP);
        if (hasReadAndWritePermission) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, DATA_TYPE);
        intent.putExtra("aspectX", ASPECTXY); // 裁剪宽高比例
        intent.putExtra("aspectY", ASPECTXY);
        intent.putExtra("outputX", OUTPUTXY); // 裁剪照片大小
        intent.putExtra("outputY", OUTPUTXY);
        // Asks the crop activity to return the cropped bitmap inline in the "data" extra instead
        // of writing it to a file.
        intent.putExtra("return-data", true); // 返回数据
        // Launches through IntentHelper.launchSafe with the crop launcher, whose callback receives
        // the returned bitmap.
        IntentHelper.launchSafe(mCropImageLauncher, intent);
    }

    //上传裁剪后的头像
    private void gotoSetAndUpload(Intent intent) {
        // Turns the crop result into a file path: the returned bitmap is written into MediaStore,
        // the resulting content Uri is resolved back to a filesystem path, and only a path with an
        // image extension goes on to compression and upload.
        if (intent == null) {
            return;
        }
        Bundle extras = IntentHelper.getExtrasSafe(intent);
        if (extras == null) {
            LogUtil.logWarn(TAG, "gotoSetAndUpload extras is null");
            return;
        }
        // Reads the bitmap the crop activity put in the "data" extra because return-data was
        // requested.
        Bitmap corpBmp = extras.getParcelable("data"); // 通过getParcelable获取返回的Bitmap
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        //Compress将此位图的压缩写入指定的输出流
        corpBmp.compress(Bitmap.CompressFormat.JPEG, 100, bout);
        // The MediaStore title is "Img_" followed by a yyyyMMdd_HHmmss timestamp in the default
        // locale, so each save gets a time-based name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String dateTaken = format.format(new Date());
        // insertImage stores the bitmap in the shared image collection and returns its content Uri
        // as a string.
        String saveImgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), corpBmp, "Img_" + dateTaken, null);

        // The content Uri is resolved to a real path because the compression and upload helpers
        // take a file path.
        String uritempFilePath = UriUtil.getRealPathFromUri(this, Uri.parse(saveImgPath));
        mCorpImgPath = uritempFilePath;
        // isImgType accepts only paths ending in jpg, png or jpeg; anything else stops the upload
        // with a log line.
        boolean imgType = isImgType(mCorpImgPath);
        if (!imgType) {
            LogUtil.logInfo(TAG, "file type not is img");
            return;
        }

        compressFileAndUpload(mCorpImgPath);
    }

    /**
     * Two asynchronous stages: the helper compresses the image at corpImgPath and reports through
     * OnCompressListener, then the compressed file is uploaded. A compression error, an upload
     * failure or an empty objId each show the edit-failure toast; only a non-empty objId reaches
     * editContact.
     */
    private void compressFileAndUpload(String corpImgPath) {
        FileUploadManager.getInstance().compressAndUploadCommonPic("device_avatars",
                this, corpImgPath,
                new OnCompressListener() {
                    @Override
                    public void onError(Throwable e) {
                        Console.log.i(TAG, "contact avatar zip file fail: " + e.getMessage());
                        onEditContactFail();
                    }

                    @Override
                    public void onStart() {
                        Console.log.i(TAG, "start compressing contact avatar");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Console.log.i(TAG, "contact avatar zip file success");
                        // Uploads the compressed file with the arguments true and "avatar"; the
                        // result callback decides whether the contact is updated.
                        FileUploadManager.getInstance().uploadFile(file, true, "avatar", new FileUploadManager.IUploadFileCallback() {
                            @Override
                            public void onUploadFail() {
                                Console.log.e(TAG, "contact avatar upload file fail");
                                onEditContactFail();
                            }

                            @Override
                            public void onUploadSuccess(@NonNull FileUploadRsp fileUploadRsp) {
                                Console.log.i(TAG, "contact avatar upload file success");
                                if (TextUtils.isEmpty(fileUploadRsp.objId)) {
                                    onEditContactFail();
                                    return;
                                }

                                // Passes only the uploaded object id as header and its URL as
                                // headerUrl, with no dialog, so the modify request carries id,
                                // header and headerUrl and leaves the other fields untouched.
                                editContact(null, null, null, null, fileUploadRsp.objId, fileUploadRsp.url);
                            }
                        });
                    }
                });
    }

    // 是否是图片类型文件
    public static boolean isImgType(String filePath) {
        // Case-insensitive suffix test on the path: "DCIM/Img.JPG" lowercases to "dcim/img.jpg",
        // ends with "jpg" and returns true, while "photo.webp" matches none of the three suffixes
        // and returns false; an empty or null path returns false.
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.logInfo(TAG, "file path is null");
            return false;
        }

        String[] imgTypeStr = {"jpg", "png", "jpeg"};
        for (String str : imgTypeStr) {
            if (filePath.toLowerCase().endsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 同意或者拒绝好友申请
     *
     * @param isPass                 true，同意加为好友；false，拒绝加为好友
     */
    private void approveContact(boolean isPass) {
        // Sends the contact id and the accept or reject decision to the audit endpoint; on success
        // it shows a toast, posts a RefreshContactsEvent so the contact list reloads, and closes
        // the page, while on failure it shows a toast and stays.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", mContactBean.id);
        paramMap.put("isPass", isPass);
        GateWayParam param = new GateWayParam("serv://contact-service/v1/device/audit", paramMap);
        CommonRequest<String> req
                = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(param),
                new TypeReference<String>() {
                }.getType(),
                new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int requestId, String responseBean) {
                        Console.log.i(TAG, "approveContact finish");
                        // The response can arrive after the user has left the page, so neither
                        // callback touches the activity once it is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        SystemUtils.showToast(ContactDetailActivity.this, R.string.kidswatch_operate_success);
                        // The refresh event is posted before finish so the contact list reloads as
                        // this page closes.
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());
                        finish();
                        Console.log.i(TAG, "approveContact finish, send event bus...");
                    }

                    @Override
                    public void onFail(int requestId, String msg) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        SystemUtils.showToast(ContactDetailActivity.this, R.string.kidswatch_operate_fail);
                        Console.log.e(TAG, "approveContact err, code is "
                                + requestId + ", msg is " + msg);
                    }
                });
        NetworkHelper.getInstance().post(req);
    }

    /**
     * Deletes the contact by id through the gateway; the callbacks follow approveContact: toast,
     * refresh event and finish on success, toast and log on failure, nothing at all once the
     * activity is finishing or destroyed.
     */
    private void deleteContact() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", mContactBean.id);
        GateWayParam param = new GateWayParam("serv://contact-service/v1/contact/delete", paramMap);
        CommonRequest<String> req
                = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(param),
                new TypeReference<String>() {
                }.getType(),
                new IGatewayCallback<String>() {
                    @Override
                    public void onSuccess(int requestId, String responseBean) {
                        Console.log.i(TAG, "deleteContact finish");
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        SystemUtils.showToast(ContactDetailActivity.this, R.string.kidswatch_operate_success);
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());
                        finish();
                        Console.log.i(TAG, "deleteContact finish, send event bus...");
                    }

                    @Override
                    public void onFail(int requestId, String msg) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        SystemUtils.showToast(ContactDetailActivity.this, R.string.kidswatch_operate_fail);
                        Console.log.e(TAG, "deleteContact err, code is "
                                + requestId + ", msg is " + msg);
                    }
                });
        NetworkHelper.getInstance().post(req);
    }

    /**
     * Disables the three editable rows and schedules their re-enable after 10000 ms; removing the
     * runnable first means a repeated call restarts the 10-second window instead of queuing a
     * second reset.
     */
    private void disableContact() {
        mAvatarView.setEnabled(false);
        mNicknameView.setEnabled(false);
        mPhoneView.setEnabled(false);

        mHandler.removeCallbacks(mResetContactRunnable);
        int delayTime = 10000;
        mHandler.postDelayed(mResetContactRunnable, delayTime);
    }

    /**
     * Shared modify path for every edit: empty or null arguments are left out of the request, so
     * each caller passes only the field it changes. For a nickname edit to "Tom" the map becomes
     * {id, displayName: "Tom"}. Without a network connection it shows a toast and returns before
     * any request is built.
     */
    private void editContact(CommonEditDialog dialog, String displayNameParam, String phoneParam, String shortNumParam, String headerParam, String headerUrlParam) {
        Map<String, Object> paramMap = new HashMap<>();

        if (!NetworkUtil.isNetworkConnected(this)) {
            SystemUtils.showToast(this, R.string.kidswatch_no_network);
            return;
        }
        paramMap.put("id", mContactBean.id);
        if (!TextUtils.isEmpty(displayNameParam)) {
            paramMap.put("displayName", displayNameParam);
        }
        if (!TextUtils.isEmpty(phoneParam)) {
            // Phone and short number are encrypted with the current device id before sending,
            // while mContactBean and the views keep the plain-text value after success.
            paramMap.put("phone", ContactUtils.aesEncryptString(phoneParam, ContactUtils.getCurrentDeviceId()));
        }
        if (!TextUtils.isEmpty(shortNumParam)) {
            paramMap.put("shortNum", ContactUtils.aesEncryptString(shortNumParam, ContactUtils.getCurrentDeviceId()));
        }
        if (!TextUtils.isEmpty(headerParam)) {
            paramMap.put("header", headerParam);
        }
        if (!TextUtils.isEmpty(headerUrlParam)) {
            paramMap.put("headerUrl", headerUrlParam);
        }
        GateWayParam param = new GateWayParam("serv://contact-service/v1/contact/modify", paramMap);
        CommonRequest<String> req
                = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(param),
                new TypeReference<EditContactBean>() {
                }.getType(),
                new IGatewayCallback<EditContactBean>() {
                    @Override
                    public void onSuccess(int requestId, EditContactBean responseBean) {
                        Console.log.i(TAG, "editContact finish");
                        // The id returned by the server replaces the local id, so later edits,
                        // approvals and deletes use it.
                        if (responseBean != null) {
                            mContactBean.id = responseBean.id;
                        }
                        // Each field is written into mContactBean and its view only if it was part
                        // of this request, which mirrors how the map was built.
                        if (!TextUtils.isEmpty(displayNameParam)) {
                            mContactBean.displayName = displayNameParam;
                            // 设置昵称
                            mNicknameView.setDesc(displayNameParam);
                            mNameTv.setText(displayNameParam);
                        }
                        if (!TextUtils.isEmpty(phoneParam)) {
                            mContactBean.phone = phoneParam;
                            mPhoneView.setDesc(phoneParam);
                        }
                        if (!TextUtils.isEmpty(shortNumParam)) {
                            mContactBean.shortNum = shortNumParam;
                            // 短号
                            mMsgShortNumberView.setDesc(shortNumParam);
                        }
                        // Glide.with fails on a destroyed activity, so the avatar reload is
                        // skipped once the page is closing; the stored header becomes the URL, not
                        // the object id that was sent.
                        if (!TextUtils.isEmpty(headerParam) && !isDestroyed() && !isFinishing()) {
                            mContactBean.header = headerUrlParam;
                            Glide.with(ContactDetailActivity.this)
                                    .load(headerUrlParam)
                                    .placeholder(R.drawable.kidswatch_default_avatar)
                                    .error(R.drawable.kidswatch_default_avatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(mAvatarIv);
                        }
                        // The success toast and list refresh come first; the edit dialog is
                        // dismissed only on success, so after a failure it stays open for another
                        // try.
                        onEditContactSuccess();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int requestId, String msg) {
                        Console.log.e(TAG, "editContact err, code is "
                                + requestId + ", msg is " + msg);
                        // requestId 1401 gets the invalid-input toast instead of the generic
                        // edit-failure toast.
                        if (requestId == 1401) {
                            // 参数非法
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_invalid_input_txt);
                            return;
                        }
                        // 其他错误码，提示修改失败
                        onEditContactFail();
                    }
                });
        NetworkHelper.getInstance().post(req);
    }

    private void onEditContactFail() {
        // Toasts here use the application context from SystemServiceManager, so they do not depend
        // on this activity's state when a callback arrives.
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_fail);
    }

    private void onEditContactSuccess() {
        // Besides the success toast, posts a RefreshContactsEvent so any list subscribed to it
        // reloads.
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_success);
        // 发送刷新通迅录列表的 event bus
        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());
    }

    /**
     * Re-enables the three rows at once and cancels the pending delayed reset that disableContact
     * scheduled.
     */
    private void enableContact() {
        mAvatarView.setEnabled(true);
        mNicknameView.setEnabled(true);
        mPhoneView.setEnabled(true);

        mHandler.removeCallbacks(mResetContactRunnable);
    }

    private void showNicknameEdit() {
        // Prefilled with the current name and limited to 10 characters; confirming checks, in
        // order, the double-click guard, an empty input and illegal name symbols, and only then
        // sends displayName alone through editContact.
        mEditNicknameDialog = new CommonEditDialog.EditBuilder(this)
                .title(R.string.kidswatch_phone_nickname)
                .msg(mContactBean.displayName)
                .maxLen(10)
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {

                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, inputText -> {
                    if (SystemUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (TextUtils.isEmpty(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_contact_name);
                        return;
                    }
                    if (
                            StringUtils.isNameSymbolIllegal(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                        return;
                    }
                    editContact(mEditNicknameDialog, inputText, null, null, null, null);
                }).build();
        mEditNicknameDialog.show();
    }

    private void showPhoneEdit() {
        // Prefilled with the stored phone, phone keyboard, at most 20 characters; input must be
        // non-empty and pass isPhoneNumberIllegal before editContact sends it.
        phoneEditDialog = new CommonEditDialog.EditBuilder(this)
                .title(R.string.kidswatch_number)
                .msg(mContactBean.phone)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .maxLen(20)
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {

                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, inputText -> {
                    if (SystemUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (TextUtils.isEmpty(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_phone);
                        return;
                    }
                    if (StringUtils.isPhoneNumberIllegal(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_phone_number);
                        return;
                    }
                    editContact(phoneEditDialog, null, inputText, null, null, null);
                }).build();
        phoneEditDialog.show();
    }

    private void showPhotoDialog() {
        // Any dialog still showing is dismissed before a new one replaces the field, so
        // photoLauncher always reads the photo path from the latest dialog.
        if (picSelectDialog != null && picSelectDialog.isShowing()) {
            picSelectDialog.dismiss();
        }
        // The dialog receives both launchers and starts the gallery or camera flow itself; their
        // callbacks then continue at gotoCropImage.
        picSelectDialog = new SelectPicDialog(this, picLauncher, photoLauncher, null);
        picSelectDialog.show();
    }

    private void showShortNumberEdit() {
        // Digits only and at most 6 characters; the length check below rejects fewer than 2, so an
        // accepted short number has 2 to 6 digits. For example "5" is rejected with the 2-to-6
        // message, while "123" goes on to editContact if isPurePhoneNumberIllegal accepts it.
        mEditShortNumDialog = new CommonEditDialog.EditBuilder(this)
                .title(R.string.kidswatch_msg_short_number)
                .msg(mContactBean.shortNum)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .maxLen(6)
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {

                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, inputText -> {
                    if (SystemUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (TextUtils.isEmpty(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_phone);
                        return;
                    }
                    if (StringUtils.isPurePhoneNumberIllegal(inputText)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), getString(R.string.kidswatch_illegal_short_number,
                                2, 6));
                        return;
                    }
                    // Second rejection path for otherwise valid digit strings shorter than 2,
                    // reusing the same message and its bounds 2 and 6.
                    if (inputText.length() < 2) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), getString(R.string.kidswatch_illegal_short_number,
                                2, 6));
                        return;
                    }
                    editContact(mEditShortNumDialog, null, null, inputText, null, null);
                }).build();
        mEditShortNumDialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (picSelectDialog != null && picSelectDialog.isShowing()) {
            picSelectDialog.dismiss();
        }
        if (mEditNicknameDialog != null && mEditNicknameDialog.isShowing()) {
            mEditNicknameDialog.dismiss();
        }
        if (phoneEditDialog != null && phoneEditDialog.isShowing()) {
            phoneEditDialog.dismiss();
        }
        // Passing null removes every queued callback and message, including a pending
        // mResetContactRunnable that would otherwise touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
