/*
 * A task stage view that lets the user attach several files. The plus button opens the photo
 * selector of the hosting AllTaskActivity: directly when there is one attachment type, or through
 * a bottom dialog that lists the types. Chosen paths come back through setSelectedList, which adds
 * them to the attachment widget and hides the plus button once maxNum is reached. check passes
 * when the task content holds stage 108, or otherwise when at least one attachment exists.
 * setMaxNum should be called before setSelectedList, because the plus-button check compares
 * against the current maxNum.
 */
package com.hihonor.crowdtestsdk.task.state.stage109;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.AttachmentFilterEntity;
import com.hihonor.crowdtestsdk.task.ui.activity.AllTaskActivity;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.widgets.CustAttachmentView_ry;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.List;

/**
 * 多选多张附件
 */
public class UploadAttachmentsViewNew extends BaseStageView {
    /**
     * setTip makes this visible, and only when it gets non-empty text.
     */
    public TextView tipTv;

    public Button plusBtn;

    public CustAttachmentView_ry cameraAttachView;

    public String tip;

    /**
     * Limit used by changePlusStatus. It stays 0 until setMaxNum is called, and at 0 any count
     * hides the plus button; UploadAttachmentsUtil turns 0 into 9 before it calls setMaxNum.
     */
    public int maxNum;

    /**
     * Kept by reference and shared with AttachmentTypesListAdapter, which reads rows straight from
     * this list, so changes to it show in the next dialog.
     */
    public List<AttachmentFilterEntity> attachmentTypes;

    public UploadAttachmentsViewNew(Context context) {
        this(context, null);
    }

    public UploadAttachmentsViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadAttachmentsViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView =
                inflater.inflate(R.layout.layout_attachment_new_ry, null); // 选附件界面
        addContentLayout(contentView);
        initView(contentView);
    }

    private void initView(View contentView) {
        tipTv = contentView.findViewById(R.id.tip_tv);
        plusBtn = contentView.findViewById(R.id.plus_btn);
        // Looked up through this view's own tree rather than contentView, so it runs after
        // addContentLayout has handed the content to the base view.
        cameraAttachView = findViewById(R.id.description_camera_attachment_view);

        plusBtn.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops a repeated tap so one press does not open the selector or dialog
                        // twice.
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // A null or empty type list only shows a toast. Lists built by
                        // UploadAttachmentsUtil always hold at least one entry, so this mainly
                        // guards views configured in other ways.
                        if (attachmentTypes == null || attachmentTypes.isEmpty()) {
                            ToastUtils.b(mContext, R.string.no_attachment_type_set);
                            return;
                        }

                        // With one type, the photo-only selector opens at once. With two or more,
                        // the user picks from the dialog first.
                        if (attachmentTypes.size() == 1) {
                            // 只有一种附件类型，直接打开界面
                            AttachmentFilterEntity type = attachmentTypes.get(0);
                            turnToAttachmentSelector(true);
                        } else {
                            // 有多种附件类型，弹出对话框选择附件类型
                            showAttachmentDialog();
                        }
                    }
                });
    }

    /**
     * Shows the type list in a dialog anchored to the bottom of the screen, stretched to the full
     * display width; picking a row closes the dialog and opens the selector.
     */
    private void showAttachmentDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_attachment_types_ry, null);

        ListView listView = contentView.findViewById(R.id.attachment_types_lv);

        AttachmentTypesListAdapter adapter = new AttachmentTypesListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                dialog.dismiss();
                // Only the first row means photo-only; any other row opens the general selector,
                // and the chosen entity is not passed on. Example: with three types, tapping row 2
                // calls turnToAttachmentSelector(false).
                turnToAttachmentSelector(position == 0);
            }
        });

        dialog.setContentView(contentView);
        // Read after setContentView, once the view has a parent that gives it layout params; its
        // width is then set to the screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        dialog.show();
    }

    /**
     * 进入附件选择界面
     *
     * @param isPhotoOnly 是否是仅选择图片和视频
     */
    private void turnToAttachmentSelector(boolean isPhotoOnly) {
        // The selector is opened only when the context is an AllTaskActivity; in any other host
        // the tap has no effect.
        if (mContext instanceof AllTaskActivity) {
            ((AllTaskActivity) mContext).goToPhotoSelectorActivity(isPhotoOnly);
        }
    }

    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public boolean isEdited() {
        return false;
    }

    /**
     * Null content returns a fresh CheckEntity with neither check nor tip set. If stage 108 is
     * present, this stage passes whatever the attachment count. Otherwise it needs at least one
     * attachment path, and it sets a "please select" tip when there is none.
     */
    @Override
    public CheckEntity check(List<TaskContentEntity> content) {
        CheckEntity checkEntity = new CheckEntity();
        // 阶段检测逻辑，如果为空直接退出
        if (content == null) {
            return checkEntity;
        }

        if (StageUtil.isHasStage(content, "stage_task_type_108")) {
            checkEntity.setCheck(true);
        } else {
            if (getAttachmentList() == null || getAttachmentList().isEmpty()) {
                checkEntity.setTip(mContext.getString(R.string.please_select_attachments_1));
            } else {
                checkEntity.setCheck(true);
            }
        }
        return checkEntity;
    }

    /**
     * Reads the widget's current list; check and changePlusStatus both depend on it.
     */
    public List<String> getAttachmentList() {
        return cameraAttachView.getAttachmentList();
    }

    public void setAttachmentTypes(List<AttachmentFilterEntity> types) {
        attachmentTypes = types;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * lists must be non-null, because the for-each loop throws on null. Each path is added first,
     * and the plus button is refreshed once afterwards. Example: maxNum 9, 7 existing plus 2 new
     * gives 9 >= 9, so the button is hidden.
     */
    public void setSelectedList(List<String> lists) {
        for (String path : lists) {
            cameraAttachView.onAddAttach(path);
        }
        changePlusStatus();
        for (int i = 0; i < lists.size(); i++) {
            L.d("BETACLUB_SDK_ALL", "[UploadAttachmentsView2.setSelectedList]path= " + lists.get(i));
        }
    }

    /**
     * A null or empty tip leaves both the text view and the stored field unchanged.
     */
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tip);
            this.tip = tip;
        }
    }

    /**
     * Shows the plus button only while the count is below maxNum. At maxNum 9, counts 0 to 8 keep
     * it visible and 9 or more hide it.
     */
    private void changePlusStatus() {
        int attachmentsCount = cameraAttachView.getAttachmentList().size();
        if (attachmentsCount >= maxNum) {
            plusBtn.setVisibility(GONE);
        } else {
            plusBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 附件类型列表适配器
     */
    public class AttachmentTypesListAdapter extends BaseAdapter {

        /**
         * Serves rows from the outer view's attachmentTypes, so it always reflects that field's
         * current list.
         */
        @Override
        public int getCount() {
            return attachmentTypes == null ? 0 : attachmentTypes.size();
        }

        @Override
        public AttachmentFilterEntity getItem(int position) {
            return attachmentTypes == null ? null : attachmentTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated and tagged only when convertView is
            // null, and recycled rows reuse the tagged holder.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                View contentView =
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.layout_attachment_types_item_ry, null);
                holder.titleTv = contentView.findViewById(R.id.title_tv);
                contentView.setTag(holder);
                convertView = contentView;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null list or null entry returns the row without setting a title, so a recycled row
            // keeps its previous text.
            if (attachmentTypes == null) {
                return convertView;
            }

            AttachmentFilterEntity type = attachmentTypes.get(position);
            if (type == null) {
                return convertView;
            }

            String title = type.getName();
            holder.titleTv.setText(title);

            return convertView;
        }

        public class ViewHolder {
            public TextView titleTv;

            private ViewHolder() {
            }
        }
    }
}
