/*
 * Shows the user's devices as a paged icon grid, where tapping a device opens ProblemListActivity
 * for it. Device data lives in a static list shared by every instance, with no lock. onCreate
 * starts a FindDevicesInfoTask on that list right away, preload can swap the list for the one
 * HomeActivity holds, and refresh runs another task on whatever list is current. viewUpdate
 * renders the shared list into the PageMenuLayout, hiding the title and indicator when the list is
 * empty and hiding the indicator when one page is enough.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindDevicesInfoTask;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DeviceFragment extends UpdatableFragment<Device> {

    private static final String TAG = "DeviceFragment";
    /**
     * Static and reassignable, so a task keeps the list object it was constructed with even after
     * preload replaces this reference.
     */
    private static List<Device> devices = new ArrayList<>();

    private View categoryTitle;
    private IndicatorView entranceIndicatorView;

    private PageMenuLayout mPageMenuLayout;
    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * Static nested class that keeps its own Activity reference, so it needs no enclosing
     * fragment. The creator below passes the fragment's current activity.
     */
    public static class CategoryDeviceItemHolder extends AbstractHolder<Device> {
        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;
        private Activity activity;

        public CategoryDeviceItemHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
        }

        @Override
        public void initView(View view) {
            entranceIconImageView = view.findViewById(R.id.device_iv_icon);
            entranceNameTextView = view.findViewById(R.id.device_tv_title);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, Device data, int position) {
            // The label is the user's custom device name. On tap, the offering code is what goes
            // out under the productCategoryCode key.
            entranceNameTextView.setText(data.getCustomDeviceName());
            Glide.with(activity).load(data.getIcon())
                    .placeholder(R.drawable.ic_bg_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's default failure path in place, so the
                            // placeholder stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            GradientDrawable gradientDrawable = (GradientDrawable) activity.getDrawable(R.drawable.device_icon_placeholder_bg);
                            // the smart space app keeps the default background; others sample a pixel of the icon
                            if (CoreManager.config.getAppCode() == null || !CoreManager.config.getAppCode().contains(activity.getString(R.string.smart_space_package_name))) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                gradientDrawable.setColor(bitmap.getPixel(ScreenUtil.dip2px(2), ScreenUtil.dip2px(20)));
                            }
                            // The background is set in both branches, so a matching app still gets
                            // the placeholder shape with its colour left unchanged.
                            entranceIconImageView.setBackground(gradientDrawable);
                            return false;
                        }
                    })
                    .into(entranceIconImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the click for instrumentation, and exit
                    // comes after startActivity.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    Intent intent = new Intent(activity, ProblemListActivity.class);
                    intent.putExtra("productCategoryCode", data.getOfferingCode());
                    intent.putExtra("productCategoryName", data.getCustomDeviceName());
                    // CategoryFragment uses the same extra names but sends "c" here.
                    intent.putExtra("type", "d");
                    activity.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public DeviceFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTask = new FindDevicesInfoTask(getActivity(), devices);
        // Starts as soon as the fragment is created, before onCreateView. The list is rendered
        // only through viewUpdate, which needs the views that initCategoryListView sets up.
        requestTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.support_fragment_device, container, false);
        initCategoryListView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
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

    private void initCategoryListView(View view) {
        categoryTitle = view.findViewById(R.id.category_title);
        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);

        mPageMenuLayout = (PageMenuLayout) view.findViewById(R.id.pagemenu_device);
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
        // Unlike CategoryFragment, no task is started here because loading already began in
        // onCreate.
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new CategoryDeviceItemHolder(itemView, DeviceFragment.this.getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_device_item;
            }
        };
    }

    @Override
    public void preload() {
        // Only the shared reference changes here. The task built in onCreate keeps the list object
        // it was given, while refresh and viewUpdate use the new one.
        devices = HomeActivity.getDevices();
    }

    @Override
    public void refresh() {
        // The list is not cleared before the new task starts, unlike in CategoryFragment, so the
        // task receives the current shared list as it is.
        refreshTask = new FindDevicesInfoTask(getActivity(), devices);
        refreshTask.execute();
    }

    @Override
    public void viewUpdate(List<Device> itemList) {
        // When the list is empty, setPageDatas still runs so stale pages disappear, and the title
        // and indicator are hidden.
        if (devices.size() == 0) {
            Log.i(TAG, "Device list is empty");
            categoryTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(devices, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(devices, mPageMenuViewHolderCreator);

            int pageCount = mPageMenuLayout.getPageCount();
            // For example, four pages set four indicator marks starting at the first, while a
            // single page hides the indicator altogether.
            if (pageCount > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }
}
