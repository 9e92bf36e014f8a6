/*
 * A task-stage view where the user picks attachment files and sees them as a removable list.
 * Tapping the plus button opens the selector in AllTaskActivity directly when one attachment type
 * is set, or a bottom dialog listing the types when there are several. selectedList is shared by
 * the outer view and AttachmentResultAdapter: each change made through setSelectedList or a delete
 * is followed by changePlusStatus, which hides the plus button once maxNum is reached, and by
 * notifyDataSetChanged. check passes when the task list holds stage_task_type_108 or when at least
 * one attachment is selected.
 */
package com.hihonor.crowdtestsdk.task.state.stage109;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.ExpandListView_ry;
import com.hihonor.crowdtestsdk.feedback.widgets.RoundImageView_ry;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.AttachmentFilterEntity;
import com.hihonor.crowdtestsdk.task.ui.activity.AllTaskActivity;
import com.hihonor.crowdtestsdk.task.util.AttachmentUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class UploadAttachmentsView2 extends BaseStageView {

    public Button plusBtn;

    public ExpandListView_ry attachmentResultView;

    public TextView tipTv;

    public AttachmentResultAdapter attachmentResultAdapter;

    /**
     * Each entry is one row in the bottom dialog; only its list position and name are used here,
     * with position 0 meaning photo mode.
     */
    public List<AttachmentFilterEntity> attachmentTypes;

    /**
     * setSelectedList stores the caller's list reference without copying, so deletions made by the
     * result adapter also change the caller's list.
     */
    public List<String> selectedList = new ArrayList<>();

    /**
     * Defaults to 0, which makes changePlusStatus hide the plus button even for an empty list
     * until setMaxNum gives a positive value. Example: maxNum 3 with 2 paths shows the button,
     * with 3 hides it.
     */
    public int maxNum;

    public String tip;

    public UploadAttachmentsView2(Context mContext) {
        this(mContext, null);
    }

    public UploadAttachmentsView2(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so init inflates and wires the content once per
     * instance.
     */
    public UploadAttachmentsView2(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        init();
    }

    /**
     * Hides the result list when it is empty and the plus button once the count reaches maxNum; it
     * has to run after each change to selectedList or the button state goes stale. Example: maxNum
     * 2 with one path shows both.
     */
    private void changePlusStatus() {
        int size1 = selectedList.size();
        attachmentResultView.setVisibility(size1 == 0 ? View.GONE : View.VISIBLE);
        if (selectedList.size() >= maxNum) {
            plusBtn.setVisibility(View.GONE);
        } else {
            plusBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Widgets are looked up in initView before addContentLayout receives the content view, so
     * tipTv, plusBtn and the result list are set by the time the constructor returns.
     */
    private void init() {
        View contentView = ((LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.layout_attachment_ry, null);
        initView(contentView);
        addContentLayout(contentView);
    }

    private void initView(View contentView) {
        tipTv = contentView.findViewById(R.id.tip_tv);
        plusBtn = contentView.findViewById(R.id.plus_btn);
        attachmentResultView = contentView.findViewById(R.id.attachment_result_view);

        // attachment result list
        attachmentResultAdapter = new AttachmentResultAdapter();
        attachmentResultView.setAdapter(attachmentResultAdapter);

        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A second tap within DoubleClickUtil's window is ignored; onClickEventExit is
                // still called before returning so the instrumentation enter and exit stay paired.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // One type opens the selector in photo mode without asking, several open the
                // chooser dialog, and a null or empty list only shows a toast.
                if (attachmentTypes != null && !attachmentTypes.isEmpty()) {
                    if (attachmentTypes.size() == 1) {
                        AttachmentFilterEntity attachment = attachmentTypes.get(0);
                        turnToAttachmentSelector(true);
                    } else {
                        showAttachmentDialog();
                    }
                } else {
                    ToastUtils.b(mContext, R.string.no_attachment_type_set);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showAttachmentDialog() {
        // custom attachment type list dialog
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // list view content
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_attachment_types_ry,
                null);
        ListView listView = (ListView) view.findViewById(R.id.attachment_types_lv);
        listView.setAdapter(new AttachmentTypesListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                bottomDialog.dismiss();

                // Only the first row opens photo mode; every other row passes false. Example: with
                // three types, tapping the second or the third both pass false.
                turnToAttachmentSelector(position == 0);

                NBSActionInstrumentation.onItemClickExit();
            }
        });
        bottomDialog.setContentView(view);
        // Read after setContentView, which attaches the view to the dialog window and gives it
        // layout params; the view inflated with a null root had none before. The width is then set
        // to the full screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        // getWindow can return null, in which case the dialog shows without bottom gravity or the
        // slide animation.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        bottomDialog.show();
    }

    private void turnToAttachmentSelector(boolean isPhoto) {
        // Only an AllTaskActivity context can open the selector; in any other context the tap does
        // nothing.
        if (mContext instanceof AllTaskActivity) {
            AllTaskActivity activity = (AllTaskActivity) mContext;
            activity.goToPhotoSelectorActivity(isPhoto);
        }
    }

    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> list) {
        CheckEntity checkEntity = new CheckEntity();
        // A null list returns a fresh CheckEntity without calling setCheck or setTip.
        if (list == null) {
            return checkEntity;
        }
        // When StageUtil.isHasStage finds stage_task_type_108 in the list, the check passes even
        // with no attachments; otherwise at least one path is required, and an empty selection
        // sets a tip asking the user to select attachments.
        if (StageUtil.isHasStage(list, "stage_task_type_108")) {
            checkEntity.setCheck(true);
        } else {
            // has selected attachments
            if (getAttachmentList() == null || getAttachmentList().isEmpty()) {
                checkEntity.setTip(mContext.getString(R.string.please_select_attachments_1));
            } else {
                checkEntity.setCheck(true);
            }
        }
        return checkEntity;
    }

    @Override
    public boolean isEdited() {
        // True when at least one path is selected.
        return (getAttachmentList() != null && !getAttachmentList().isEmpty());
    }

    /**
     * Returns the live list, not a copy; a change made through it does not refresh the plus button
     * or the list until setSelectedList or a delete runs.
     */
    public List<String> getAttachmentList() {
        return selectedList;
    }

    public void setTip(String tip) {
        // An empty tip leaves tipTv at its inflated visibility and keeps the previously stored
        // tip.
        if (!TextUtils.isEmpty(tip)) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tip);
            this.tip = tip;
        }
    }

    public void setAttachmentTypes(List<AttachmentFilterEntity> attachmentTypes) {
        this.attachmentTypes = attachmentTypes;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Stores the reference given, then refreshes the button state before redrawing the list, so a
     * list already at maxNum hides the plus button at once.
     */
    public void setSelectedList(List<String> paths) {
        selectedList = paths;
        changePlusStatus();
        attachmentResultAdapter.notifyDataSetChanged();
    }

    /**
     * 附件类型列表adapter
     *
     */
    public class AttachmentTypesListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return attachmentTypes == null ? 0 : attachmentTypes.size();
        }

        @Override
        public AttachmentFilterEntity getItem(int position) {
            return attachmentTypes != null ? attachmentTypes.get(position) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null; recycled rows reuse the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_attachment_types_item_ry, null);
                holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (attachmentTypes == null) {
                return convertView;
            }
            AttachmentFilterEntity attachmentTypeEntity = attachmentTypes.get(position);
            if (attachmentTypeEntity == null) {
                return convertView;
            }
            String name = attachmentTypeEntity.getName();
            holder.titleTv.setText(name);
            return convertView;
        }

        public class ViewHolder {
            public TextView titleTv;

            private ViewHolder() {}
        }
    }

    /**
     * 附件结果adapter
     *
     */
    public class AttachmentResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedList == null ? 0 : selectedList.size();
        }

        @Override
        public String getItem(int position) {
            return selectedList != null ? selectedList.get(position) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_attachment_result_item_ry, null);
                holder.thumbnailIv = (RoundImageView_ry) convertView.findViewById(R.id.thumbnail_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedList == null) {
                return convertView;
            }
            // path is captured by both click listeners below, so each listener acts on the path
            // bound at that time; rebinding a recycled row replaces both listeners.
            String path = selectedList.get(position);
            if (TextUtils.isEmpty(path)) {
                return convertView;
            }
            // Thumbnails are 36dp converted to pixels and are rebuilt on every getView, including
            // when a recycled row comes back into view.
            int attachmentThumbnailSize = DensityUtil.dp2px(mContext, 36F);
            Bitmap thumbnailBitmap = AttachmentUtil.getBitmapWithFileType(mContext, path,
                    attachmentThumbnailSize);
            holder.thumbnailIv.setImageBitmap(thumbnailBitmap);
            holder.thumbnailIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    OpenFileUtil.openFileByPath(mContext, path);
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
            String name = FileUtils.f(path) + String.format(" (%s)",
                    FileUtils.g(path));
            holder.nameTv.setText(name);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // remove(Object) drops only the first equal path, so a duplicate stays listed.
                    // Example: maxNum 3 with three paths, deleting one leaves two, so
                    // changePlusStatus shows the plus button again.
                    selectedList.remove(path);
                    changePlusStatus();
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public RoundImageView_ry thumbnailIv;

            public TextView nameTv;

            public LinearLayout deleteLayout;

            private ViewHolder() {}
        }
    }
}
