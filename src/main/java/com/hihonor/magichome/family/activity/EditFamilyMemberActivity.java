/*
 * Shows one family member's avatar, nickname and role, and lets the user change or remove that
 * member. Launch extras fill familyId, nickname, fileId, fileUrl and role. observeViewModel seeds
 * the view model with these values and observes its live values, which feed currentFileId,
 * originalNickname and the role selection. Picking an image uploads it, and editing the nickname
 * or checking a role calls submitUpdate. That method leaves out the nickname and file id when they
 * match the observed values. A successful update writes the sent values back into the view model
 * and refreshes shortcuts; a successful delete clears shortcuts, widgets and the stored role, then
 * finishes the page.
 */
package com.hihonor.magichome.family.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.family.adapter.RoleAdapter;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.bean.RoleBean;
import com.hihonor.magichome.family.network.request.DeleteMemberRequestBean;
import com.hihonor.magichome.family.network.request.UpdateMemberRequestBean;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.family.viewmodel.EditFamilyMemberViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityEditFamilyMemberBinding;
import com.hihonor.magichome.familyspace.helper.ShortcutFamilyUtils;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.image_selector.PickImageFragment;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 家庭成员编辑页，可编辑头像和昵称
 */
@Route(path = "/family_lib/edit", name = "编辑家人", extras = 1)
@NBSInstrumented
public class EditFamilyMemberActivity extends BaseActivity implements View.OnClickListener,
    DialogUtil.EditTextCommitListener {
    /**
     * The list is static, so every instance of this page shares it. initData clears and refills it
     * from the view model, and initView hands this same list object to roleAdapter.
     */
    public static final List<RoleBean> roleList = new ArrayList<>();
    @Autowired(name = "familyId")
    public String familyId;
    @Autowired(name = "nickname")
    public String nickname;
    @Autowired(name = "file_id")
    public String fileId;
    @Autowired(name = "file_url")
    public String fileUrl;
    @Autowired(name = "role")
    public String role;

    public ActivityEditFamilyMemberBinding binding;
    public EditFamilyMemberViewModel viewModel;
    public RoleAdapter roleAdapter;
    public PickImageFragment pickImageFragment;
    /**
     * currentFileId and originalNickname mirror the view model's live values. submitUpdate
     * compares against them to decide which fields to leave out.
     */
    public String currentFileId;
    public String originalNickname;
    /**
     * These hold what the last submitUpdate call sent. After a success reply,
     * onUpdateMemberResponse writes them back into the view model.
     */
    public String savedFileId;
    public String savedNickname;
    public String savedRoleId;

    public CustomDialog selectImageDialog;

    // 头像行视图引用
    public ImageView avatarView;
    public TextView avatarTitleView;
    public TextView avatarValueView;
    public ImageView avatarArrow;

    // 昵称行视图引用
    public TextView nicknameTitleView;
    public TextView nicknameValueView;
    public ImageView nicknameArrow;

    // 标记是否为重新初始化
    public boolean isReinitialized = false;
    // 标记是否为第一次更新响应（在onCreate中重置）
    public boolean isFirstUpdateResponse = true;
    // 标记是否为第一次头像上传响应（在onCreate中重置）
    public boolean isFirstAvatarUpload = true;

    // 防双击监听器
    public final SafeOnClickListener clickListener = new SafeOnClickListener(this);

    private static final String TAG = EditFamilyMemberActivity.class.getSimpleName();

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_edit_family_member;
    }

    @Override
    public void initData() {
        // This must run first because it creates viewModel, which getRoleList below reads.
        observeViewModel();

        // avatarView must already be found by initView, since every branch draws into it. fileUrl
        // takes priority over the repository URI for fileId. If neither is present, the default
        // drawable is set directly.
        Uri avatarUri = FamilyRepository.getInstance().getAvatarUri(fileId);

        // 使用Glide加载头像，使用默认头像作为占位图和错误图，并添加圆形裁剪
        if (!StringUtil.isNullOrEmpty(fileUrl)) {
            Glide.with(this)
                .load(fileUrl)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
        } else if (avatarUri != null) {
            Glide.with(this)
                .load(avatarUri)
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
        } else {
            avatarView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_avatar_default));
        }

        // 设置标题文本
        avatarTitleView.setText(getString(R.string.avatar));
        avatarValueView.setText(getString(R.string.scene_edit));
        nicknameTitleView.setText(getString(R.string.user_nickname));

        // If this returns null or an empty list, roleList ends up empty rather than keeping
        // entries left by an earlier instance.
        List<RoleBean> iterList = viewModel.getRoleList();

        roleList.clear();
        if (iterList != null && iterList.size() > 0) {
            roleList.addAll(iterList);
        }

    }

    /**
     * Looks up the row views inside the two included layouts and styles them. The avatar and
     * nickname fields found here are used later by initData and the view-model observers.
     */
    @Override
    public void initView() {
        // 通过 include 标签ID获取视图容器
        View avatarContentRoot = binding.avatarContent;
        View nicknameContentRoot = binding.nicknameContent;

        // 获取默认的 start 和 end 边距
        int defaultStartPadding = getResources().getDimensionPixelSize(R.dimen.magic_dimens_default_start);
        int defaultEndPadding = getResources().getDimensionPixelSize(R.dimen.magic_dimens_default_end);

        // 设置边距
        avatarContentRoot.setPadding(defaultStartPadding, 0, defaultEndPadding, 0);
        nicknameContentRoot.setPadding(defaultStartPadding, 0, defaultEndPadding, 0);

        // 获取头像行视图
        avatarView = avatarContentRoot.findViewById(R.id.hwlistpattern_icon);
        avatarTitleView = avatarContentRoot.findViewById(R.id.hwlistpattern_title);
        avatarValueView = avatarContentRoot.findViewById(R.id.hwlistpattern_text_right);
        avatarArrow = avatarContentRoot.findViewById(R.id.hwlistpattern_arrow);
        // 设置箭头样式和尺寸
        ViewGroup.LayoutParams arrowParams = avatarArrow.getLayoutParams();
        arrowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        arrowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        avatarArrow.setLayoutParams(arrowParams);
        avatarArrow.setImageResource(R.drawable.icsvg_arrow_right_scene);

        // 适配RTL布局：为头像行箭头设置旋转，实现左右镜像翻转
        if (SysUtil.isRtl()) {
            // Turning the right-pointing arrow by 180 degrees makes it point toward the end side
            // in right-to-left layouts.
            avatarArrow.setRotation(180f);
        }

        // 获取昵称行视图
        nicknameTitleView = nicknameContentRoot.findViewById(R.id.hwlistpattern_title);
        nicknameArrow = nicknameContentRoot.findViewById(R.id.hwlistpattern_arrow);
        // 设置箭头样式和尺寸
        ViewGroup.LayoutParams nicknameArrowParams = nicknameArrow.getLayoutParams();
        nicknameArrowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        nicknameArrowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nicknameArrow.setLayoutParams(nicknameArrowParams);
        nicknameArrow.setImageResource(R.drawable.icsvg_arrow_right_scene);

        // 适配RTL布局：为昵称行箭头设置旋转，实现左右镜像翻转
        if (SysUtil.isRtl()) {
            nicknameArrow.setRotation(180f);
        }

        // 通过代码修改布局参数，使标题宽度自适应内容
        ViewGroup.LayoutParams titleParams = nicknameTitleView.getLayoutParams();
        // Weight and width are changed only when the parent is a LinearLayout. For any other
        // parent, the same params are set back unchanged.
        if (titleParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleParams;
            linearParams.weight = 0;
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        nicknameTitleView.setLayoutParams(titleParams);

        nicknameValueView = nicknameContentRoot.findViewById(R.id.hwlistpattern_text_right);
        // 初始化 PickImageFragment，传入图片选择回调
        pickImageFragment = new PickImageFragment(result -> onPictureSelected(result));
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.pick_layout, pickImageFragment).commit();

        // Checking a role submits an update at once through onRoleChecked; there is no separate
        // save step.
        roleAdapter = new RoleAdapter(this, null, roleList);
        roleAdapter.setOnItemCheckedListener(this::onRoleChecked);
        binding.memberRoleRv.setLayoutManager(new RoomListFlowLayoutManager());
        binding.memberRoleRv.setAdapter(roleAdapter);
        // The app bar is given this activity as its listener, and onClick handles the
        // titlebar_back id.
        binding.appBar.setAppBarListener(this);
        // The two rows and the delete button report through clickListener, which wraps this
        // activity, rather than through this directly.
        binding.avatarLayout.setOnClickListener(clickListener);
        binding.nicknameLayout.setOnClickListener(clickListener);
        binding.delete.setOnClickListener(clickListener);

        CommonBottomMarginUtil.applyBottomMargin(this, binding.deleteButtonContainer);
    }

    /**
     * 处理图片选择结果
     *
     * @param result 图片选择结果
     */
    private void onPictureSelected(PictureResult result) {
        // 忽略空结果
        if (result == null) {
            // A null result leaves the chooser dialog open and uploads nothing.
            return;
        }

        // 关闭对话框
        if (selectImageDialog != null && selectImageDialog.isShowing()) {
            // selectImageDialog was kept by showSelectImageDialog for exactly this dismissal.
            selectImageDialog.dismiss();
        }

        // 上传头像
        viewModel.uploadAvatar(result);
    }

    /**
     * 初始化 ViewModel 并观察数据变化
     */
    private void observeViewModel() {
        // The provider is keyed to this activity, so repeated calls within the same owner return
        // one view model.
        viewModel = new ViewModelProvider(this).get(EditFamilyMemberViewModel.class);
        // 只有在非重建场景下才设置初始值（首次创建时）
        // 重建时ViewModel已经有保存的状态，不需要重复设置
        if (!isReinitialized) {
            // As the observers below show, the member-name value carries the file id, member-title
            // carries the nickname and member-nickname carries the role id.
            viewModel.setMemberName(fileId);
            viewModel.setMemberTitle(nickname);
            viewModel.setMemberNickname(role);
        }

        // 监听当前头像用户 fileId 变化
        viewModel.getMemberName().observe(this, this::onCurrentFileIdChanged);
        // 监听昵称变化 - 成员属性昵称
        viewModel.getMemberTitle().observe(this, this::onOriginalNicknameChanged);
        // 获取用户角色变化
        viewModel.getMemberNickname().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String lastRole) {
                LogUtil.info(TAG, "getLastRole onChanged");
                // The observer removes itself on the first value. Only the starting role sets the
                // title and selection; later role ids written by onUpdateMemberResponse do not
                // reach this observer.
                viewModel.getMemberNickname().removeObserver(this);
                RoleBean targetRole = viewModel.findRole(lastRole);
                if (targetRole != null) {
                    // A role id that findRole cannot match leaves both the title and the adapter
                    // selection untouched.
                    binding.appBar.setTitleText(getString(targetRole.getRoleNameResId()));
                    // 同步更新页面上RV适配器的选中状态
                    roleAdapter.setSelectedRole(targetRole);
                    roleAdapter.notifyDataSetChanged();
                }
            }
        });
        // 监听更新成员结果
        viewModel.getUpdateMemberResult().observe(this, this::onUpdateMemberResponse);
        // 监听删除成员结果
        viewModel.getDeleteResult().observe(this, this::onDeleteMemberResponse);
        // 监听头像上传结果
        viewModel.getAvatarUploadResult().observe(this, this::onAvatarUploadResponse);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        LogUtil.info(TAG, "toCamera...");
        // This goes through the fragment's permission request first, not straight to the camera.
        pickImageFragment.requestCameraPermission();
    }

    private void onCurrentFileIdChanged(String fileId) {
        currentFileId = fileId;
    }

    private void onOriginalNicknameChanged(String nickname) {
        LogUtil.info(TAG, "observe set LastName");
        originalNickname = nickname;
        // nicknameValueView must already be set by initView. submitUpdate later reads the nickname
        // back from this view.
        nicknameValueView.setText(nickname);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        LogUtil.info(TAG, "toGallery...");
        pickImageFragment.pickFromGallery();
    }

    /**
     * 显示选择头像方式的对话框
     */
    private void showSelectImageDialog() {
        LogUtil.info(TAG, "toSelectImage...");
        List<String> listItem = new ArrayList<>();
        listItem.add(getString(R.string.take_photo));
        listItem.add(getString(R.string.choose_from_the_gallery));
        // The dialog is stored so that onPictureSelected can close it once an image arrives.
        selectImageDialog = DialogUtil.showListDialog(this, listItem, null,
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position);
                    // Position 0 is the first list item, take photo. Any other position opens the
                    // gallery.
                    if (position == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
    }

    /**
     * 展示移除家庭成员提醒框
     */
    public final void showDeleteMemberDialog() {
        DialogUtil.showConfirmDialog(mContext, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only familyId is set on the request. The outcome comes back through
                    // onDeleteMemberResponse.
                    DeleteMemberRequestBean requestBean = new DeleteMemberRequestBean();
                    requestBean.setFamilyId(familyId);
                    viewModel.deleteMember(requestBean);
                }
            }, getString(R.string.remove_this_family_member_or_not),
            mContext.getString(R.string.cancel), mContext.getString(R.string.remove));
    }

    /**
     * 显示修改昵称对话框
     */
    public final void showNicknameDialog() {
        CharSequence rawNickname = nicknameValueView.getText();
        // A null text becomes a null default, so the dialog opens without prefilled content.
        String defaultNickname = rawNickname == null ? null : rawNickname.toString();

        // Pressing commit is routed to onSubmit because this activity is passed as the
        // EditTextCommitListener.
        DialogUtil.showEditTextDialog(this, // Context
            getString(R.string.edit_user_nickname), // Title
            R.string.confirm, // Commit button resource ID
            R.string.cancel, // Cancel button resource ID
            null,
            defaultNickname, // Default content
            32,
            0,
            this, // EditTextCommitListener
            null,
            false,
            "");
    }

    public final void onRoleChecked(RoleBean role) {
        // The argument is not used; submitUpdate reads the selection back from roleAdapter.
        submitUpdate();
    }

    /**
     * 处理更新成员接口返回结果
     *
     * @param responseData 更新成员接口返回结果
     */
    public final void onUpdateMemberResponse(ResponseEntity responseData) {
        // 过滤第一次数据
        LogUtil.info(TAG, "getUpdateMember Response first" + isFirstUpdateResponse);
        // The first value delivered after observing is dropped, and only later values count as
        // replies. onCreate resets the flag, so each new instance drops exactly one.
        if (isFirstUpdateResponse) {
            isFirstUpdateResponse = false;
            return;
        }

        if (responseData != null) {
            String errorCode = responseData.getErrorCode();
            LogUtil.info(TAG, "getUpdateMember Response errorCode = " + errorCode);
            // Error code "0" counts as success. The saved values become the new observed values,
            // so currentFileId and originalNickname match what was sent, and the next submit again
            // sends only new changes.
            if (StringUtil.isSameString(errorCode, "0")) {
                viewModel.setMemberName(savedFileId);
                viewModel.setMemberTitle(savedNickname);
                viewModel.setMemberNickname(savedRoleId);
                viewModel.refreshFamilyList();
                refreshShortcuts();
            } else {
                // Any other code is turned into a message resource by ErrorUtil and shown as a
                // toast.
                ToastUtil.showToast(ErrorUtil.getErrorResId(errorCode));
            }
        }
    }

    /**
     * 处理删除请求结果
     *
     * @param deleResult 删除请求结果
     */
    public final void onDeleteMemberResponse(Pair deleResult) {
        // first is cast to Boolean. A null or false value does nothing, and the page stays open.
        Boolean first = (Boolean) deleResult.first;
        LogUtil.info(TAG, "getDeleteMember Response " + first);
        // 检查结果是否为 true
        if (first != null && first) {
            // 刷新家庭列表
            viewModel.refreshFamilyList();
            // 删除家庭桌面快捷方式
            ShortcutFamilyUtils.removeShortcutAsync(this, familyId);
            // 删除该成员相关的小组件
            IFamilySpaceOutService.get().deleteWidgetByFamilyId(mContext, familyId);

            // 删除成功后清理对应家庭的 role 值
            ParentHelperManager.getInstance(this).deleteFamilyRole(familyId);

            // 埋点
            LinkedHashMap<String, String> mapEvent = new LinkedHashMap<>();
            mapEvent.put("eventTag", "010003171");
            mapEvent.put("viewName", "EditFamilyMemberActivity");
            mapEvent.put("familyMemberId", familyId);

            if (TextUtils.isEmpty(role)) {
                // An empty role is reported as "-1". This overwrites the field too, just before
                // the page finishes.
                role = "-1";
            }
            mapEvent.put("familyMemberRole", role);
            HAUtil.reportEvent(mapEvent);
            finish();
        }
    }

    /**
     * 更新快捷方式
     *
     * @param mFamilyBean 家庭的bean实体类
     */
    public final void updateShortcut(FamilyBean mFamilyBean) {
        // Nothing happens unless a pinned shortcut exists for familyId. A disabled one is enabled
        // before its nickname is updated. refreshShortcuts runs this on a pool thread.
        if (ShortcutFamilyUtils.isPinnedShortcutExists(mContext, familyId)) {
            if (!ShortcutFamilyUtils.isPinnedShortcutEnabled(mContext, familyId)) {
                ShortcutFamilyUtils.enableShortcut(mContext, familyId);
            }
            ShortcutFamilyUtils.updateFamilyShortcut(mContext, savedNickname, mFamilyBean);
        }
    }

    /**
     * 处理头像上传结果
     *
     * @param result 头像上传结果
     */
    public final void onAvatarUploadResponse(AvatarUploadResponseBean result) {
        // isIntercept becomes 1 only on the first delivery after observing. In that case the
        // avatar is still drawn and fileId stored, but no update is submitted.
        int isIntercept = 0;
        if (isFirstAvatarUpload) {
            isFirstAvatarUpload = false;
            isIntercept = 1;
        }

        if (result != null && result.getSuccess()) {
            LogUtil.info(TAG, "upload avatar success");

            // 更新UI显示
            Uri avatarUri = FamilyRepository.getInstance().getAvatarUri(result.getFileId());
            // A null URI leaves the previously shown image in place.
            if (avatarUri != null) {
                Glide.with(this)
                    .load(avatarUri)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatarView);
            }

            // 保存文件ID
            fileId = result.getFileId();

            // 如果需要，自动提交更新
            if (isIntercept == 0) {
                // On later deliveries, a successful upload submits straight away, together with
                // the current nickname and selected role.
                submitUpdate();
            }
        } else {
            // On failure, fileId and the shown image stay as they were.
            LogUtil.info(TAG, "upload avatar failed");
        }
    }

    /**
     * 刷新快捷方式
     */
    public final void refreshShortcuts() {
        FamilyBean mFamilyBean = new FamilyBean();
        mFamilyBean.setFamilyId(familyId);
        mFamilyBean.setFamilyNickName(savedNickname);
        // fileUrl is still the launch value, because uploads change only fileId.
        mFamilyBean.setFileId(fileId);
        mFamilyBean.setFileUrl(fileUrl);
        // No shortcut work is done when savedNickname is empty, since updateShortcut would write
        // that nickname.
        if (!TextUtils.isEmpty(savedNickname)) {
            // 在后台线程更新快捷方式
            ThreadPoolManager.getInstance().execute(() -> updateShortcut(mFamilyBean));
        } else {
            LogUtil.info(TAG, "null familyName");
        }
    }

    /**
     * 提交更新请求
     */
    public final void submitUpdate() {
        LogUtil.info(TAG, "toUpdate...");
        // This reads the shown text, which onSubmit and onOriginalNicknameChanged write.
        String nickname =
            nicknameValueView.getText().toString();
        if (StringUtil.isNullOrEmpty(nickname)) {
            ToastUtil.showToast(R.string.family_member_nickname_cannot_be_empty);
            return;
        }
        RoleBean role = roleAdapter.getSelectedRole();

        UpdateMemberRequestBean requestBean = new UpdateMemberRequestBean();
        requestBean.setFamilyId(familyId);

        // Example: originalNickname "Mom" and text "Mom" send a null nickname but keep "Mom" as
        // savedNickname, so the write-back after success does not change it.
        if (StringUtil.isSameString(originalNickname, nickname)) {
            // 如果昵称未变化，设为null
            requestBean.setFamilyNickName(null);
            savedNickname = originalNickname;
        } else {
            requestBean.setFamilyNickName(nickname);
            savedNickname = nickname;
        }

        // The role id is always sent when a role is selected, even if it has not changed.
        String roleId = role == null ? null : role.getRoleId();
        savedRoleId = roleId;
        requestBean.setRole(roleId);
        // Matching file ids send null; otherwise the newly uploaded fileId is sent.
        if (StringUtil.isSameString(currentFileId, fileId)) {
            // 如果头像 fileId 未变化，设为null
            requestBean.setFileId(null);
            savedFileId = currentFileId;
        } else {
            requestBean.setFileId(fileId);
            savedFileId = fileId;
        }

        // Example: the text equals originalNickname, fileId equals currentFileId and no role is
        // selected. All three checks hold and no request goes out. With a selected role id "2",
        // the request carries familyId and role only.
        if (requestBean.getFileId() == null
            && requestBean.getFamilyNickName() == null
            && StringUtil.isNullOrEmpty(requestBean.getRole())) {
            return;
        }

        viewModel.updateMember(requestBean);
    }

    @Override
    public void onClick(View view) {
        // 埋点
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each branch compares the clicked view's id. An id matching none of them falls through to
        // the exit hook only.
        if (view.getId() == R.id.titlebar_back) {
            finish();
        }
        // 头像点击事件（防双击）
        else if (view.getId() == R.id.avatar_layout) {
            showSelectImageDialog();
        }
        // 昵称点击事件（防双击）
        else if (view.getId() == R.id.nickname_layout) {
            showNicknameDialog();
        }
        // 删除按钮点击事件（防双击）
        else if (view.getId() == R.id.delete) {
            showDeleteMemberDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // 每次Activity创建时重置响应标记，确保每次都能正确过滤第一次数据
        isFirstUpdateResponse = true;
        isFirstAvatarUpload = true;

        // 检测是否为重新初始化
        if (savedInstanceState != null) {
            LogUtil.info(TAG, "activity is being re-initialize");
            isReinitialized = true;
        } else {
            LogUtil.info(TAG, "activity is starting");
            isReinitialized = false;
        }

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is added to the saved state here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSubmit(DialogInterface dialog, String input) {
        LogUtil.info(TAG, "onSubmit nickname");
        // 确定按钮点击事件
        if (StringUtil.isNullOrEmpty(input)) {
            ToastUtil.showToast(R.string.family_member_nickname_cannot_be_empty);
            return;
        }
        // The text is set before submitUpdate because that method reads the nickname from this
        // view.
        nicknameValueView.setText(input);
        submitUpdate();
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        // This override and those below, through dispatchTouchEvent, only wrap the super call with
        // instrumentation hooks and add no page behavior.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
