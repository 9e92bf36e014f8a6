/*
 * Manages an editable list of custom message entries shown in a recycler view, starting with one
 * empty entry and letting an add button append more empty entries up to a limit. The layout shares
 * messageList with its CustomMessageAdapter, registers itself as the adapter's callback, and
 * reacts to deletion and app-bar requests from it. Adding and deleting both refresh the add
 * button's opacity. App-bar requests reach the owner's CustomContentCallBack as true only when at
 * least one entry has text. The two-argument constructor runs findViews before the init methods
 * because they use the found views.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.push.CustomMessageBean;
import com.hihonor.magichome.scene.createScene.ui.adapter.CustomMessageAdapter;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义内容列表
 */
public class CustomContentLayout extends LinearLayout implements CustomMessageAdapter.CustomCallBack {
    private static final String TAG = "CustomContentLayout";
    public Context context;
    public CustomMessageAdapter adapter;
    public HwRecyclerView recyclerView;
    public HwTextView addButton;
    public List<CustomMessageBean> messageList = new ArrayList<>();
    public CustomContentCallBack callBack;

    /**
     * This constructor neither inflates nor sets context, so the view and adapter fields stay
     * null.
     */
    public CustomContentLayout(Context context) {
        super(context);
    }

    public CustomContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_content_layout, this);
        findViews();
        initRecyclerView();
        initAddButton();
    }

    /**
     * Seeds the list with a single empty entry so one input row is shown; the adapter is built on
     * messageList and gets this layout as its callback.
     */
    public final void initRecyclerView() {
        CustomMessageBean messageBean = new CustomMessageBean();
        messageBean.setMessage("");
        messageList.add(messageBean);
        adapter = new CustomMessageAdapter(context, messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.enableOverScroll(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCallBack(this);
    }

    public final void initAddButton() {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A click is blocked once the list already holds more than six entries, so the
                // button can grow the list to at most seven. Example: at six entries a click adds
                // the seventh, and the next click only shows the toast. Each return path pairs the
                // tracking enter call with an exit call.
                if (adapter != null
                        && ListUtil.isNotEmpty(adapter.getMessageList())
                        && adapter.getMessageList().size() > 6) {
                    ToastUtil.showToast(R.string.add_limit_reached);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (adapter != null) {
                    // The new entry's position is the current size, e.g. with three entries it is
                    // inserted at index 3, the end; 1 is used only when the adapter's list is
                    // empty.
                    int index = ListUtil.isNotEmpty(adapter.getMessageList())
                            ? adapter.getMessageList().size() : 1;
                    CustomMessageBean message = new CustomMessageBean();
                    message.setMessage("");
                    messageList.add(message);
                    adapter.notifyItemInserted(index);
                }
                refreshAddButtonAlpha();
                hasNonEmptyMessage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void findViews() {
        recyclerView = (HwRecyclerView) this.findViewById(R.id.rvCustomization);
        addButton = (HwTextView) this.findViewById(R.id.btnAddCustomization);
    }

    /**
     * Uses the same more-than-six test as the click handler, dimming the button to 0.38 alpha when
     * no more entries may be added.
     */
    public final void refreshAddButtonAlpha() {
        if (adapter != null && ListUtil.isNotEmpty(adapter.getMessageList()) && adapter.getMessageList().size() > 6) {
            addButton.setAlpha(0.38f);
        } else {
            addButton.setAlpha(1f);
        }
    }

    public List<CustomMessageBean> getCustomMessageList() {
        return messageList;
    }

    /**
     * Counts entries whose text is neither null nor empty; a list of only blank entries returns
     * false.
     */
    public boolean hasNonEmptyMessage() {
        List<String> messages = new ArrayList<>();
        for (CustomMessageBean i : adapter.getMessageList()) {
            if (!TextUtils.isEmpty(i.getMessage())) {
                messages.add(i.getMessage());
            }
        }

        return messages.size() > 0;
    }

    /**
     * Replaces the shared list reference, so later adds and deletes go to the new list, and
     * re-checks the limit for its size.
     */
    public void setAdapterData(List<CustomMessageBean> messageList) {
        this.messageList = messageList;
        if (adapter != null) {
            adapter.setMessages(messageList);
        }
        refreshAddButtonAlpha();
    }

    public void setCustomContentCallBack(CustomContentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called by the adapter with the position to remove; the whole list is redrawn rather than one
     * item.
     */
    @Override
    public void setDelete(int index) {
        messageList.remove(index);
        adapter.notifyDataSetChanged();
        refreshAddButtonAlpha();
        hasNonEmptyMessage();
    }

    /**
     * Passes b through only when some entry has text, so an all-empty list reports false.
     */
    @Override
    public void setIsShowAppBar(boolean b) {
        if (callBack != null) {
            callBack.isShowAppBar((b && hasNonEmptyMessage()));
        }
    }

    public interface CustomContentCallBack {
        /**
         * 是否显示appbar
         */
        void isShowAppBar(boolean showAppBar);
    }
}
