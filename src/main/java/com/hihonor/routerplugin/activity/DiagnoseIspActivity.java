/*
 * Shows a fixed, non-scrolling list of nine internet service providers whose names and phone
 * numbers come from string resources, and opens the phone dialer with a provider's number when its
 * row is tapped. initView styles the title, fills mIspList through initData and only then attaches
 * IspAdapter. The adapter and the private helpers setIspDes, setIspPhone and setIspSeparateView
 * all read that same list by position, so it has to be filled before the adapter is set. Each
 * row's click listener calls call(), which wraps the number in a tel: URI for an ACTION_DIAL
 * intent. The lifecycle overrides put NBS agent begin/end calls around the super calls and toggle
 * CommonLibUtils.hideScreenCapture on resume and pause.
 */
package com.hihonor.routerplugin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.ui.title.CustomTitle;
import com.hihonor.comp.common.ui.utils.DimenUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.model.IspModel;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营商列表界面
 *
 */
@NBSInstrumented
public class DiagnoseIspActivity extends GuideBaseActivity {
    /**
     * Filled by initData on each initView and only read after that. Its capacity equals
     * ISP_LIST_SIZE, so the nine adds never grow the backing array.
     */
    private List<IspModel> mIspList = new ArrayList<>(ISP_LIST_SIZE);

    /**
     * Number of entries initData copies from each resource array. Both arrays hold exactly this
     * many strings, so raising the number without adding strings would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int ISP_LIST_SIZE = 9;

    /**
     * URI scheme prefix: for a resource number such as 12345, the dial URI becomes tel:12345.
     */
    private static final String TELEPHONE_TAG = "tel:";

    @Override
    public void onBackClick(View view) {
        // The title's back button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void initComplete() {

    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before initTitle and the findViewById calls below, because they
        // look up views inside it.
        setContentView(R.layout.diagnose_isp_activity);
        initTitle();

        // 从字符串资源读取ISP列表模型数据
        initData();

        HwRecyclerView ispListView = (HwRecyclerView) findViewById(R.id.isp_list_view);
        // Vertical scrolling is switched off, so dragging the RecyclerView itself never scrolls
        // it.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;   // 禁止滑动
            }
        };
        ispListView.setLayoutManager(manager);
        // Attached only after initData, so getItemCount already returns the full count on the
        // first layout.
        ispListView.setAdapter(new IspAdapter());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initTitle() {
        CustomTitle title = (CustomTitle) findViewById(R.id.isp_list_view_title);
        title.setBackgroundResource(R.color.transparent);
        title.setBackBtnVisible(true);
        title.setBackBtnBackgroundResource(R.drawable.back_btn_arr);
        title.setTitleLabel(getString(R.string.IDS_plugin_isp_list));
    }

    /**
     * 从字符串资源读取ISP列表模型数据
     */
    private void initData() {

        // Both arrays must keep the same order, because entry i of ispDescription and entry i of
        // ispPhone become one IspModel.
        String[] ispDescription = new String[] {
                getString(R.string.IDS_plugin_isp_china_telecommunications),
                getString(R.string.IDS_plugin_isp_china_unicom),
                getString(R.string.IDS_plugin_isp_china_mobile),
                getString(R.string.IDS_plugin_isp_china_cra),
                getString(R.string.IDS_plugin_isp_china_gehua),
                getString(R.string.IDS_plugin_isp_china_broad_band),
                getString(R.string.IDS_plugin_isp_china_great_wall),
                getString(R.string.IDS_plugin_isp_china_east_line),
                getString(R.string.IDS_plugin_isp_china_huashu)
        };

        String[] ispPhone = new String[] {
                getString(R.string.IDS_plugin_isp_china_telecommunications_phone),
                getString(R.string.IDS_plugin_isp_china_unicom_phone),
                getString(R.string.IDS_plugin_isp_china_mobile_phone),
                getString(R.string.IDS_plugin_isp_china_cra_phone),
                getString(R.string.IDS_plugin_isp_china_gehua_phone),
                getString(R.string.IDS_plugin_isp_china_broad_band_phone),
                getString(R.string.IDS_plugin_isp_china_great_wall_phone),
                getString(R.string.IDS_plugin_isp_china_east_line_phone),
                getString(R.string.IDS_plugin_isp_china_huashu_phone)
        };

        // Pairs the two arrays by index: index 2 takes the third name and the third number. The
        // loop appends, so calling initData a second time would add nine more entries.
        for (int i = 0; i < ISP_LIST_SIZE; i++) {
            IspModel ispModel = new IspModel();
            ispModel.setIspDes(ispDescription[i]);
            ispModel.setIspPhone(ispPhone[i]);
            mIspList.add(ispModel);
        }
    }

    /**
     * Opens the dialer with the number filled in instead of placing the call. If no app can handle
     * ACTION_DIAL, the ActivityNotFoundException is logged and nothing else happens.
     */
    private void call(String callPhoneNumber) {
        // The NBS pre and suf calls bracket the method and run on both the success path and the
        // ActivityNotFoundException path.
        NBSRunnableInstrumentation.preRunMethod(this);
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(TELEPHONE_TAG + callPhoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException exception) {
            LogUtil.error(TAG, "Call Exception");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Raw RecyclerView.Adapter, so its generic bind receives a plain ViewHolder. The override
     * below casts that holder and forwards it to the typed onBindViewHolder. As an inner class,
     * the adapter reads the activity's mIspList and helpers directly.
     */
    @NBSInstrumented
    public class IspAdapter extends RecyclerView.Adapter{

        private IspAdapter() {
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null, so no rows are shown; otherwise returns nine
            // after initData.
            return (mIspList == null) ? 0 : mIspList.size();
        }

        @NonNull
        @Override
        public IspViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself, while parent
            // still supplies the layout params.
            View view = LayoutInflater.from(DiagnoseIspActivity.this)
                    .inflate(R.layout.diagnose_isp_list_item, parent, false);
            return new IspViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            NBSActionInstrumentation.setRowTagForList(viewHolder, position);
            // The cast holds because onCreateViewHolder only ever creates IspViewHolder instances.
            onBindViewHolder((IspViewHolder) viewHolder, position);
        }

        /**
         * Every piece of row state is written on each bind, because a recycled holder still
         * carries the text, click listener, separator visibility and padding of the row it showed
         * before.
         */
        public void onBindViewHolder(@NonNull IspViewHolder holder, int position) {
            if (mIspList == null || mIspList.size() == 0) {
                return;
            }
            setIspDes(holder.mIspDesText, position);
            setIspPhone(holder.mRootLayout, holder.mIspPhoneText, position);
            setIspSeparateView(holder.mIspSeparate, position);
            setSafetyDistance(position, holder);
        }

        /**
         * 设置运营商外安全距离
         *
         * @param position 位置
         * @param holder IspViewHolder 对象
         */
        private void setSafetyDistance(int position, IspViewHolder holder) {
            // 列表首项设置上内边距
            if (position == 0) {
                holder.mRootLayout.setPadding(holder.mRootLayout.getPaddingLeft(),
                        DimenUtils.dipToPx(holder.mRootLayout.getContext(), 2),
                        holder.mRootLayout.getPaddingRight(), holder.mRootLayout.getPaddingBottom());
            }
            // 列表尾项设置底部内边距
            if (position == getItemCount() - 1) {
                // With a single row, position 0 is also the last position, so this branch and the
                // previous one both run and the row gets 2dp at top and bottom.
                holder.mRootLayout.setPadding(holder.mRootLayout.getPaddingLeft(),
                        holder.mRootLayout.getPaddingTop(), holder.mRootLayout.getPaddingRight(),
                        DimenUtils.dipToPx(holder.mRootLayout.getContext(), 2));
            }
            // 列表除首位项清除上下内边距
            if (position != 0 && position != getItemCount() - 1) {
                // Needed because a holder recycled from the first or last row would otherwise keep
                // its 2dp. With nine rows, positions 1 to 7 get top and bottom padding of 0, while
                // left and right padding are kept.
                holder.mRootLayout.setPadding(holder.mRootLayout.getPaddingLeft(),
                        0, holder.mRootLayout.getPaddingRight(), 0);
            }
        }

        /**
         * Looks up the row's views once per inflated row, so binding needs no repeated
         * findViewById. mRootLayout is the whole row and serves as both the padding target and the
         * click target.
         */
        public class IspViewHolder extends RecyclerView.ViewHolder {
            private HwTextView mIspDesText;
            private HwTextView mIspPhoneText;
            private View mIspSeparate;
            private View mRootLayout;
            public IspViewHolder(@NonNull View itemView) {
                super(itemView);
                mRootLayout = itemView;
                mIspDesText = itemView.findViewById(R.id.isp_des);
                mIspPhoneText = itemView.findViewById(R.id.isp_phone);
                mIspSeparate = itemView.findViewById(R.id.isp_sparate);
            }
        }
    }

    /**
     * 运营商描述信息TextView赋值
     * @param ispDesTextView 运营商描述TextView
     * @param i 第i个运营商名(0~8)
     */
    private void setIspDes(HwTextView ispDesTextView, int i) {
        // Returns without change on a missing view, an out-of-range position or a null model,
        // leaving whatever text the view already had.
        if (ispDesTextView == null) {
            return;
        }

        if (mIspList == null || i < 0 || i >= mIspList.size()) {
            return;
        }
        IspModel tmpIspModel = mIspList.get(i);
        if (tmpIspModel == null) {
            return;
        }
        ispDesTextView.setText(mIspList.get(i).getIspPhone());
    }

    /**
     * 运营商电话TextView赋值
     * @param itemRelativeLayout 整个子项的容器布局
     * @param ispPhoneTextView 运营商电话TextView
     * @param i 第i个运营商名(0~8)
     */
    private void setIspPhone(View itemRelativeLayout, HwTextView ispPhoneTextView, int i) {
        // Same bounds and null guard as setIspDes. On early return, the recycled row keeps its old
        // text and listener.
        if (mIspList == null || i < 0 || i >= mIspList.size()) {
            return;
        }
        IspModel tmpIspModel = mIspList.get(i);
        if (tmpIspModel == null) {
            return;
        }
        if (ispPhoneTextView != null) {
            ispPhoneTextView.setText(mIspList.get(i).getIspDes());
        }
        // 点击子项拨打对应运营商电话
        if (itemRelativeLayout != null) {
            // A new listener replaces the one left on a recycled row. It captures this position's
            // model, so a tap dials the row currently bound: tapping position 1 passes the second
            // resource number to call().
            itemRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    call(tmpIspModel.getIspPhone());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 运营商View的分隔线控制器
     *
     * @param ispSparateView 运营商分隔线
     * @param i 第i个运营商名(0~8)
     */
    private void setIspSeparateView(View ispSparateView, int i) {
        if (ispSparateView == null) {
            return;
        }

        // 最后一个隐藏分割线
        if (i == mIspList.size() - 1) {
            ispSparateView.setVisibility(View.GONE);
        } else {
            ispSparateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are reported to the NBS agent before normal dispatch, and the framework's
        // return value is passed through unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        // Called with false before super.onPause, reversing the true passed in onResume, so the
        // setting lasts only while the activity is resumed.
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();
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
        // Called after super.onResume and again on every resume, pairing with the false call in
        // onPause.
        CommonLibUtils.hideScreenCapture(this, true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
