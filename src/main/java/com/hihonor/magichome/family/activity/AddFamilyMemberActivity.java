/*
 * Lets the user add a family member by typing a nickname, optionally picking an avatar from the
 * camera or gallery, choosing a role and submitting. initView wires the nickname checks, the
 * PickImageFragment and the role list, and initData creates the view model and fills the shared
 * static roleList, so initView must come first. The avatar path runs from the source dialog
 * through onImageSourceSelected and the fragment to onPictureResult, viewModel.uploadAvatar and
 * onAvatarUploaded, which stores fileId. submitMember sends nickname, role and fileId to
 * createMember, and onCreateMemberResponse may navigate according to the injected flags before
 * closing the screen one second later.
 */
package com.hihonor.magichome.family.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.adapter.RoleAdapter;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.family.network.request.CreateMemberRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.CreateMemberResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.family.viewmodel.AddFamilyMemberViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityAddFamilyMemberBinding;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.image_selector.PickImageFragment;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
@Route(path = "/family_lib/add", name = "添加家人", extras = 1)
public class AddFamilyMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance of this activity shares one list; initView passes it to
     * RoleAdapter and initData clears and refills it from the view model.
     */
    public final static List<RoleBean> roleList = new ArrayList<>();
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Static and not final: initView swaps it for a read-only list on API 30 and above, and that
     * change stays for later instances in the same process.
     */
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final int selectedIndex = -1;
    public final SafeOnClickListener clickListener = new SafeOnClickListener(this);
    public ActivityAddFamilyMemberBinding binding;
    public AddFamilyMemberViewModel viewModel;
    public CustomDialog imageSourceDialog;
    public RoleAdapter roleAdapter;
    public PickImageFragment pickImageFragment;
    public EditTextUtil editTextUtil;
    /**
     * Set by submitMember to the selected role id, or "-1" with no role, and reported to analytics
     * once creation succeeds.
     */
    public String roleId;
    /**
     * Stays null until onAvatarUploaded records a successful upload; submitMember sends it as is,
     * so a member can be created without an avatar.
     */
    public String fileId;
    /**
     * These three flags come from intent extras of the same names and choose where
     * onCreateMemberResponse navigates after success; with more than one set, the earliest in that
     * if-chain wins.
     */
    @Autowired(name = "is_from_connect_button")
    public boolean isFromConnectButton;
    @Autowired(name = "child_login_hint")
    public boolean childLoginHint;
    @Autowired(name = "is_go_to_summer_page")
    public boolean isGoToSummerPage;

    @Override
    public void setContentView() {
        // Every later method reaches views through binding, so this must run before initView and
        // initData.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_family_member;
    }

    @Override
    public void initData() {
        // Assigns viewModel, which the next line and every later view-model call depend on.
        observeViewModel();
        List<RoleBean> roleList = viewModel.getRoleList();
        AddFamilyMemberActivity.roleList.clear();
        // A null or empty role list leaves the shared list empty, yet the adapter is still
        // notified so any old entries disappear.
        if (roleList != null && roleList.size() > 0) {
            AddFamilyMemberActivity.roleList.addAll(roleList);
        }
        roleAdapter.notifyDataSetChanged();
    }


    @Override
    public void initView() {
        // SDK_INT above 29 means API 30 or later, where only read access is requested for the
        // gallery.
        if (Build.VERSION.SDK_INT > 29) {
            storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        initNicknameInput();

        pickImageFragment = new PickImageFragment(this::onPictureResult);
        pickImageFragment.setPermissionCallBack(new PickImageFragment.PermissionCallBack() {
            @Override
            public void onPermissionGranted() {
                dismissDialog();
            }

            @Override
            public void onPermissionDenied(boolean isTiramisu, boolean isCamera, List<String> deniedPersmissionList) {
                LogUtil.logDebug(TAG, "onPermissionCallBack isTiramisu :" + isTiramisu + ";isCamera=" + isCamera
                        + ";deniedPersmissionList=" + deniedPersmissionList.toString());
                if (deniedPersmissionList.isEmpty()) {
                    dismissDialog();
                } else {
                    PrefManager.putBooleanPref(LibContext.getInstance().getAppInfo().getContext(), PrefType.PREF_ADD_FAMILY_CAMERA_REQUEST, false);
                    showPermissionDialog(-1, deniedPersmissionList);
                }
            }

            @Override
            public void onPermissionCanceled() {
                dismissDialog();
            }

            @Override
            public void onSettingsRequested() {
                dismissDialog();
            }
        });
        // The fragment is placed into pick_layout; commit is asynchronous, so it is attached on a
        // later main-thread pass rather than right here.
        getSupportFragmentManager().beginTransaction().replace(R.id.pick_layout, pickImageFragment).commit();
        roleAdapter = new RoleAdapter(this, null, roleList);
        binding.memberRoleRv.setLayoutManager(new RoomListFlowLayoutManager());
        binding.memberRoleRv.setAdapter(roleAdapter);
        binding.appBar.setOkButtonVisible(true);
        binding.appBar.setAppBarListener(clickListener);
        binding.avatarIv.setOnClickListener(clickListener);
    }


    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole dispatch, so every branch
        // must fall through to the exit call rather than return early.
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.titlebar_ok_icon_layout || id == R.id.titlebar_ok) {
            submitMember();
        } else if (id == R.id.avatar_iv) {
            showImageSourceDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void observeViewModel() {
        // The provider scopes the view model to this activity so it outlives configuration
        // changes; the observers below are tied to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(AddFamilyMemberViewModel.class);
        viewModel.getCreateMemberResult().observe(this, this::onCreateMemberResponse);
        viewModel.getAvatarUploadResult().observe(this, this::onAvatarUploaded);
    }

    /**
     * The intent of camera
     */
    private void startCamera() {
        LogUtil.logInfo(TAG, "toCamera begin...");
        // The camera path starts with a permission request, whose outcome arrives through the
        // callback set in initView.
        pickImageFragment.requestCameraPermission();
    }

    /**
     * The intent of gallery
     */
    private void startGallery() {
        LogUtil.logInfo(TAG, "toGallery begin...");
        pickImageFragment.pickFromGallery();
    }

    private void showImageSourceDialog() {
        LogUtil.logInfo(TAG, "toSelectImage begin...");
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.take_photo));
        titles.add(getString(R.string.choose_from_the_gallery));
        // The order of titles sets the positions onImageSourceSelected receives: 0 for taking a
        // photo, 1 for the gallery.
        imageSourceDialog = DialogUtil.createSelectDialog(this, titles, null, this::onImageSourceSelected);
        imageSourceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    public final void initNicknameInput() {
        editTextUtil = new EditTextUtil();
        editTextUtil.bindEditText(binding.nickname);
        TextWatcher watch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor range is read before any validation edits the text, for the trimming
                // step below.
                final int start = binding.nickname.getSelectionStart();
                final int end = binding.nickname.getSelectionEnd();
                // When validateInput returns true for the 32-character limit the watcher stops
                // here; the trim below only runs when it returns false.
                if (editTextUtil.validateInput(mContext, s, 32, R.string.over_longest_length)) {
                    return;
                }
                // Above 100 trimmed characters, the character just before the cursor is removed.
                // Example: with start = end = 101 the range 100 to 101, one character, is deleted,
                // then the cursor is placed at index 32.
                if (s.toString().trim().length() > 100) {
                    if (start >= 1 && end >= 0 && end >= start - 1) {
                        editTextUtil.deleteRange(s, start - 1, end);
                        binding.nickname.requestFocus();
                        binding.nickname.setSelection(32);
                        ToastUtil.showContextToast(mContext, R.string.over_longest_length);
                    } else {
                        LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                    }
                }
            }
        };
        binding.nickname.addTextChangedListener(watch);
        editTextUtil.setWatcher(watch);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text and returning an empty string drops it; an
                // empty source, as in a deletion, always passes.
                if (!TextUtils.isEmpty(source)) {
                    String inputBeforeConvert = source.toString();
                    // Text that checkPattern matches against the bracket pattern is accepted
                    // unchanged, skipping the character check below.
                    if (editTextUtil.checkPattern(mContext, inputBeforeConvert,
                            "[\\uff5b|{|\u201c|\u300a|<|\u3010|\\[]")) {
                        return null;
                    } else if (!inputBeforeConvert.matches("^[0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                        ToastUtil.showContextToast(mContext, R.string.scene_add_msg_character);
                        return "";
                    }
                }
                return null;
            }
        };
        binding.nickname.setFilters(filters);
        editTextUtil.setSavedFilters(filters);
    }

    public final void onPictureResult(PictureResult result) {
        if (result == null) {
            return;
        }
        if (imageSourceDialog != null && imageSourceDialog.isShowing()) {
            imageSourceDialog.dismiss();
        }
        viewModel.uploadAvatar(result);
    }

    public final void onCreateMemberResponse(ResponseEntity res) {
        LogUtil.logInfo(TAG, "CreateMemberResponse ...");
        if (res != null) {
            LogUtil.logInfo(TAG, "CreateMemberResponse errorCode = " + res.getErrorCode());
            String errorCode = res.getErrorCode();
            // An error code of "0" means success; any other code goes to the failure branch.
            if (StringUtil.isEqual(errorCode, "0")) {
                viewModel.refreshFamilyList();
                // At most one of these navigations runs, and each needs non-null response data.
                if (isFromConnectButton && res.getData() != null) {
                    ARouter.getInstance()
                            .build("/family_lib/home/family/related")
                            .withString("familyId", ((CreateMemberResponseBean) res.getData()).getFamilyId())
                            .navigation(this);
                } else if (childLoginHint && res.getData() != null) {
                    // The space service is looked up by path, and navigation happens only when it
                    // is found.
                    KExt.ifPresent((IFamilySpaceService) ServiceImplManager.inst().getService("/service/family/space"),
                            service -> navigateToAddParentDevice(res, service));
                } else if (isGoToSummerPage && res.getData() != null) {
                    ARouter.getInstance()
                            .build("/family_lib/member_summary")
                            .withString("familyId", ((CreateMemberResponseBean) res.getData()).getFamilyId())
                            .navigation(this);
                }
                if (TextUtils.isEmpty(roleId)) {
                    roleId = "-1";
                }
                HAUtil.reportFamilyMemberView(((CreateMemberResponseBean) res.getData()).getFamilyId(), roleId, "AddFamilyMemberActivity");
                // The screen closes one second later on the main thread, after any navigation
                // above has been launched.
                AndroidSchedulers.mainThread().scheduleDirect(this::finish, 1L, TimeUnit.SECONDS);
            } else {
                // Failure shows the message mapped from the code and clears loading so
                // submitMember will accept a retry.
                ToastUtil.showToast(ErrorUtil.getErrorResId(errorCode));
                viewModel.setLoading(false);
            }
        } else {
            viewModel.setLoading(false);
        }
    }

    public final void navigateToAddParentDevice(ResponseEntity res, IFamilySpaceService service) {
        service.getAddParentDeviceService()
                .gotoAddParentDevice(this, ((CreateMemberResponseBean) res.getData()).getFamilyId());
    }

    public final void onAvatarUploaded(AvatarUploadResponseBean result) {
        // Both a non-null result and its success flag are required; otherwise fileId keeps its
        // previous value.
        if (result != null && result.getSuccess()) {
            LogUtil.logInfo(TAG, "upload avatar success");
            // A null URI skips the preview, but the file id below is still stored for submission.
            Uri uri = FamilyRepository.getInstance().getAvatarUri(result.getFileId());
            if (uri != null) {
                binding.cameraIv.setVisibility(View.GONE);
                // Glide loads the avatar cropped to a circle, showing the default avatar while
                // loading and on error.
                Glide.with(this)
                        .load(uri)
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(binding.avatarIv);
            }
            fileId = result.getFileId();
        } else {
            LogUtil.logInfo(TAG, "upload avatar failed");
        }
    }

    /**
     * the source of choose
     */
    public final void onImageSourceSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the photo entry, any other is the gallery. The explanation dialog for
        // permissions that filterDeniedPermissions reports is prepared before the request starts.
        if (position == 0) {
            showPermissionDialog(position, filterDeniedPermissions(cameraPermissions));
            startCamera();
        } else {
            showPermissionDialog(position, filterDeniedPermissions(storagePermissions));
            startGallery();
        }
    }

    /**
     * Collects permissions that are not granted and for which the system gives no rationale, which
     * holds both before the first request and after a permanent denial. Example: an unasked camera
     * permission is listed, one denied once is not. An empty array gives an empty list.
     */
    public List<String> filterDeniedPermissions(@NonNull String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        if (permissions.length == 0) {
            LogUtil.logInfo(TAG, "permissions is null or length == 0");
            return deniedPermissions;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(this, permission)
                    != PermissionChecker.PERMISSION_GRANTED && !hasPermissionOrRationale(permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * True when the permission is granted or the system says a rationale should be shown, meaning
     * it was denied before without a permanent refusal.
     */
    public final boolean hasPermissionOrRationale(String permission) {
        return PermissionChecker.checkSelfPermission(this, permission)
                == PermissionChecker.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    // which: -1 after a denial callback, 0 for the camera, 1 for the gallery
    public final void showPermissionDialog(int which, final List<String> permission) {
        List<String> deniedPermissionList = new ArrayList<>();
        // An empty list makes this re-check the camera permission, whatever which is.
        if (permission.isEmpty()) {
            deniedPermissionList = filterDeniedPermissions(cameraPermissions);
        } else {
            deniedPermissionList = permission;
        }
        // Defaults to true and is set to false by the denial callback in initView, after which the
        // which 0 and 1 pre-dialogs are no longer shown.
        boolean isCameraNoAskAgainCheck = PrefManager.getBooleanPref(LibContext.getInstance().getAppInfo().getContext(), PrefType.PREF_ADD_FAMILY_CAMERA_REQUEST, true);
        boolean isTiramisu = SysUtil.isAndroidTiramisuOrAbove();
        // Storage denial only counts below Android 13; from there on it is always false.
        boolean isStorageDenied = !isTiramisu && (deniedPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedPermissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (which == -1) {
            // which -1 closes any current dialog first; a camera denial takes precedence over a
            // storage one.
            dismissDialog();
            if (deniedPermissionList.contains(Manifest.permission.CAMERA)) {
                createDialog(R.string.permission_use_instruction_camera, R.string.permission_use_instruction_camera_describe2);
            } else {
                if (isStorageDenied) {
                    createDialog(R.string.permission_use_instruction_store, R.string.permission_use_instruction_store_describe2);
                }
            }
        } else if (which == 0) {
            if (deniedPermissionList.contains(Manifest.permission.CAMERA) && isCameraNoAskAgainCheck) {
                createDialog(R.string.permission_use_instruction_camera, R.string.permission_use_instruction_camera_describe2);
            }
        } else if (which == 1) {
            if (isStorageDenied && isCameraNoAskAgainCheck) {
                createDialog(R.string.permission_use_instruction_store, R.string.permission_use_instruction_store_describe2);
            }
        }
    }

    @Override
    public void onPermissionAllGranted() {
        super.onPermissionAllGranted();
        // Once every permission is granted, the explanation dialog is no longer needed.
        dismissDialog();
    }

    public final void submitMember() {
        LogUtil.logInfo(TAG, "toSubmit begin...");
        // Checks run in order: network, a request already in flight, then an empty nickname; each
        // stops without changing state.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        // A null loading value counts as idle; a true value blocks a second create request until a
        // failed or null response clears it.
        if (viewModel.getLoading().getValue() != null && viewModel.getLoading().getValue()) {
            LogUtil.logInfo(TAG, "toSubmit loading...");
            return;
        }
        Editable et = binding.nickname.getText();
        String nickname = null;
        if (et != null) {
            nickname = et.toString();
        }
        if (StringUtil.isEmpty(nickname)) {
            ToastUtil.showToast(R.string.family_member_nickname_cannot_be_empty);
            return;
        }
        // Loading is set before the request and only cleared on failure; on success the screen
        // finishes instead.
        viewModel.setLoading(true);
        RoleBean roleBean = roleAdapter.getSelectedRole();
        CreateMemberRequestBean bean = new CreateMemberRequestBean();
        bean.setFamilyNickName(nickname);
        // No selected role sends a null role in the request and records "-1" for the report.
        bean.setRole(roleBean != null ? roleBean.getRoleId() : null);
        if (roleBean == null) {
            roleId = "-1";
        } else {
            roleId = roleBean.getRoleId();
        }
        bean.setFileId(fileId);
        viewModel.createMember(bean);
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets the superclass call with matching begin and end
        // instrumentation calls; onStop makes a single call before it.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to instrumentation before the normal dispatch, whose result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
