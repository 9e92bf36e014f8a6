/*
 * Wraps the crowdfunding screen's layout in a typed holder. inflate builds the view tree from
 * activity_crowdfunding_layout and hands it to bind. bind looks up each required child by id and
 * passes the results to the constructor. The binding keeps final references to the root
 * LinearLayout, the list, its refresh container, the toolbar, a top view and three ViewStubs. bind
 * fails fast with a NullPointerException naming the first id it cannot find, so a layout edit that
 * drops or renames a view surfaces when binding, not at first use.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCrowdfundingLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView successCrowdFundingRecycler;
    @NonNull
    public final SmartRefreshLayout crowdFundingRefresh;
    @NonNull
    public final Toolbar toolbarTitle;
    @NonNull
    public final View topView;
    @NonNull
    public final ViewStub emptyStub;
    @NonNull
    public final ViewStub loadStub;
    @NonNull
    public final ViewStub networkErrorStub;

    /**
     * 重载
     * @param layoutInflater 布局对象
     * @return ActivityCrowdfundingLayoutBinding
     */
    @NonNull
    public static ActivityCrowdfundingLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root is inflated with no parent layout params, and the caller
        // decides where to put the returned root.
        return inflate(layoutInflater, null, false);
    }

    /**
     * 重载
     * @param inflater 布局对象
     * @param parent 父布局值
     * @param attachToParent 是否添加到父布局
     * @return ActivityCrowdfundingLayoutBinding
     */
    @NonNull
    public static ActivityCrowdfundingLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Parent is only used to build layout params
        // for the root. Attaching is done by hand below because an attaching inflate returns the
        // parent, and bind must receive the inflated root itself.
        View root = inflater.inflate(
                R.layout.activity_crowdfunding_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, otherwise addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 构造函数
     * @param rootView 页面值
     * @param successCrowdFundingRecycler 众筹列表
     * @param crowdFundingRefresh 刷新
     * @param toolbarTitle title
     * @param topView topView
     * @param emptyStub emptyStub
     * @param loadStub loadStub
     * @param networkErrorStub networkErrorStub
     */
    public ActivityCrowdfundingLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView successCrowdFundingRecycler,
        @NonNull SmartRefreshLayout crowdFundingRefresh,
        @NonNull Toolbar toolbarTitle, @NonNull View topView,
        @NonNull ViewStub emptyStub, @NonNull ViewStub loadStub,
        @NonNull ViewStub networkErrorStub) {
        this.rootView = rootView;
        this.successCrowdFundingRecycler = successCrowdFundingRecycler;
        this.crowdFundingRefresh = crowdFundingRefresh;
        this.toolbarTitle = toolbarTitle;
        this.topView = topView;
        this.emptyStub = emptyStub;
        this.loadStub = loadStub;
        this.networkErrorStub = networkErrorStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * bind
     * @param rootView rootView
     * @return ActivityCrowdfundingLayoutBinding
     */
    @NonNull
    public static ActivityCrowdfundingLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. After a break it still names the view that was missing,
        // which the error below reports.
        int id;
        // Lookups run in a fixed order and the first null one leaves the block. So only the first
        // missing id is reported, even if several are absent.
        missingId: {
            id = R.id.rv_success_crowd_funding;
            RecyclerView successCrowdFundingRecycler = ViewBindings.findChildViewById(rootView, id);
            if (successCrowdFundingRecycler == null) {
                break missingId;
            }

            id = R.id.smart_refresh_crowd_funding;
            SmartRefreshLayout crowdFundingRefresh = ViewBindings.findChildViewById(rootView, id);
            if (crowdFundingRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            Toolbar toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.v_top;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.vs_empty;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }

            id = R.id.vs_load;
            ViewStub loadStub = ViewBindings.findChildViewById(rootView, id);
            if (loadStub == null) {
                break missingId;
            }

            id = R.id.vs_network_error;
            ViewStub networkErrorStub = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorStub == null) {
                break missingId;
            }

            // The cast assumes the layout's outer element is a LinearLayout; any other root type
            // throws ClassCastException here.
            return new ActivityCrowdfundingLayoutBinding((LinearLayout) rootView,
                    successCrowdFundingRecycler, crowdFundingRefresh, toolbarTitle,
                    topView, emptyStub, loadStub, networkErrorStub);
        }
        // Example: if every view is present except vs_load, the first five checks pass and id is
        // set to R.id.vs_load. That lookup returns null, and the message ends with that id's
        // resource name in package:id/vs_load form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
