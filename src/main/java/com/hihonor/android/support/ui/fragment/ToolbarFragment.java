/*
 * Shows a paged grid of tool entries whose only entry type built here is log upload, offered when
 * the "log" component is enabled, the user has both an id and an access token, and the SDK has a
 * log path. onCreate reads the user and component config and adds the entry to a static list, and
 * refresh rebuilds that list. The list is passed to the host BaseActivity's viewUpdate, and this
 * fragment's viewUpdate draws it into the page menu and indicator. viewUpdate relies on the views
 * found in initCategoryListView, so it can only run after onCreateView.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ToolbarFragment extends UpdatableFragment<ToolbarBean> {
    private static final String TAG = "ToolbarFragment";
    /**
     * Tool-type key stored on the bean; it is also the switch case that opens the log upload
     * screen.
     */
    private static final String LOG_UPLOAD = "log_upload";
    /**
     * Static, so every instance shares one list; entries stay until onDestroy or refresh clears
     * them, which is why onCreate checks for an existing log entry.
     */
    private static List<ToolbarBean> mToolList = new ArrayList<>();
    private PageMenuLayout mPageMenuLayout;
    private RecyclerView mToolbarListView;
    /**
     * Fetched in onCreate; a null value or an empty id or token hides log upload.
     */
    private UserCallback userInfo;
    /**
     * Config of the "log" component, read in onCreate; null or disabled hides log upload.
     */
    private Function function;
    private BaseQuickAdapter<ToolbarBean, BaseViewHolder> mToolbarAdapter = null;
    private View toolbarTitle;
    private IndicatorView entranceIndicatorView;
    /**
     * Lets the anonymous page listener reach the indicator field of the outer fragment.
     */
    private static IndicatorView getEntranceIndicatorView(ToolbarFragment obj) {
        return obj.entranceIndicatorView;
    }

    /**
     * Builds one holder per menu cell; viewUpdate hands it to setPageDatas together with the list.
     */
    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * init toolbar title, page indicator and page menu
     */
    private void initCategoryListView(View view) {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        // The title text is replaced only when log upload can be shown; otherwise the layout's own
        // text stays.
        if (isLogUploadShow()) {
            TextView toolbarTitle = view.findViewById(R.id.tv_toolbar_title);
            toolbarTitle.setText(getString(R.string.support_tool));
            LinearLayout toolbarTitleView = view.findViewById(R.id.toolbar_title);
            toolbarTitleView.setContentDescription(getString(R.string.support_tool));
        }
        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);

        mPageMenuLayout = view.findViewById(R.id.pagemenu);
        // Keeps the indicator dot in step with the page the user swipes to.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getEntranceIndicatorView(ToolbarFragment.this).setCurrentIndicator(position);
            }
        });

        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {

            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ToolbarBean>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;

                    @Override
                    public void initView(View view) {
                        entranceIconImageView = view.findViewById(R.id.tv_icon);
                        entranceNameTextView = view.findViewById(R.id.tv_title);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder viewHolder, ToolbarBean data, int position) {
                        entranceNameTextView.setText(data.getToolbarTitle());
                        // Only log upload entries get this icon; other types keep whatever the
                        // item layout provides.
                        if (data.getToolType() == LOG_UPLOAD) {
                            entranceIconImageView.setImageDrawable(ToolbarFragment.this.getResources().getDrawable(R.drawable.log_upload));
                        }
                        // Each click is bracketed by the instrumentation enter and exit calls,
                        // including the early return when the bean is null.
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                ToolbarBean bean = data;
                                if (bean == null) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                String url = bean.getToolType();
                                // Only LOG_UPLOAD starts an activity; any other tool type is
                                // ignored.
                                switch (url) {
                                    case LOG_UPLOAD:
                                        Intent intent1 = new Intent(getActivity(), LogUploadActivity.class);
                                        startActivity(intent1);
                                        break;
                                    default:
                                        break;
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_toolbar_item_list;
            }
        };
       // Sends the current shared list to the host activity; the cast assumes the host extends
       // BaseActivity.
       if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList,ToolbarBean.class);
        }
    }

    /**
     * Checks run in order and the first failure logs its reason. For example, an enabled function
     * with a user whose access token is empty returns false at the second check.
     */
    private boolean isLogUploadShow() {
        if (function == null || !function.isEnable()) {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }

        if (userInfo == null
                || StringUtils.isEmpty(userInfo.getUserId()) || StringUtils.isEmpty(userInfo.getAccessToken())) {
            Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }

        if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
            Log.i(TAG, "App log path is empty.");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SupportSDK.getUserInfo();
        // Must run before isLogUploadShow, which reads userInfo and function.
        function = (Function) CoreManager.getComponentsConfig().get("log");

        // Scans the shared list so that a log entry left by another instance is not added a second
        // time.
        boolean hadLogUpload = false;
        for (int i = 0; i < mToolList.size(); i++) {
            if (mToolList.get(i).getToolType() == LOG_UPLOAD)
            {
                hadLogUpload = true;
            }
        }
        if(isLogUploadShow() && !hadLogUpload){
            Log.i(TAG, "log upload shown");
            ToolbarBean toolbarBean = new ToolbarBean();
            toolbarBean.setToolbarTitle(getString(R.string.support_log_upload_title));
            toolbarBean.setToolType(LOG_UPLOAD);
            mToolList.add(toolbarBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View root = inflater.inflate(R.layout.fragment_toolbar, container, false);
        initCategoryListView(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared static list so that a later instance starts without the old entries.
        if (mToolList != null) {
            mToolList.clear();
        }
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

    @Override
    public void refresh() {
        // Rebuilds the list from scratch, reusing the userInfo and function captured in onCreate
        // rather than fetching them again.
        mToolList.clear();
        if (isLogUploadShow()) {
            Log.i(TAG, "log upload shown");
            ToolbarBean toolbarBean = new ToolbarBean();
            // getString reads the fragment's resources, so the title is set only while the
            // fragment is not detached; a detached refresh adds the entry without a title.
            if (!isDetached()) {
                toolbarBean.setToolbarTitle(getString(R.string.support_log_upload_title));
            }
            toolbarBean.setToolType(LOG_UPLOAD);
            mToolList.add(toolbarBean);
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList,ToolbarBean.class);
        }
    }

    @Override
    public void viewUpdate(List<ToolbarBean> data) {
        // Renders from the shared mToolList, not from the data argument. An empty list hides the
        // title and indicator but is still passed to the menu so that old pages are cleared.
        if (mToolList == null || mToolList.size() == 0) {
            toolbarTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            // The indicator shows only with more than one page. For example, 3 pages show 3 dots
            // with the first selected, and 1 page hides it.
            if(mPageMenuLayout.getPageCount() > 1){
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            }else{
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing to load ahead of time for this fragment.
     */
    @Override
    public void preload() {

    }

}
