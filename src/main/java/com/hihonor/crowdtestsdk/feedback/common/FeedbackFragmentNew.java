/*
 * Shows the list of feedback issue types as a tappable list and opens the description screen for
 * the type the user picks. The list is built by startWork: it picks an issue-type resource for the
 * stored product type, has IssueTypeParser parse it, then merges those common types with the
 * children of the fault tree. Views and data are cached on one shared fragment instance, so
 * onCreateView runs before onActivityCreated, which sets the context and calls startWork. Clicks
 * then read the adapter item and feedbackParam, both set during that setup.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.feedback.description.common.SpecialFeatureDescriptionActivity;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.factory.FaultTreeFactory;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.home.HomeActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.ChoiceFeedBackActivity;
import com.hihonor.crowdtestsdk.utils.CommonRecyclerAdapter;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class FeedbackFragmentNew extends BaseFragment implements CommonRecyclerAdapter.OnItemClickListener {
    /**
     * Created eagerly and returned by getInstance, so every caller shares this one fragment along
     * with its cached rootView and adapter.
     */
    public static FeedbackFragmentNew instance = new FeedbackFragmentNew();
    public NBSTraceUnit _nbs_trace;
    public View rootView;
    public RecyclerView rvFeedBack;
    public FeedBackAdapter feedBackAdapter;
    /**
     * Set from getActivity in onActivityCreated; startWork and onItemClick both rely on it being
     * set first.
     */
    public Activity context;

    // Record all input parameters
    public FeedbackParams feedbackParam;

    /**
     * Get the instance of {@link FeedbackFragmentNew}.
     * {@link FeedbackFragmentNew} is a single instance.
     *
     * @return return the instance of {@link FeedbackFragmentNew}
     */
    public static FeedbackFragmentNew getInstance() {
        return instance;
    }


    /**
     * Builds one IssueType per child of a clone of the full fault tree, taking the code, name, log
     * id and sort from the child and the image from the common issue type with the same id.
     * Returns an empty list if the tree is null, or if it has no children.
     */
    private List<IssueType> getTransferFaultTree() {
        // load common issue type
        List<IssueType> issueTypeList = IssueTypeParser.getInstance().getCommonIssueType();
        // load transfer fault tree
        List<IssueType> transferList = new ArrayList<>();
        FaultTreeFactory.initAllFaultTree(AppContext.getContext());
        FaultTreeBase allFaultTree = FaultTreeFactory.allFaultTree;
        // Bails out with an empty list, so the adapter still gets a non-null list to show.
        if (allFaultTree == null) {
            L.d("BETACLUB_SDK_ALL", "[DescriptionSpecialFeatureComponent.loadFaultTree]" + "" + "" +
                    "FaultTreeFactory.allFaultTree is null!");
            return new ArrayList<>();
        }
        // Works on a clone, so the changes below do not touch the shared FaultTreeFactory tree.
        allFaultTree = allFaultTree.clone();
        int productType = PreferenceUtils.getProductType();
        if (allFaultTree != null && allFaultTree.hasChild()) {

            for (FaultTreeBase fb : allFaultTree.getChildTreeList()) {
                String bugTypeId = fb.getFaultCode();
                IssueType issueType = new IssueType();
                for (IssueType common : issueTypeList) {
                    // Matches on the decimal string of the common id, ignoring case, against the
                    // fault code; only the first match is used because of the break.
                    if (String.valueOf(common.getBugTypeId()).equalsIgnoreCase(bugTypeId)) {
                        // Only product type 10 takes its description from the common entry; other
                        // types set it from the tree below.
                        if (productType == 10) {
                            issueType.setDesc(common.getDesc());
                        }
                        issueType.setImageId(common.getImageId());
                        break;
                    }
                }
                // Integer.parseInt throws NumberFormatException if a fault code is not a plain
                // integer.
                issueType.setBugTypeId(Integer.parseInt(fb.getFaultCode()));
                issueType.setTitle(fb.getFaultName());
                // Example: type 1 or 14 uses getFaultDesc, type 10 keeps the common description
                // (or none if no code matched), and any other type, such as 6, uses getTitle.
                if (productType == 1 || productType == 14) {
                    issueType.setDesc(fb.getFaultDesc());
                } else if (productType != 10) {
                    issueType.setDesc(fb.getTitle());
                }
                issueType.setLogId(fb.getLogId());
                issueType.setSort(fb.getSort());
                transferList.add(issueType);
            }

            // sort the transferList by the sort attribute ascending
            Collections.sort(transferList, new Comparator<IssueType>() {
                @Override
                public int compare(IssueType lhs, IssueType rhs) {
                    // Orders by the sort value, smallest first, so sorts 3, 1, 2 come out as 1, 2,
                    // 3.
                    return lhs.getSort() - rhs.getSort();
                }
            });
        }
        return transferList;
    }

    /**
     * Maps a product type to an index in the product-type resource array and returns the resource
     * id stored there, or 0 if that entry holds no resource. Example: type 13 or 19 reads index 5,
     * and any unlisted type, such as 3, falls to index 0.
     */
    private int parseId(int productType, TypedArray typeArray) {
        switch (productType) {
            case 6:
                return typeArray.getResourceId(2, 0);
            case 13:
            case 19:
                return typeArray.getResourceId(5, 0);
            case 11:
                return typeArray.getResourceId(4, 0);
            case 10:
                return typeArray.getResourceId(3, 0);
            case 14:
            case 20:
                return typeArray.getResourceId(8, 0);
            case 12:
            case 15:
                return typeArray.getResourceId(6, 0);
            case 9:
            case 16:
                return typeArray.getResourceId(1, 0);
            case 2:
            case 18:
                return typeArray.getResourceId(7, 0);
            case 1:
            default:
                return typeArray.getResourceId(0, 0);
        }
    }

    /**
     * Used in place of parseId when CrowdTestApi reports the oversea build; it reads index 0 of
     * the oversea array.
     */
    private int parseIdOversea(int productType, TypedArray typeArray) {
        return productType != 1 ? typeArray.getResourceId(0, 0) : typeArray.getResourceId(0, 0);
    }

    /**
     * Initializes the view of feedback fragment.
     *
     * @param rootView root view
     */
    @Override
    public void initView(View rootView) {
        // initialize RecyclerView feedback type list
        rvFeedBack = (RecyclerView) rootView.findViewById(R.id.rv_feed_back);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        context = activity;
        if (context instanceof HomeActivity) {
            if(((HomeActivity) context).getCurrentPageIndex() == 0){
                startWork();
            }
            feedbackParam = ((HomeActivity) context).getFeedbackParam();
        } else {
            startWork();
            feedbackParam = SdkConstants.feedbackParam;
        }
    }

    /**
     * Initializes a fragment that’s part of an activity's layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Paired with fragmentOnCreateViewEnd just before the return, so the trace session
        // brackets the whole view setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew", container);
        // The cached view is reused on later calls. It is first removed from its old parent,
        // because a view can have only one parent at a time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_feedback_new_ry, container, false);
            initView(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew");
        return view;

    }

    /**
     * RecyclerView click listener to evoke {@link SpecialFeatureDescriptionActivity}.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Relies on startWork having created feedBackAdapter; the position indexes the sorted list
        // of issue types.
        IssueType issueType = feedBackAdapter.getItem(position);
        Intent intent = new Intent(context, SpecialFeatureDescriptionActivity.class);
        intent.putExtra("BugType", issueType.getBugTypeId());
        intent.putExtra("feedbackTile", issueType.getTitle());
        // Opening from ChoiceFeedBackActivity marks the request as task-bound, and that host is
        // finished once the next screen starts, so back does not return to the chooser.
        if (context instanceof ChoiceFeedBackActivity) {
            intent.putExtra("taskBind", true);
        }
        intent.putExtra("FEEDBACK_PARAMS", feedbackParam);
        this.startActivity(intent);
        // finish the current activity after starting the next activity
        if (context instanceof ChoiceFeedBackActivity) {
            getActivity().finish();
        }
    }

    /**
     * Tell the auto-generated code the fragment’s visibility.
     *
     * @param isVisibleToUser visible or not
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FeedbackFragmentNew.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        // Always false, so a back press is never consumed here.
        return false;
    }


    @Override
    public void startWork() {
        //Judge product type
        int productType = PreferenceUtils.getProductType();
        L.d("BETACLUB_SDK_ALL", "[FeedbackFragment.startWork]" + "productType: " + productType);
        // Get the product type array
        TypedArray typeArray = context.getResources().obtainTypedArray(
                CrowdTestApi.getInstance().isOverseaVersion()
                        ? R.array.sdk_product_types_xml_oversea
                        : R.array.sdk_product_types_xml);
        // Chooses the same oversea or domestic branch as the resource array above, so the index is
        // read from the matching array.
        int id = CrowdTestApi.getInstance().isOverseaVersion() ? parseIdOversea(productType, typeArray)
                : parseId(productType, typeArray);
        // Parse FeedBackTypeList
        IssueTypeParser.getInstance().parseIssueType(context, id);
        // The TypedArray is recycled only after the resource id has been read from it, since it
        // cannot be read once recycled.
        typeArray.recycle();
        // Get adapter for feedback type list
        feedBackAdapter = new FeedBackAdapter(getContext(), getTransferFaultTree());
        rvFeedBack.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFeedBack.setAdapter(feedBackAdapter);
        // Set the onClick listener
        feedBackAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override below calls the trace session around the super call, so begin
        // and end stay paired for every fragment callback.
        NBSTraceEngine.startTracingInFragment(FeedbackFragmentNew.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(FeedbackFragmentNew.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FeedbackFragmentNew.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(FeedbackFragmentNew.class.getName(), "com.hihonor" +
                ".crowdtestsdk.feedback.common.FeedbackFragmentNew");
    }
}
