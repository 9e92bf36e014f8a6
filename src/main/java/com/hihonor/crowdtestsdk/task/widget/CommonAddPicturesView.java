/*
 * Shows a grid of picture attachments, with an add tile and a submit button, for a task stage.
 * Tapping add checks storage read permission on API 23 and above, then starts a photo picker
 * activity. The picker reports back through the static PhotoSelectedListener.onSelectListener,
 * which goToPhotoSelectorActivity installs; it merges new paths into mPictures, trims them to
 * maxNum and refreshes the adapter. Submit hands the current list to the OnSubmitClickListener, or
 * shows mEmptyTip when nothing has been picked. The list and maxNum are shared with
 * CommonAttachmentAdapter, so both sides must be updated together.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoFolderActivity;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoSelectedListener;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoShowForQActivity;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.ImageSelectorMode;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.ui.adapter.CommonAttachmentAdapter;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommonAddPicturesView extends BaseStageView {
    public TextView mTitleTv;

    public Button mSubmitResultBtn;

    public ImageView mFinishIv;

    public OpenGridView_ry mAttachmentGv;

    /**
     * Selected photo paths in pick order, shared with the adapter and handed as-is to the submit
     * listener.
     */
    public List<String> mPictures = new ArrayList<>();

    public String mEmptyTip;

    /**
     * Cleared by onDismissListener when a dialog closes; nothing in this class sets it to true.
     */
    public AtomicBoolean alertDialog = new AtomicBoolean(false);

    public CommonAttachmentAdapter mAttachmentAdapter;

    public LinearLayout mHeaderLayout;

    /**
     * Limit on mPictures; 9 applies until setData changes it, and OnSelected trims the list to it.
     */
    public int maxNum = 9;

    public OnSubmitClickListener onSubmitClickListener;

    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            L.i("BETACLUB_SDK_ALL", "[CommonAddPicturesView.onDismissListener]Dismiss");
            alertDialog.set(false);
        }
    };

    public CommonAddPicturesView(Context context) {
        this(context, null);
    }

    public CommonAddPicturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAddPicturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before initView runs, since every findViewById
     * there looks up children it creates.
     */
    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_common_add_pictures_ry, this);
        initView();
    }

    private void initView() {
        mHeaderLayout = findViewById(R.id.header_layout);
        mTitleTv = findViewById(R.id.title_tv);
        mSubmitResultBtn = findViewById(R.id.submit_result_btn);
        mFinishIv = findViewById(R.id.finish_iv);
        mAttachmentGv = findViewById(R.id.attachment_gv);
        // The adapter starts with the same list object as mPictures; after a selection it is given
        // the list again through setPictures, because trimming can swap in a new list.
        mAttachmentGv.setAdapter(
                mAttachmentAdapter = new CommonAttachmentAdapter(mContext, mPictures, new ImageSelectorMode()));
        mAttachmentAdapter.setOnImageClick(new CommonAttachmentAdapter.OnImageClick() {

            @Override
            public void onItemClick(int position) { }

            @Override
            public void onAdd() {
                // Below API 23 there are no runtime permissions, so the picker opens directly.
                // From 23 up, a missing read permission only shows a toast and the picker is not
                // opened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.a(mContext, mContext.getString(R.string.external_storage_permission_not_open));
                    } else {
                        // The cast to Activity requires this view to have been created with an
                        // Activity context.
                        goToPhotoSelectorActivity((Activity) mContext, true);
                    }
                } else {
                    goToPhotoSelectorActivity((Activity) mContext, true);
                }
            }
        });
        mSubmitResultBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Rapid repeated taps are ignored, and each exit path still calls onClickEventExit
                // to pair with the enter call.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mPictures == null || mPictures.isEmpty()) {
                    ToastUtils.b(mContext, mEmptyTip);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (onSubmitClickListener != null) {
                    onSubmitClickListener.onSubmitClick(mPictures);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        mTitleTv.setVisibility(VISIBLE);
        mTitleTv.setText(title);
    }

    public void setEmptyTip(String emptyTip) {
        mEmptyTip = emptyTip;
    }

    public void setButtonText(String text) {
        mSubmitResultBtn.setText(text);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    /**
     * Hiding the button also hides the whole header, while setHeaderVisibility leaves the button
     * untouched.
     */
    public void setButtonVisibility(boolean isVisible) {
        mHeaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mSubmitResultBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderVisibility(boolean isVisible) {
        mHeaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置最多可选图片数量
     */
    public void setData(int maxNum) {
        // The limit is recorded only once the adapter exists. Pictures already chosen are not
        // trimmed here; the new limit applies on the next selection.
        if (mAttachmentAdapter == null) {
            return;
        }
        this.maxNum = maxNum;
        mAttachmentAdapter.setMaxNum(maxNum);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    public void setFinished(boolean finished) {
        // Only true has an effect; no call returns the view to the unfinished state.
        if (!finished) {
            return;
        }
        mSubmitResultBtn.setVisibility(View.GONE);
        mFinishIv.setVisibility(View.VISIBLE);
        mAttachmentAdapter.setFinished(true);
    }

    private void goToPhotoSelectorActivity(Activity activity, boolean isSelectPhotos) {
        // Each launch replaces the static listener, so the latest picker launch owns the result,
        // and the listener holds a reference to this view.
        PhotoSelectedListener.onSelectListener = new PhotoSelectedListener.OnSelectListener() {

            @Override
            public void OnSelected(List<String> photoPath) {
                // Example: mPictures holds [a, b], maxNum is 3 and the selection is [b, c, d]. b
                // is skipped and flagged, and c and d are appended, giving [a, b, c, d]. Size 4
                // exceeds 3, so a toast shows and the list becomes [a, b, c].
                boolean isRepeated = false;
                for (String path : photoPath) {
                    if (mPictures.contains(path)) {
                        isRepeated = true;
                    } else {
                        mPictures.add(path);
                    }
                }
                if (isRepeated) {
                    ToastUtils.b(mContext, R.string.the_picture_is_repeated_and_has_been_removed);
                }
                if (mPictures.size() > maxNum) {
                    ToastUtils.b(mContext, R.string.the_picture_exceeds_the_maximum_number_of_sheets_and_has_been_removed);
                    // subList returns a view backed by the previous list, and that view becomes
                    // the new mPictures.
                    mPictures = mPictures.subList(0, maxNum);
                }
                mAttachmentAdapter.setPictures(mPictures);
                mAttachmentAdapter.notifyDataSetChanged();
            }
        };
        Intent intent = new Intent();
        // Which picker class starts depends on EmuiUtil's Q-or-above check; both get the same
        // extras.
        if (EmuiUtil.isEmuiQOrAbove()) {
            intent.setClass(activity, PhotoShowForQActivity.class);
        } else {
            intent.setClass(activity, PhotoFolderActivity.class);
        }
        intent.setPackage(activity.getPackageName());
        intent.putExtra("needRefresh", false);
        intent.putExtra("isSelectPhotos", isSelectPhotos);
        activity.startActivity(intent);
    }

    public List<String> getPictures() {
        return mPictures;
    }

    @Override
    public String getStageType() {
        return "stage_task_type_8";
    }

    /**
     * No result or check entity is produced and the stage never reports edits; callers read the
     * selection through getPictures or the submit listener.
     */
    @Override
    public StageResultEntity getResult() {
        return null;
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> taskContents) {
        return null;
    }

    @Override
    public boolean isEdited() {
        return false;
    }

    /**
     * 点击按钮提交
     */
    public interface OnSubmitClickListener {
        /**
         * 提交
         *
         * @param paths 相片路径
         */
        void onSubmitClick(List<String> paths);
    }
}
