/*
 * Lists hot questions as RecyclerView rows of titles, and tapping a row opens WebViewActivity with
 * that item's URL and title. Items come from FindProblemKnowTask instances that share one static
 * list and lock across every HotAskFragment. The first task is built in onCreate and runs once the
 * list view is set up, and refresh runs a new one. viewUpdate hands the shared list to the adapter
 * and hides the section title when the list is empty.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.view.CustomDecoration;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@NBSInstrumented
public class HotAskFragment extends UpdatableFragment<ProblemKnowBean> {

    /**
     * Static, so it is shared by every instance and task, and viewUpdate reads this list rather
     * than its argument.
     */
    private static List<ProblemKnowBean> mProblemKnowList = new ArrayList<>();

    /**
     * Fair read-write lock passed along with the list to every FindProblemKnowTask, and this class
     * never locks it directly.
     */
    private static ReadWriteLock problemKnownReadWriteLock = new ReentrantReadWriteLock(true);

    private View problemsTitle;
    private RecyclerView mProblemListView;
    private BaseQuickAdapter<ProblemKnowBean, BaseViewHolder> mProblemAdapter = null;

    /**
     * The class keeps its own task fields, and refresh assigns a new task each time because an
     * AsyncTask runs only once.
     */
    private AsyncTask problemKnowRequesTask;
    private AsyncTask refreshProblemKnowTask;

    public HotAskFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        problemKnowRequesTask = new FindProblemKnowTask(getActivity(), problemKnownReadWriteLock, mProblemKnowList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        View view = inflater.inflate(R.layout.fragment_hot_ask, container, false);
        initProblemListView(view);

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

    private void initProblemListView(View view) {
        problemsTitle = view.findViewById(R.id.problems_title);
        mProblemListView = view.findViewById(R.id.rv_problem_list);
        // With vertical scrolling switched off here and nested scrolling disabled below, the list
        // never scrolls by itself.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mProblemListView.setLayoutManager(mLayoutManager);
        CustomDecoration problemItemDecoration = new CustomDecoration(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The divider drawable is taken from a colour resource.
        problemItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.magic_support_color_divider_horizontal));
        mProblemListView.addItemDecoration(problemItemDecoration);
        mProblemAdapter = new BaseQuickAdapter<ProblemKnowBean, BaseViewHolder>(R.layout.activity_problem_item_list) {

            @Override
            public void convert(BaseViewHolder helper, ProblemKnowBean item) {
                // Html.fromHtml(...).toString() drops the markup so the title shows as plain text,
                // and the click handler converts the title extra the same way.
                helper.setText(R.id.tv_title, Html.fromHtml(item.getKnowledgeTitle()).toString());
            }
        };
        mProblemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The bounds check skips positions beyond the adapter's data and the null check skips
            // a missing item, so in either case nothing opens.
            if (position < adapter.getData().size()) {
                ProblemKnowBean problemKnowBean = mProblemAdapter.getItem(position);
                if (problemKnowBean != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", problemKnowBean.getUrl());
                    intent.putExtra("titleName", Html.fromHtml(problemKnowBean.getKnowledgeTitle()).toString());
                    // setFlags replaces any existing flags. SINGLE_TOP reuses a WebViewActivity
                    // already at the top of the task instead of stacking a copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        mProblemListView.setAdapter(mProblemAdapter);
        mProblemListView.setNestedScrollingEnabled(false);
        // Runs only after the title view and adapter are in place, since viewUpdate uses both.
        problemKnowRequesTask.execute();
    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // The shared list is not cleared first, so the new task starts from whatever the list
        // already holds.
        refreshProblemKnowTask = new FindProblemKnowTask(getActivity(), problemKnownReadWriteLock, mProblemKnowList);
        refreshProblemKnowTask.execute();
    }

    @Override
    public void viewUpdate(List<ProblemKnowBean> itemList) {
        // The title is hidden for an empty list, but the adapter still receives that list below so
        // old rows go away.
        if (mProblemKnowList == null || mProblemKnowList.size() == 0) {
            problemsTitle.setVisibility(View.GONE);
        } else {
            problemsTitle.setVisibility(View.VISIBLE);
        }
        mProblemAdapter.setList(mProblemKnowList);
        // A full notify redraws every row after the list is handed to the adapter.
        mProblemAdapter.notifyDataSetChanged();
    }
}
