/*
 * Renders a date group header with the weekday, an expand/collapse arrow, and an optional
 * selection checkbox. bind picks between browse mode, where isSelectDel is null and the arrow
 * shows, and selection mode, where the checkbox shows and both checkbox and row clicks report a
 * GroupSelContext keyed by dateString. Arrow clicks pass dateString to mShrinkIconOnClickListener.
 * ItemViewData exposes isSelectDel through ISelectItem, so group-selection code reads and writes
 * the same field that bind uses.
 */
package com.hihonor.magichome.msgcenter.ui.vh;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.VhTextMsgDateV2Binding;
import com.hihonor.magichome.msgcenter.helper.SafeCheckBox;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_text_msg_date_v2")
public class MsgDateTextVH2 extends LVH<MsgDateTextVH2.ItemViewData> {

    private static final String TAG = "MsgDateTextVH2";
    public final VhTextMsgDateV2Binding binding;

    /**
     * Loaded once per holder from the application context, not the view's context; indexed by the
     * weekday that CalendarUtils returns for the row's date.
     */
    public final String[] weekNames;

    public MsgDateTextVH2(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        weekNames = Server.appInfo.get().getContext().getResources().getStringArray(R.array.week_array);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);

        // The weekday index from getWeekdayOfDate must lie within week_array, or this lookup
        // throws.
        String week = weekNames[CalendarUtils.getWeekdayOfDate(data.dateString)];

        // The title is dateString followed by a space and the weekday name.
        binding.hwsubheaderTitleLeft.setText(String.format("%s %s", data.dateString, week));
        SafeCheckBox.setCheckBoxNoAnimation(binding.checkBox, true);
        // A null isSelectDel means the row is not in selection mode: the arrow shows, the checkbox
        // hides, and row clicks are removed.
        if (data.isSelectDel == null) {
            binding.hwsubheaderMoreArrowContainer.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(null);
        } else {
            binding.hwsubheaderMoreArrowContainer.setVisibility(View.GONE);
            binding.checkBox.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked, so restoring the saved state does not run
            // onSelectCheckChanged and report a change that the user did not make.
            binding.checkBox.setOnCheckedChangeListener(null);
            //显示实际选择状态
            binding.checkBox.setChecked(data.isSelectDel);
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectCheckChanged(data, buttonView, isChecked));
            // Row taps report the opposite of the checkbox's current state without changing the
            // checkbox itself.
            binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onRowClick(data, v)));
        }
        // A collapsed group (isShrink true) shows a down arrow; an expanded one shows an up arrow.
        if (data.isShrink) {
            binding.hwsubheaderMoreArrow.setBackgroundResource(R.drawable.icsvg_public_arrowdown12_regular);
        } else {
            binding.hwsubheaderMoreArrow.setBackgroundResource(R.drawable.icsvg_public_arrowup12_regular);
        }
        // Set in both modes, although in selection mode the container is hidden.
        binding.hwsubheaderMoreArrowContainer.setOnClickListener(new SafeOnClickListener((view) -> onShrinkIconClick(data, view)));

    }

    public final void onRowClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The new state is computed from the checkbox, not from isSelectDel, so it reflects what
        // is on screen at the moment of the tap.
        GroupSelContext context = GroupSelContext.builder().setKey(data.dateString).setSelect(!binding.checkBox.isChecked()).build();
        data.onSelectedChangeListener.accept(context);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onSelectCheckChanged(ItemViewData data, CompoundButton buttonView, boolean isChecked) {
        GroupSelContext context = GroupSelContext.builder().setKey(data.dateString).setSelect(isChecked).build();
        // onSelectedChangeListener must be set whenever the row can be in selection mode, since it
        // is called without a null check.
        data.onSelectedChangeListener.accept(context);
    }

    public static void onShrinkIconClick(ItemViewData data, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // mShrinkIconOnClickListener is called without a null check, and the arrow listener is
        // installed in every bind.
        data.mShrinkIconOnClickListener.accept(data.dateString);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * isSelectDel serves as a three-state flag: null means selection is off, while true or false
     * is the checked state shown in selection mode.
     */
    public static class ItemViewData extends SimpleLItemData implements ISelectItem {
        @Key
        @Content
        public String dateString;

        @Content
        public Boolean isSelectDel;

        @Content
        public boolean isShrink = false;

        public Consumer<String> mShrinkIconOnClickListener;

        public Consumer<GroupSelContext> onSelectedChangeListener;
        @Override
        public Boolean isSelect() {
            LogUtil.logDebug(TAG, "isSelectDel" + isSelectDel);
            return isSelectDel;
        }

        @Override
        public void setSelect(Boolean select) {
            LogUtil.logDebug(TAG, "setSelect" + isSelectDel);
            this.isSelectDel = select;
        }
    }
}
