/*
 * Shows an editable list of custom message lines, one edit text per CustomMessageBean, and writes
 * each edit back into the bean at the row's current position. Binding attaches a text watcher that
 * stores the text, enforces the length limit and tells the host through CustomCallBack whether the
 * app bar action should show. It also attaches an input filter that rejects over-long insertions
 * and disallowed characters. The delete icon asks the host to remove a row; the adapter itself
 * never removes items, and setMessages swaps the list and redraws every row.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.push.CustomMessageBean;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CustomMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CustomMessageAdapter";
    /**
     * Length limit shared by the filter and the watcher. The filter drops an insertion once the
     * current length plus the inserted length reaches it, e.g. 97 characters plus 2 typed gives
     * 99, so the insertion is dropped.
     */
    private static int maxLength = 99;
    /**
     * One helper serves the whole adapter, so each bind replaces the watcher and filters it holds
     * with those of the most recently bound row.
     */
    private final EditTextUtil editTextUtil;
    private Context context;
    private List<CustomMessageBean> messages;
    private CustomCallBack callBack;

    public CustomMessageAdapter(Context context, List<CustomMessageBean> messages) {
        this.context = context;
        this.messages = messages;
        editTextUtil = new EditTextUtil();
    }

    @Override
    public int getItemCount() {
        return messages == null || messages.isEmpty() ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Returns the live list, whose beans carry the text edited in each row.
     */
    public List<CustomMessageBean> getMessageList() {
        return messages;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int positions) {
        NBSActionInstrumentation.setRowTagForList(holder, positions);
        if (messages == null || messages.size() == 0) {
            return;
        }
        CustomMessageBean customMessageBean = messages.get(positions);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Row 0 gets no delete icon, so the first row cannot be deleted from here.
            if (positions == 0) {
                viewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The hint numbers rows from 1, e.g. row 0 shows the string followed by 1.
            viewHolder.editText.setHint(context.getString(R.string.scene_add_custom_content)
                    + (positions + 1));
            // An empty message leaves the field's existing text untouched.
            if (!TextUtils.isEmpty(customMessageBean.getMessage())) {
                viewHolder.editText.setText(customMessageBean.getMessage());
            }
            editTextUtil.bindEditText(viewHolder.editText);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int start = viewHolder.editText.getSelectionStart();
                    int end = viewHolder.editText.getSelectionEnd();
                    // The emptiness check and the length check below use the trimmed text, while
                    // the validateInput branch stores the untrimmed text.
                    String str = s.toString().trim();
                    if (callBack != null && TextUtils.isEmpty(str)) {
                        callBack.setIsShowAppBar(false);
                    }
                    // When validateInput returns true, the full text is stored and the rest is
                    // skipped; the app bar flag is not updated on this path.
                    if (editTextUtil.validateInput(context, s, maxLength, R.string.over_longest_length)) {
                        // The layout position is read at event time because the position captured
                        // at bind may be stale after a row is deleted.
                        messages.get(viewHolder.getLayoutPosition()).setMessage(viewHolder.editText.getText().toString());
                        return;
                    } else if (str.length() > maxLength) {
                        // Removes the text from one before the cursor up to the selection end,
                        // then puts the cursor at maxLength. The guard skips the edit when the
                        // cursor is at 0.
                        if (start >= 1 && end >= 0
                                && end >= start - 1) {
                            editTextUtil.deleteRange(s, start - 1,
                                    end);
                            viewHolder.editText.requestFocus();
                            viewHolder.editText.setSelection(maxLength);
                            ToastUtil.showToast(R.string.over_longest_length);
                            messages.get(viewHolder.getLayoutPosition()).setMessage(viewHolder.editText.getText().toString());
                        } else {
                            LogUtil.logWarn(TAG, "start < 1 or end < 0 or end < start - 1");
                        }
                    } else {
                        // The normal path stores the trimmed text and shows the app bar action
                        // only when that text is non-empty.
                        messages.get(viewHolder.getLayoutPosition()).setMessage(str);
                        if (callBack != null) {
                            callBack.setIsShowAppBar(str.length() >= 1);
                        }
                    }
                }
            };
            viewHolder.editText.addTextChangedListener(textWatcher);
            editTextUtil.setWatcher(textWatcher);

            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int start, int end) {
                    // Per InputFilter, returning null keeps the inserted text and returning an
                    // empty string drops it.
                    if (TextUtils.isEmpty(charSequence)) {
                        return null;
                    }
                    String str = charSequence.toString();
                    // Counts the whole current text plus the insertion, without subtracting any
                    // span it replaces.
                    int length1 = viewHolder.editText.getText().toString().length() + charSequence.length();
                    if (length1 >= maxLength) {
                        ToastUtil.showToast(R.string.over_longest_length);
                        return "";
                    }
                    // Input for which checkPattern returns true is kept without going through the
                    // character check below.
                    if (editTextUtil.checkPattern(context, str, "[\\uff5b|{|\u201c|\u300a|<|\u3010|\\[]")) {
                        return null;
                    }
                    // All other input must consist only of characters in this class; otherwise it
                    // is dropped with a toast.
                    if (!str.matches("^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                        ToastUtil.showToast(R.string.scene_add_msg_character);
                        return "";
                    }
                    return null;
                }
            };
            InputFilter[] filters = {inputFilter};
            viewHolder.editText.setFilters(filters);
            editTextUtil.setSavedFilters(filters);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (callBack != null) {
                        // Sends the current layout position so the deletion targets the row where
                        // it stands now.
                        callBack.setDelete(viewHolder.getLayoutPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_custom_message, null));
        // Non-recyclable holders are not reused for other rows, so the watcher and filter attached
        // in a bind stay with that row's edit text.
        holder.setIsRecyclable(false);
        return holder;
    }

    public void setCallBack(CustomCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setMessages(List<CustomMessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to react to edits and delete taps.
     */
    public interface CustomCallBack {
        /**
         * 设置是否显示appbar操作按钮
         *
         * @param flag 是否显示
         */
        void setIsShowAppBar(boolean flag);

        /**
         * 删除指定position的内容
         *
         * @param position 单条内容位置
         */
        void setDelete(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwEditText editText;
        public HwImageView deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.etCustom);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
