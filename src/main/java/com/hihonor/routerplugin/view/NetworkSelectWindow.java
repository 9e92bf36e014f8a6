/*
 * Shows a popup list of network options in a vertical RecyclerView and reports which row the user
 * taps. initView inflates the content, loads default entries from the network_ipv4_ipv6 string
 * array and attaches NetworkAdapter; setPopupWindowData later swaps in a copy of a caller's array
 * and refreshes the list. The adapter reaches the window's mNetworkLists and mClickListener
 * through a SoftReference on every count, bind and click, so data and listener changes take effect
 * without rebuilding it. Only the first two rows report a selection, and a flag tells the second
 * row from the first.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.util.Arrays;

/**
 * Network select window
 *
 */
public class NetworkSelectWindow extends PopupWindow {
    private RecyclerView mNetworkRecyclerView;

    private NetworkAdapter mNetworkAdapter;

    /**
     * Entries shown in the list; the adapter reads them through its window reference, and
     * setPopupWindowData replaces the whole array.
     */
    private String[] mNetworkLists;

    private View mPopupWindow;

    /**
     * Read at click time, so it may be set before or after the rows are bound; when null, clicks
     * do nothing.
     */
    private OnSelectClickListener mClickListener;

    public NetworkSelectWindow(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NetworkSelectWindow(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkSelectWindow(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initNetworkInfos(Context mContext) {
        Resources resources = mContext.getResources();
        mNetworkLists = resources.getStringArray(R.array.network_ipv4_ipv6);
    }

    private void initRecylerView() {
        mNetworkAdapter = new NetworkAdapter(this);
        mNetworkRecyclerView.setAdapter(mNetworkAdapter);
    }

    private void initView(Context context) {
        // Inflated without a parent, so its layout params are set explicitly below.
        mPopupWindow = LayoutInflater.from(context).inflate(R.layout.network_select_window, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mPopupWindow);

        setBackgroundDrawable(context.getDrawable(R.drawable.network_select_background));
        mPopupWindow.setLayoutParams(layoutParams);
        mPopupWindow.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY));

        mNetworkRecyclerView = mPopupWindow.findViewById(R.id.network_select_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mNetworkRecyclerView.setLayoutManager(linearLayoutManager);

        // init data for RecyclerView
        initNetworkInfos(context);
        initRecylerView();
    }

    /**
     * Set the popup window data
     *
     * @param networkList setting network lists
     */
    public void setPopupWindowData(String[] networkList) {
        // A null array is ignored and the previous entries stay shown.
        if (networkList == null) {
            return;
        }

        // The list holds its own copy, so later writes to the caller's array do not change what is
        // shown until it is set again.
        mNetworkLists = Arrays.copyOf(networkList, networkList.length);

        if (mNetworkAdapter != null) {
            // Full refresh, because the new array may have a different length.
            mNetworkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Setting select item listener
     *
     * @param click onSelectClickListener
     */
    public void setSelectListener(OnSelectClickListener click) {
        mClickListener = click;
    }

    /**
     * On select click listener
     *
     */
    public interface OnSelectClickListener {
        /**
         * @param network network name
         * @param isSecondItem is second item
         */
        void onSelectClick(String network, boolean isSecondItem);
    }

    /**
     * Network adapter
     *
     */
    @NBSInstrumented
    public static class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.NetworkHolder> {
        /**
         * Rows that report a selection; LIST_INDEX_FIRST also serves as the count 0 returned when
         * no data is reachable.
         */
        private static final int LIST_INDEX_FIRST = 0;

        private static final int LIST_INDEX_SECOND = 1;

        private static final String TAG = "NetworkAdapter";

        /**
         * Soft reference to the owning window; every read checks for a cleared reference or a null
         * list.
         */
        private SoftReference<NetworkSelectWindow> mNetworkReference;

        private NetworkAdapter(NetworkSelectWindow context) {
            mNetworkReference = new SoftReference<NetworkSelectWindow>(context);
        }

        @Override
        public void onBindViewHolder(NetworkHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (mNetworkReference != null) {
                NetworkSelectWindow networkSelectWindow = mNetworkReference.get();
                // When the window is gone or has no list, the row is left unbound and only a
                // warning is logged.
                if (networkSelectWindow == null || networkSelectWindow.mNetworkLists == null) {
                    LogUtil.warn(TAG, "networkReference is null");
                } else {
                    bindViewData(holder, position, networkSelectWindow);
                }
            }
        }

        @Override
        public NetworkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.network_select_item, parent, false);
            return new NetworkHolder(view);
        }

        /**
         * The position is captured when the row is bound: a tap on row 0 reports isSecondItem
         * false, a tap on row 1 reports true, and any other row only logs.
         */
        private void bindListener(NetworkHolder holder, final int position,
            final NetworkSelectWindow networkSelectWindow) {
            // Bind listener
            holder.mViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // The listener is looked up on the window at click time rather than captured
                    // at bind time.
                    if (networkSelectWindow.mClickListener != null) {
                        if (position == LIST_INDEX_FIRST) {
                            networkSelectWindow.mClickListener.onSelectClick(
                                    networkSelectWindow.mNetworkLists[position], false);
                        } else if (position == LIST_INDEX_SECOND) {
                            networkSelectWindow.mClickListener.onSelectClick(
                                    networkSelectWindow.mNetworkLists[position], true);
                        } else {
                            LogUtil.debug(TAG, "position is exception");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        private void bindViewData(NetworkHolder holder, int position, NetworkSelectWindow networkSelectWindow) {
            // The transmitted view is empty
            if (holder == null) {
                return;
            }

            // Text is set only for a position inside the current array, so a stale position cannot
            // index past its end.
            if (position >= LIST_INDEX_FIRST && position < networkSelectWindow.mNetworkLists.length) {
                String networkText = networkSelectWindow.mNetworkLists[position];
                holder.mNetworkText.setText(networkText);
            }

            // Hides the divider under the last row while keeping its space, since INVISIBLE still
            // takes part in layout; with two entries, position 1 hides it.
            if (position == networkSelectWindow.mNetworkLists.length - 1) {
                holder.mLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.mLineView.setVisibility(View.VISIBLE);
            }
            // Rebinding on every bind replaces the click listener a recycled holder carried from
            // its previous row.
            bindListener(holder, position, networkSelectWindow);
        }

        @Override
        public int getItemCount() {
            if (mNetworkReference != null) {
                NetworkSelectWindow networkSelectWindow = mNetworkReference.get();
                if (networkSelectWindow == null || networkSelectWindow.mNetworkLists == null) {
                    return LIST_INDEX_FIRST;
                } else {
                    return networkSelectWindow.mNetworkLists.length;
                }
            } else {
                return LIST_INDEX_FIRST;
            }
        }

        /**
         * Network holder
         *
         */
        public static class NetworkHolder extends RecyclerView.ViewHolder {
            private TextView mNetworkText;

            private View mLineView;

            private View mViewLayout;

            private NetworkHolder(View itemView) {
                super(itemView);
                // For a null item view the lookups are skipped and all three fields stay null.
                if (itemView != null) {
                    mNetworkText = itemView.findViewById(R.id.network_item_text);
                    mLineView = itemView.findViewById(R.id.network_item_text_line);
                    mViewLayout = itemView.findViewById(R.id.network_item_layout);
                }
            }
        }
    }
}
