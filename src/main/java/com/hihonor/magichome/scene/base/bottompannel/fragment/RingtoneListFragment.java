/*
 * Shows a full-height bottom sheet that lists ringtones from a ToneService and lets the user pick
 * one with a single tap. The list is loaded on a worker thread in onViewCreated and handed to
 * RingtoneAdapter on the UI thread. Each row takes its checked state from the service, and a tap
 * on a row routes through onSelected. onSelected optionally posts the choice to the parent
 * fragment manager, reports it to the service, then closes the sheet. The inner adapter and view
 * holder are non-static so they can reach the service, getContext and onSelected of the enclosing
 * fragment.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.ToneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.sceneservice.util.ThreadPoolUtil;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 铃声列表 fragment
 */
@NBSInstrumented
public class RingtoneListFragment extends FixedBottomSheetFragment {
    private static final String TAG = "ToneListFragment";

    /**
     * When true, onSelected also publishes the choice as a fragment result; service.selected is
     * called either way.
     */
    private boolean isCreate;

    /**
     * Supplies the title, the ringtone list and each row's checked state, and receives the final
     * selection.
     */
    private final ToneService service;

    private HwTextView subTitle;

    private HwTextView barTitle;

    /**
     * Kept from onCreateView so onViewCreated can size it and reach its parent view.
     */
    private View rootView;

/**
     * on create fragment
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        rootView = inflater.inflate(R.layout.fragment_ringtone_layout, container, false);
        subTitle = ViewUtils.findView(rootView, R.id.ringtone_title_tv);
        barTitle = ViewUtils.findView(rootView, R.id.title);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

/**
     * on view create
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // Sheet height is the screen dimension returned for false, minus 56 dp and the status bar;
        // e.g. 2400 px, with 56 dp at density 3 giving 168 px and a 100 px status bar, yields 2132
        // px.
        int height = SysUtil.getScreenDimension(context, false) -
                SysUtil.dpToPx(context, 56.0f) - SysUtil.getStatusBarHeight(context);
        ViewUtils.setLayoutHeight(rootView, height, 1);
        // Clears the top padding of the view holding the sheet content so that space is not added
        // above the sized root.
        ViewUtils.setPaddingTop((ViewGroup) (rootView.getParent()), 0);
        ViewUtils.setText(subTitle, service.getTitle());
        ViewUtils.setText(barTitle, service.getTitle());
        // The confirm button is hidden because a tap on a row already commits the choice and
        // closes the sheet.
        ViewUtils.setVisible(ViewUtils.findView(rootView, R.id.confirm), false);
        ImageView cancelButton = ViewUtils.findView(rootView, R.id.cancel);
        // The cancel button is shown as a back arrow; it and the title image both close the sheet
        // without reporting a selection.
        ViewUtils.setImageResource(cancelButton, R.drawable.back_btn_arr);
        ViewUtils.setOnClickListener(cancelButton, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissAllowingStateLoss();
            NBSActionInstrumentation.onClickEventExit();
        });
        RecyclerView ringtoneListView = ViewUtils.findView(rootView, R.id.ringtone_list_view);
        RingtoneAdapter adapter = new RingtoneAdapter();
        ringtoneListView.setAdapter(adapter);
        ViewUtils.setOnClickListener(ViewUtils.findView(rootView, R.id.title_image), v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismissAllowingStateLoss();
            NBSActionInstrumentation.onClickEventExit();
        });
        // The list is fetched off the main thread, and post() applies it on the RecyclerView's UI
        // thread; a null result becomes an empty list in setList.
        ThreadPoolUtil.INSTANCE.execute(() -> {
            List<RingtoneInfo> ringtoneList = service.getRingtoneList(getContext());
            ringtoneListView.post(() -> adapter.setList(ringtoneList));
        });
    }

/**
     * constructor of fragment
     */
    public RingtoneListFragment(boolean isCreate, @NonNull ToneService service) {
        this.service = service;
        this.isCreate = isCreate;
    }

    /**
     * A null info is logged and ignored, so the sheet stays open.
     */
    private void onSelected(RingtoneInfo info) {
        if (info == null) {
            LogUtil.logWarn(TAG, "onSelected: info is null.");
            return;
        }
        LogUtil.logDebug(TAG, "onSelected: info: " + info.getTitle() + ", path: " + info.getUri());
        if (isCreate) {
            Bundle bundle = new Bundle();
            RingtoneInputInfo ringtoneInputInfo = new RingtoneInputInfo();
            ringtoneInputInfo.setTitle(info.getTitle());
            ringtoneInputInfo.setUri(info.getUri());
            // The result carries a RingtoneInputInfo with only the title and uri, serialized to
            // JSON under the key bottom_panel_output_info.
            bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(ringtoneInputInfo));
            // A listener on the parent fragment manager must be registered for the key
            // result_callback to receive this bundle.
            getParentFragmentManager().setFragmentResult("result_callback", bundle);
        }
        // The service is told after the result is posted, and the sheet is dismissed last; the
        // state-loss variant avoids an exception if state was already saved.
        service.selected(info);
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @NBSInstrumented
    @SuppressLint({})
    public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // Only reached when getItemCount is above zero, so mList is non-null here.
            holder.bindView(mList.get(position), position);
        }

        // Radio button checked by the most recent tap, unchecked on the next tap so only one row
        // shows as checked until the adapter rebinds.
        private CompoundButton lastCheckedButton = null;

        @NonNull
        @Override
        public RingtoneAdapter.RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RingtoneAdapter.RingtoneViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.add_scene_ringtone_list_item, parent, false));
        }

        private List<RingtoneInfo> mList;

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        public void setList(List<RingtoneInfo> list) {
            // A null list is replaced by an empty one, so getItemCount returns 0 instead of
            // reading a null field.
            this.mList = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
        }

        @NBSInstrumented
        public class RingtoneViewHolder extends RecyclerView.ViewHolder {

            private HwTextView nameTv;

            private HwRadioButton checkBox;

            private View dividerLine;

            public RingtoneViewHolder(@NonNull View itemView) {
                super(itemView);
                nameTv = ViewUtils.findView(itemView, R.id.ringtone_name_tv);
                checkBox = ViewUtils.findView(itemView, R.id.ringtone_check_box);
                dividerLine = ViewUtils.findView(itemView, R.id.ringtone_divider);
            }

            /**
             * Rows whose info is null keep whatever text and state the recycled view last showed.
             */
            public void bindView(RingtoneInfo info, int position) {
                if (info == null) {
                    return;
                }
                ViewUtils.setText(nameTv, info.getTitle());
                checkBox.setChecked(service.isSelected(info));
                // The divider is hidden only on the last row; with 5 items, position 4 has none.
                ViewUtils.setVisible(dividerLine, position != getItemCount() - 1);
                ViewUtils.setOnClickListener(itemView, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The previous selection is unchecked before the tapped row is checked, then
                    // onSelected reports the choice and dismisses the sheet.
                    if (lastCheckedButton != null && lastCheckedButton.isChecked()) {
                        lastCheckedButton.setChecked(false);
                    }
                    checkBox.setChecked(true);
                    lastCheckedButton = checkBox;
                    onSelected(info);
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
        }
    }
}
