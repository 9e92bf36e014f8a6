/*
 * Shows a list of rows, each with a title, an optional summary and a radio button, and tracks one
 * selected index. Rows take their text from the title and summary arrays by position. Tapping a
 * row stores its index and reports it to the OnSelectListener with isSwipe set to true. The
 * NBSActionInstrumentation calls wrap binding and clicks for that instrumentation library.
 */
package com.hihonor.parentcontrol.parentaar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.ui.adapter.CommonViewHolder;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 单选按钮列表适配器
 *
 */
@NBSInstrumented
public class RadioListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String[] mTitles;
    private String[] mSummaries;
    /**
     * Index of the checked row; a value outside 0..count-1, such as -1, leaves every button
     * unchecked.
     */
    private int mSelectedIndex;
    private OnSelectListener mListener;

    /**
     *  单选器点击监听器
     */
    public interface OnSelectListener {
        /**
         * 单选器选中事件
         *
         * @param index 选中的单选器的index
         * @param isSwipe 是否是滑动选中事件
         */
        void onItemSelected(int index, boolean isSwipe);
    }

    /**
     * 单选按钮列表适配器
     *
     * @param context 上下文
     * @param title 标题内容的数组
     * @param summary 副标题内容的数组
     * @param selectedIndex 初始默认选中的index
     */
    public RadioListAdapter(Context context, String[] title, String[] summary, int selectedIndex) {
        mContext = context;
        mTitles = title;
        mSummaries = summary;
        mSelectedIndex = selectedIndex;
    }

    /**
     * 设置选中的index
     *
     * @param selectedIndex 需要选中的index
     */
    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index; rows show it the next time they are bound.
        this.mSelectedIndex = selectedIndex;
    }

    @Override
    @NonNull
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        return CommonViewHolder.create(mContext,
                R.layout.two_lines_text_with_right_radiobutton, null);
    }

    @Override
    public int getItemCount() {
        // A null title array gives an empty list. The summary array is not counted, so it must
        // have at least as many entries as there are titles.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem((CommonViewHolder) holder, position);
    }

    /**
     * Binds one row by position; it is public so callers can bind a CommonViewHolder directly.
     */
    public void bindItem(@NonNull CommonViewHolder holder, final int position) {
        if (mTitles != null) {
            holder.setText(R.id.title, mTitles[position]);
        }
        View topView = holder.findView(R.id.top_view);
        View bottomView = holder.findView(R.id.bottom_view);
        HwTextView summary;
        summary = holder.findView(R.id.summary);
        // A missing or empty summary hides the summary and both spacer views, which leaves a
        // one-line row.
        if (mSummaries != null && !TextUtils.isEmpty(mSummaries[position])) {
            topView.setVisibility(View.VISIBLE);
            summary.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            holder.setText(R.id.summary, mSummaries[position]);
        } else {
            topView.setVisibility(View.GONE);
            summary.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
        View divideLine = holder.findView(R.id.divider_line);
        // 最后一个选项，不显示分隔线
        if (mTitles != null && position == mTitles.length - 1) {
            divideLine.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
        }
        final HwRadioButton radioBtn = holder.findView(R.id.radio_btn);
        // The button takes no focus or clicks, so taps reach the row's listener and the checked
        // state comes only from mSelectedIndex.
        radioBtn.setFocusable(false);
        radioBtn.setClickable(false);
        radioBtn.setChecked(mSelectedIndex == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v);
                // Only the stored index changes here; other rows keep their checked state until
                // they are bound again.
                mSelectedIndex = position;
                if (mListener != null) {
                    mListener.onItemSelected(position, true);
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置点击监听器
     *
     * @param listener 点击监听器
     */
    public void setListener(OnSelectListener listener) {
        // A null listener is allowed; clicks then only update the index.
        this.mListener = listener;
    }
}
