/*
 * Shows room names or device categories as capsule chips that toggle on tap. Callers hand over the
 * item list with its list of selected entries, plus a callback; each tap flips the chip background
 * at once and reports the text with 1 to select or 0 to deselect. The adapter never edits the
 * selected lists, so the state on the next bind and the next tap's check follow whatever the
 * callback's owner stores in the list objects it passed in.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 分类选择
 */
@NBSInstrumented
public class SelectDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SelectDeviceAdapter";
    /**
     * Used to inflate rows and to load the capsule drawables.
     */
    private Context mContext;
    private List<String> mRoomNameList;
    private List<String> mSelectedRoomNameList;
    private List<String> mCategoryList;
    private List<String> mSelectedCategoryList;
    private PopWindowCallBack mCallBack;

    public SelectDeviceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Both lists null gives 0; otherwise the room list's size wins whenever it is set, and the
        // category list counts only when rooms are null.
        return mRoomNameList == null && mCategoryList == null ? 0
            : (mRoomNameList == null ? mCategoryList.size() : mRoomNameList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // onCreateViewHolder only builds SelectDeviceViewHolder, so this check holds for every
        // holder made here.
        if (holder instanceof SelectDeviceViewHolder) {
            SelectDeviceViewHolder mViewHolder = (SelectDeviceViewHolder) holder;
            // mSelectedRoomNameList must be non-null whenever the room list is set, since contains
            // is called on it. Background and listener are set on every bind so a recycled holder
            // keeps nothing from its previous position.
            if (mRoomNameList != null) {
                String roomNames = mRoomNameList.get(position);
                mViewHolder.getContent().setText(roomNames);
                if (mSelectedRoomNameList.contains(roomNames)) {
                    mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule_selected));
                } else {
                    mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule));
                }
                mViewHolder.getContent().setOnClickListener(view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (view instanceof HwTextView) {
                        // The name is read from the view's current text rather than captured by
                        // position, so it matches what this holder shows at tap time.
                        String roomName = ((HwTextView) view).getText().toString();
                        if (mSelectedRoomNameList.contains(roomName)) {
                            mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule));
                            // mCallBack must be set before any tap; the background changes
                            // immediately, while the selected list changes only if the callback
                            // updates it.
                            mCallBack.updateSelectedRoomList(roomName, 0);
                        } else {
                            mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule_selected));
                            mCallBack.updateSelectedRoomList(roomName, 1);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
            // If both lists are set, this branch runs after the room branch and overwrites its
            // text, background and listener with the category at the same position.
            if (mCategoryList != null) {
                String category = mCategoryList.get(position);
                mViewHolder.getContent().setText(category);
                if (mSelectedCategoryList.contains(category)) {
                    mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule_selected));
                } else {
                    mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule));
                }
                mViewHolder.getContent().setOnClickListener(view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (view instanceof HwTextView) {
                        String roomName = ((HwTextView) view).getText().toString();
                        if (mSelectedCategoryList.contains(roomName)) {
                            mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule));
                            // Same toggle as for rooms, reported through updateSelectedCateList.
                            mCallBack.updateSelectedCateList(roomName, 0);
                        } else {
                            mViewHolder.getContent().setBackground(mContext.getDrawable(R.drawable.shape_capsule_selected));
                            mCallBack.updateSelectedCateList(roomName, 1);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the parent's layout params apply; the
        // view type is ignored as there is a single row layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_item, viewGroup, false);
        return new SelectDeviceViewHolder(view);
    }

    public void setCallBack(PopWindowCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Only stores the references; callers must notify the adapter themselves for new data to show.
     */
    public void setCategoryList(List<String> mCategoryList, List<String> mSelectedCategoryList) {
        this.mCategoryList = mCategoryList;
        this.mSelectedCategoryList = mSelectedCategoryList;
    }

    public void setRoomNameList(List<String> mRoomNameList, List<String> mSelectedRoomNameList) {
        this.mRoomNameList = mRoomNameList;
        this.mSelectedRoomNameList = mSelectedRoomNameList;
    }

    /**
     * 事件回调
     */
    public interface PopWindowCallBack {
        /**
         * 更新分类数据
         *
         * @param CategoryName  分类名
         * @param CategoryOp 分类操作
         */
        void updateSelectedCateList(String CategoryName, int CategoryOp);

        /**
         * 更新房间数据
         *
         * @param roomName   房间名
         * @param operation 房间操作
         */
        void updateSelectedRoomList(String roomName, int operation);
    }

    /**
     * 分类列表
     */
    public class SelectDeviceViewHolder extends RecyclerView.ViewHolder {
        private HwTextView content;

        public SelectDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }

        public HwTextView getContent() {
            return content;
        }
    }
}
