/*
 * Lets the user narrow a bug down through a fault tree and then answer that branch's questions,
 * using two stacked ListViews: one row per chosen fault-tree node and one row per question. Node
 * selections arrive as messages on mHandler, which is shared with both adapters.
 * handleFaultTreeResult removes rows at or below the new node's depth, then either appends the
 * node or loads the leaf's questions into quesList. setBugTypeId must run first, because it loads
 * fullyFaultTree, which parseString needs to resolve a draft. Drafts are written by getDraftString
 * as JSON and replayed row by row through delayed handler messages, while the other getters read
 * the rows currently shown.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.application.FaultTreeDraftBean;
import com.hihonor.crowdtestsdk.feedback.description.component.IComponent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.factory.FaultTreeFactory;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.result.ResultBase;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.BaseWidgets;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.FaultTreeAdapter;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.FaultTreeWidgets;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.QuestionAdapter;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class DescriptionSpecialFeatureComponent extends LinearLayout
        implements IComponent {

    /**
     * Message codes handled by mHandler; 100 carries a newly chosen FaultTreeBase, while 102 and
     * 103 replay saved draft selections and answers.
     */
    public static final int UPDATE_FAULT_TREE_LIST_VIEW = 100;

    public static final int LOAD_DRAFT_FAULT_TREE = 102;

    public static final int LOAD_DRAFT_QUES = 103;

    public ListView faultTreeListView;

    public ListView quesListView;

    public FaultTreeAdapter faultTreeAdapter;

    public QuestionAdapter quesAdapter;

    /**
     * Questions currently shown; quesAdapter is given this list at construction, and
     * notifyQuesListChanged passes it again after it is cleared, extended or replaced.
     */
    public List<QuestionBase> quesList = new ArrayList<>();

    /**
     * Every question of the most recently reached leaf; showNextFaultTreeNode replaces it with the
     * leaf's own list, and showNextQuesNode picks follow-up questions from it.
     */
    public List<QuestionBase> fullyQuesList = new ArrayList<>();

    /**
     * Question code to the first question object shown under that code; entries are only ever
     * added in this class, so the map keeps growing across leaves for the component's lifetime.
     */
    public Map<String, QuestionBase> fullyDisplayedQuesMap = new HashMap<>();

    /**
     * The chain of fault-tree rows, ordered from the bug-type node downward; handleFaultTreeResult
     * trims it by depth, and addFaultTree keeps fault codes unique.
     */
    public List<FaultTreeBase> faultTreeList = new ArrayList<>();

    /**
     * After loadFaultTree, the child of the cloned full tree whose code matches bugTypeId, or the
     * cloned root itself if no child matches; parseString looks up draft codes beneath it.
     */
    public FaultTreeBase fullyFaultTree;

    public List<ResultBase> resultList = new ArrayList<>();

    /**
     * The last leaf reached; it is cleared when a new selection removes rows, so stale leaf state
     * does not persist.
     */
    public FaultTreeBase lastFaultTree;

    public FaultTreeDraftBean draftBean;

    /**
     * Code of the last leaf reached; getFaultCodeList falls back to bugTypeId while it is still
     * empty.
     */
    public String faultCode;

    public int bugTypeId;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view, normally the UI thread, where the ListView children can be touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FAULT_TREE_LIST_VIEW:
                    FaultTreeBase newFaultTree = (FaultTreeBase) msg.obj;
                    handleFaultTreeResult(newFaultTree);
                    break;
                case LOAD_DRAFT_FAULT_TREE:
                    // Draft replay of fault-tree selections, one row per message: the first saved
                    // index goes to the row at arg1, then the remainder is rescheduled for the
                    // next row. For example, [2, 0, 1] sets row 0 at the first message, row 1
                    // about 50 ms later and row 2 about 50 ms after that. If the target row is not
                    // attached yet, the chain stops and the remaining indexes are dropped.
                    List<Integer> answerIntList = (List<Integer>) msg.obj;
                    FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(msg.arg1);
                    if (widgets != null) {
                        widgets.parseString(String.valueOf(answerIntList.get(0)));
                        answerIntList.remove(0);
                        if (answerIntList.size() > 0) {
                            Message delayMsg = mHandler.obtainMessage();
                            delayMsg.what = LOAD_DRAFT_FAULT_TREE;
                            delayMsg.obj = answerIntList;
                            delayMsg.arg1 = msg.arg1 + 1;
                            // The 50 ms gap gives the list time to add and lay out the next row
                            // before it is addressed by index.
                            mHandler.sendMessageDelayed(delayMsg, 50);
                        }
                    }
                    break;
                case LOAD_DRAFT_QUES:
                    // Answer i goes to question row i; rows that are not attached are skipped
                    // rather than retried.
                    List<String> answerList = (List<String>) msg.obj;
                    for (int i = 0; i < answerList.size(); i++) {
                        BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
                        if (baseWidgets != null) {
                            baseWidgets.parseString(answerList.get(i));
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Resets each attached question row's selected options before emptying the backing list; the
     * adapter is not told here, so callers follow this with notifyQuesListChanged.
     */
    private void clearQuesList() {
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            if (baseWidgets != null) {
                baseWidgets.clearPreviousOptions();
            }
        }
        quesList.clear();
    }

    /**
     * Registers the current leaf's questions by code, skipping those for which StringUtils.b
     * returns true, and keeping the first object stored for a code if one already exists. Must run
     * after dataUnified, or fresh objects would be compared against themselves.
     */
    private void addQuesIntoDisplayedMap() {
        for (QuestionBase question : fullyQuesList) {
            String quesCode = question.getQuesCode();
            if (StringUtils.b(quesCode)) {
                continue;
            }
            if (fullyDisplayedQuesMap.containsKey(quesCode)) {
                continue;
            } else {
                fullyDisplayedQuesMap.put(quesCode, question);
            }
        }
    }

    /**
     * Swaps each question of the new leaf for the object already shown under the same code, so a
     * question shared between leaves stays the same instance, along with whatever state it
     * carries. Codes not yet in the map are left unchanged.
     */
    private void dataUnified() {
        for (int i = 0; i < fullyQuesList.size(); i++) {
            String quesCode = fullyQuesList.get(i).getQuesCode();
            if (StringUtils.b(quesCode)) {
                continue;
            }
            if (!fullyDisplayedQuesMap.containsKey(quesCode)) {
                continue;
            } else {
                fullyQuesList.set(i, fullyDisplayedQuesMap.get(quesCode));
            }
        }
    }

    public DescriptionSpecialFeatureComponent(Context context) {
        this(context, null);
    }

    public DescriptionSpecialFeatureComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DescriptionSpecialFeatureComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the component layout into this LinearLayout itself, then binds the two lists; runs
     * from every constructor.
     */
    public void init() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_description_special_feature_component_ry, this);
        initView();
        L.d("BETACLUB_SDK_ALL",
                "[DescriptionSpecialFeatureComponent]init end...");
    }

    public void initView() {
        faultTreeListView = this.findViewById(R.id.description_special_feature_fault_tree_layout);
        quesListView = this.findViewById(R.id.description_special_feature_ques_layout);

        // Both adapters receive the backing lists and mHandler, so rows they create can reach the
        // same message loop.
        faultTreeAdapter = new FaultTreeAdapter(this.getContext(),
                faultTreeList, mHandler);
        faultTreeListView.setAdapter(faultTreeAdapter);

        quesAdapter = new QuestionAdapter(this.getContext(),
                quesList, mHandler);
        quesListView.setAdapter(quesAdapter);
    }

    /**
     * Setting the bug type immediately loads and filters the fault tree, so this is the call that
     * makes the component usable.
     */
    public void setBugTypeId(int bugTypeId) {
        this.bugTypeId = bugTypeId;
        loadFaultTree();
    }

    public LinkedHashMap<String, String> getVariablesParameterMap() {
        return null;
    }

    @Override
    public boolean checkInput() {
        // True as soon as any fault-tree row has a selection (checked index other than -1) or any
        // question row reports an answer; false when nothing has been touched, including when
        // there are no rows.
        for (int i = 0; i < faultTreeListView.getChildCount(); i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            if (widgets != null && widgets.getCheckedIndex() != -1) {
                return true;
            }
        }
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            if (baseWidgets != null && baseWidgets.isAnswerred()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkSendAvailable() {
        // A bug type whose tree node has no children needs no input, so sending is allowed
        // straight away.
        if (hasNoFaultTreeData()) {
            return true;
        }
        // Fault-tree rows are checked before questions, and only the first problem found is
        // reported: a toast joins the prompt string with that row's title, and false is returned.
        for (int i = 0; i < faultTreeListView.getChildCount(); i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            if (widgets != null) {
                if (widgets.getCheckedIndex() == -1) {
                    String msg = getContext().getString(R.string.pls_anwser)
                            .concat(widgets.getTitle());
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Only questions marked required must be answered; optional ones can stay blank.
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            if (baseWidgets != null && baseWidgets.isRequired() && !baseWidgets.isAnswerred()) {
                String msg = getContext().getString(R.string.pls_anwser)
                        .concat(baseWidgets.getTitle());
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Check whether the root fault tree has an empty child fault tree list.
     */
    private boolean hasNoFaultTreeData() {
        // True only when the first row has a non-null but empty child list. An empty row list or a
        // null child list both give false, so checkSendAvailable goes on to validate the rows.
        if (!faultTreeList.isEmpty()) {
            FaultTreeBase treeBase = faultTreeList.get(0);
            List<FaultTreeBase> childList = treeBase.getChildTreeList();
            return childList != null && childList.isEmpty();
        }
        return false;
    }

    public String getDraftString() {
        L.i("BETACLUB_SDK_ALL", "[DescriptionCommunicationComponent.getDraftString]start...");
        draftBean = new FaultTreeDraftBean();
        List<String> faultCodeList = new ArrayList<>();
        List<Integer> faultCheckedList = new ArrayList<>();
        // Walks the attached rows in order, saving each row's fault code and checked index (-1
        // when nothing is chosen) at matching positions, which is the layout parseString and the
        // handler replay expect.
        for (int i = 0; i < faultTreeListView.getChildCount(); i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            FaultTreeBase treeBase = widgets.getFaultTree();
            faultCodeList.add(treeBase.getFaultCode());
            faultCheckedList.add(widgets.getCheckedIndex());
        }
        draftBean.setFaultCodeList(faultCodeList);
        draftBean.setFaultCheckedList(faultCheckedList);

        List<String> answerList = new ArrayList<>();
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            answerList.add(baseWidgets.getAnswer());
        }

        draftBean.setAnswerList(answerList);

        Gson gson = new Gson();
        // Serializes with Gson through the NBSGsonInstrumentation wrapper; the JSON is what
        // parseString reads back.
        String draftStr = NBSGsonInstrumentation.toJson(gson, draftBean);
        L.i("BETACLUB_SDK_ALL", "[DescriptionCommunicationComponent.getDraftString]draft string :" + draftStr);
        return draftStr;
    }

    public void parseString(String draftStr) {
        L.i("BETACLUB_SDK_ALL", "[DescriptionSpecialFeatureComponent.parseString]start...");
        Gson gson = new Gson();
        // A draft that Gson parses to null, or one without fault codes, is ignored and leaves the
        // current rows untouched.
        draftBean = NBSGsonInstrumentation.fromJson(gson, draftStr, FaultTreeDraftBean.class);
        if (draftBean == null) {
            L.i("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.parseString]draftBean null!");
            return;
        }
        List<String> faultCodeList = draftBean.getFaultCodeList();
        List<Integer> faultCheckedList = draftBean.getFaultCheckedList();
        List<String> answerList = draftBean.getAnswerList();
        if (faultCodeList == null || faultCodeList.isEmpty()) {
            L.i("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.parseString]fault tree list is null or empty!");
            return;
        }

        if (faultCodeList.size() < 1 && (answerList == null || answerList.isEmpty())) {
            L.i("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.parseString]No fault tree or ques " +
                            "answered!");
            return;
        }
        // Only the first saved code is resolved directly, as a child of fullyFaultTree via
        // FaultTreeFactory. If it is found, it becomes a row and is removed from the local code
        // list. Later rows exist only if replaying the saved selections creates them.
        FaultTreeBase niceFaultTreeFactory = fullyFaultTree;
        String otherFaultTreeCode = "";
        //Build fault tree firstly.
        if (niceFaultTreeFactory != null) {
            //The first fault tree is a rootTree.
            String rootTreeCode = niceFaultTreeFactory.getFaultCode();
            if (rootTreeCode.equalsIgnoreCase(faultCodeList.get(0))) {
                if (faultCodeList.isEmpty()) {
                    return;
                }
                otherFaultTreeCode = faultCodeList.get(0);
            } else {
                otherFaultTreeCode = faultCodeList.get(0);
            }
            FaultTreeBase subFaultTree = FaultTreeFactory.getChildFaultTreeByCode(niceFaultTreeFactory,
                    otherFaultTreeCode);
            if (subFaultTree != null) {
                addFaultTree(subFaultTree);
                faultCodeList.remove(0);
            }
        }

        notifyFaultTreeListChanged();
        // The rebuilt rows are shown first, then selections and answers are applied after a delay,
        // once the lists have had time to lay out their children.
        sendResultDelayMsg(faultCheckedList, answerList);
    }

    public String getFinalSelectLogId() {
        // The last attached row is the deepest chosen node, so its log id stands for the whole
        // path; with no rows, the result is an empty string.
        int faultTreeCount = faultTreeListView.getChildCount();
        if (faultTreeCount > 0) {
            FaultTreeWidgets treeWidgets = (FaultTreeWidgets)
                    faultTreeListView.getChildAt(faultTreeCount - 1);
            FaultTreeBase finalFaultTree = treeWidgets.getFaultTree();
            return finalFaultTree.getLogId();
        }
        return "";
    }

    public String getQuesSummeryPrefix() {
        StringBuilder finalResultBuilder = new StringBuilder();
        int faultTreeCount = faultTreeListView.getChildCount();
        if (faultTreeCount == 0) {
            return "";
        }
        // Builds the path as 【first tree name/option/option…】. For example, rows for "Camera" with
        // chosen options "Photo" and "Blur" give 【Camera/Photo/Blur】; the name comes only from row
        // 0, and every row adds a slash and its option.
        finalResultBuilder.append("【");
        for (int i = 0; i < faultTreeCount; i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            if (i == 0) {
                String firstTreeName = widgets.getFaultTree().getFaultName();
                finalResultBuilder.append(firstTreeName);
            }
            finalResultBuilder.append("/");
            finalResultBuilder.append(widgets.getCheckOptionString());
        }
        finalResultBuilder.append("】");
        return finalResultBuilder.toString();
    }

    public String getSpecialFeatureDescription() {
        StringBuilder descriptionBuilder = new StringBuilder();
        // Each row becomes "title : answer" followed by two line breaks, so entries are separated
        // by a blank line; fault-tree rows come before question rows.
        for (int i = 0; i < faultTreeListView.getChildCount(); i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            String questionCode = widgets.getTitle();
            String answer = widgets.getCheckOptionString();
            descriptionBuilder.append(questionCode);
            descriptionBuilder.append(" : ");
            descriptionBuilder.append(answer);
            descriptionBuilder.append('\n');
            descriptionBuilder.append("\n");
        }
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            String questionCode = baseWidgets.getTitle();
            String answer = baseWidgets.getCheckOptionString();
            descriptionBuilder.append(questionCode);
            descriptionBuilder.append(" : ");
            descriptionBuilder.append(answer);
            descriptionBuilder.append('\n');
            descriptionBuilder.append("\n");
        }
        return descriptionBuilder.toString();
    }

    /**
     * The first message carries no arg1, so replay starts at row 0; fault-tree selections start at
     * 500 ms and answers at 1000 ms, leaving time for the rows they target to appear.
     */
    public void sendResultDelayMsg(List<Integer> faultCheckedList, List<String> answerList) {
        Message faultMsg = new Message();
        faultMsg.what = LOAD_DRAFT_FAULT_TREE;
        faultMsg.obj = faultCheckedList;
        mHandler.sendMessageDelayed(faultMsg, 500);

        // Answers are scheduled only when there are any; an empty list sends no message 103.
        if (answerList.size() > 0) {
            Message quesMsg = new Message();
            quesMsg.what = LOAD_DRAFT_QUES;
            quesMsg.obj = answerList;
            mHandler.sendMessageDelayed(quesMsg, 1000);
        }
    }

    /**
     * Initializes the factory's shared tree, then works on a clone, so the filtering and selection
     * state changed here stay off FaultTreeFactory.allFaultTree itself.
     */
    public void loadFaultTree() {
        FaultTreeFactory.initAllFaultTree(AppContext.getContext());
        FaultTreeBase allTree = FaultTreeFactory.allFaultTree;
        if (allTree == null) {
            L.d("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.loadFaultTree]FaultTreeFactory.allFaultTree " +
                            "is null!");
            return;
        }

        fullyFaultTree = allTree.clone();

        boolean hasMatchBT = false;
        if (fullyFaultTree.hasChild()) {
            List<FaultTreeBase> treeList = fullyFaultTree.getChildTreeList();
            for (FaultTreeBase treeBase : treeList) {
                // A child matches when its fault code equals the bug type id as text, ignoring
                // case; for bugTypeId 12 the child with code "12" becomes fullyFaultTree and the
                // first row.
                if (String.valueOf(bugTypeId).equalsIgnoreCase(treeBase.getFaultCode())) {
                    fullyFaultTree = treeBase;
                    hasMatchBT = true;
                    addFaultTree(fullyFaultTree);
                    faultTreeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Posts NotifyUiEvent(1) on a match and NotifyUiEvent(0) otherwise. A matched node with an
        // empty child list then posts a second event with 0, so subscribers receive 1 followed by
        // 0.
        if (hasMatchBT) {
            EventBus.getDefault().post(new NotifyUiEvent(1));
        } else {
            L.d("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.loadFaultTree]No matched bug type!");
            EventBus.getDefault().post(new NotifyUiEvent(0));
        }

        if (hasNoFaultTreeData()) {
            L.d("BETACLUB_SDK_ALL",
                    "[DescriptionSpecialFeatureComponent.loadFaultTree]has No FaultTree Data!");
            EventBus.getDefault().post(new NotifyUiEvent(0));
        }
    }

    /**
     * Ignores null and any node whose fault code matches an existing row, ignoring case. The
     * adapter is not notified here, so callers refresh the list themselves.
     */
    public void addFaultTree(FaultTreeBase otherBase) {
        if (otherBase == null) {
            return;
        }
        boolean isRepeat = false;
        for (FaultTreeBase tree : faultTreeList) {
            if (tree.getFaultCode().equalsIgnoreCase(otherBase.getFaultCode())) {
                isRepeat = true;
                break;
            }
        }
        if (!isRepeat) {
            faultTreeList.add(otherBase);
        }
    }

    /**
     * Hands the current list to the adapter, then resizes the ListView so every row fits without
     * scrolling inside its parent.
     */
    public void notifyFaultTreeListChanged() {
        faultTreeAdapter.setData(faultTreeList);
        setListViewHeightBasedOnChildren(faultTreeListView);
    }

    public void notifyQuesListChanged() {
        quesAdapter.setData(quesList);
        setListViewHeightBasedOnChildren(quesListView);
    }

    @Override
    public void onDestroy() {
        // Only question rows receive onDestroy; fault-tree rows get no teardown call here.
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            if (baseWidgets != null) {
                baseWidgets.onDestroy();
            }
        }
        L.i("BETACLUB_SDK_ALL",
                "[DescriptionSpecialfeatureComponent.onDestroy]executed!");
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int heightPixels = wm.getDefaultDisplay().getHeight();

        // Each item view is built through the adapter, reusing the attached child at that position
        // when there is one, and measured with no height limit so its full natural height is
        // added.
        for (int i = 0; i < count; i++) {
            View listItem =
                    listAdapter.getView(i, listView.getChildAt(i), listView);
            if (listItem != null) {
                listItem.measure(MeasureSpec.makeMeasureSpec(listView.getWidth(),
                        MeasureSpec.UNSPECIFIED), MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        //ListView param
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // The row heights are summed, and divider heights are added based on the attached child
        // count. For example, three 100 px rows with a 2 px divider and three attached children
        // give 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getChildCount()
                - 1));

        // set margins to views
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) params;
        // The cast requires the parent's LayoutParams to be MarginLayoutParams, or it throws a
        // ClassCastException; the margins are 10 px, not dp.
        mlp.setMargins(0, 10, 0, 10);

        listView.setLayoutParams(params);
        // On API 21 and later, nested scrolling is switched off so the fully expanded list does
        // not take part in nested scrolling itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(false);
        }
    }

    public void handleFaultTreeResult(FaultTreeBase newFaultTree) {
        if (newFaultTree == null) {
            Log.w("BETACLUB_SDK_ALL",
                    "[DescriptionCommunicationComponent.handleFaultTreeResult]Param is " +
                            "null!!");
            return;
        }
        //判断是否需要清空问题列表
        if (quesList != null && !quesList.isEmpty()) {
            clearQuesList();
            notifyQuesListChanged();
        }

        //判断是否需要清空或重置故障树
        boolean isFaultTreeClear = false;
        // Every row at the new node's depth or deeper is cleared and removed, since a new choice
        // replaces that level and everything below it. For example, rows at depths 1, 2 and 3 with
        // a new node at depth 2 leave only the depth 1 row. The iterator's remove avoids a
        // ConcurrentModificationException.
        int curDepth = newFaultTree.getDepth();
        Iterator<FaultTreeBase> faultTreeIterator = faultTreeList.iterator();
        while (faultTreeIterator.hasNext()) {
            FaultTreeBase treeBase = faultTreeIterator.next();
            int depth = treeBase.getDepth();
            if (curDepth <= depth) {
                isFaultTreeClear = true;
                treeBase.clear();
                faultTreeIterator.remove();
            }
        }
        // A removed leaf no longer applies, so the last leaf reached is cleared as well.
        if (isFaultTreeClear && lastFaultTree != null) {
            lastFaultTree.clear();
        }
        showNextFaultTreeNode(newFaultTree);
        notifyFaultTreeListChanged();
    }

    /**
     * A node with children is marked selected and added as the next row; a leaf ends the path and
     * supplies the questions instead.
     */
    public void showNextFaultTreeNode(FaultTreeBase newFaultTree) {
        if (newFaultTree.hasChild()) {
            newFaultTree.setSelected(true);
            addFaultTree(newFaultTree);
        } else {
            lastFaultTree = newFaultTree;
            faultCode = lastFaultTree.getFaultCode();
            fullyQuesList = newFaultTree.getQuesList();
            if (fullyQuesList != null && !fullyQuesList.isEmpty()) {
                // Previously shown instances are substituted first, then all questions are
                // appended to quesList, and only then are new codes registered.
                dataUnified();
                quesList.addAll(fullyQuesList);
                addQuesIntoDisplayedMap();
                notifyQuesListChanged();
            }
        }
    }

    /**
     * An answered question drops every question after it. For example, with five questions and the
     * second answered, the last three are flagged needClear and quesList keeps two. A question not
     * in the list gives indexOf -1, so every question is flagged and the list becomes empty.
     */
    public void handleQuesResult(QuestionBase result) {
        if (result == null) {
            Log.d("BETACLUB_SDK_ALL",
                    "[DescriptionCommunicationComponent.handleQuesResult]Param is null!!");
            return;
        }

        if (FaultTreeFactory.hasQuesAnswered(result)) {
            int selectIndex = quesList.indexOf(result);
            //Abandon the questions after the answered one.
            int startPos = selectIndex + 1;
            for (int i = startPos; i < quesList.size(); i++) {
                QuestionBase temp = quesList.get(i);
                temp.setNeedClear(true);
            }
            // subList returns a view backed by the earlier list, and the adapter keeps the earlier
            // list until notifyQuesListChanged is called.
            quesList = quesList.subList(0, startPos);
        }
    }

    /**
     * Adds follow-up questions for each selected option. Options listing next-question ids add
     * every matching question from fullyQuesList not already shown. Options without ids add at
     * most one new question per content item, the first not yet shown. The adapter is not notified
     * here.
     */
    private void showNextQuesNode(QuestionBase result) {
        QuesContent quesContent = result.getQuesContent();
        if (quesContent == null) {
            Log.w("BETACLUB_SDK_ALL",
                    "[DescriptionCommunicationComponent.showNextQuesNode]quesContent null!");
            return;
        }
        List<QuesContentItem> quesContentItemList = quesContent.getContentItemList();
        if (quesContentItemList != null) {
            for (QuesContentItem contentItem : quesContentItemList) {
                List<OptionItem> optionItemList = contentItem.getOptionItems();
                boolean hasSameQues = false;
                for (OptionItem item : optionItemList) {
                    if (item.isSelected()) {
                        List<Integer> nxtQuesList = item.getNextQuesList();
                        if (nxtQuesList != null && !nxtQuesList.isEmpty()) {
                            for (QuestionBase question : fullyQuesList) {
                                if (nxtQuesList.contains(question.getId())) {
                                    if (!quesList.contains(question)) {
                                        quesList.add(question);
                                    }
                                }
                            }
                        } else if (!hasSameQues) {
                            for (QuestionBase question : fullyQuesList) {
                                if (!quesList.contains(question)) {
                                    quesList.add(question);
                                    hasSameQues = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always returns one code: the leaf's code, or the bug type id as text when no leaf has been
     * reached. That fallback is written back into faultCode.
     */
    public List<String> getFaultCodeList() {
        List<String> faultCodeList = new ArrayList<>();
        L.i("BETACLUB_SDK_ALL",
                "[DescriptionCommunicationComponent.getFaultCodeList]org:" + faultCode);
        if (TextUtils.isEmpty(faultCode)) {
            faultCode = String.valueOf(bugTypeId);
        }
        L.i("BETACLUB_SDK_ALL",
                "[DescriptionCommunicationComponent.getFaultCodeList]real:" + faultCode);
        faultCodeList.add(faultCode);
        return faultCodeList;
    }

    public List<String> getFaultTreeCodeList() {
        List<String> faultCodeList = new ArrayList<>();
        for (int i = 0; i < faultTreeListView.getChildCount(); i++) {
            FaultTreeWidgets widgets = (FaultTreeWidgets) faultTreeListView.getChildAt(i);
            FaultTreeBase treeBase = widgets.getFaultTree();
            faultCodeList.add(treeBase.getFaultCode());
        }
        // Row codes are followed by the leaf code, which is null if no leaf was reached, and then
        // by each question row's code.
        faultCodeList.add(faultCode);
        for (int i = 0; i < quesListView.getChildCount(); i++) {
            BaseWidgets baseWidgets = (BaseWidgets) quesListView.getChildAt(i);
            faultCodeList.add(String.valueOf(baseWidgets.getQuesBase().getQuesCode()));
        }
        return faultCodeList;
    }

    /**
     * Reuses the resultList field: it is cleared on every call and filled with one converted
     * result per displayed question, in order. A later call therefore empties the list returned
     * earlier.
     */
    public List<ResultBase> getResultList() {
        if (resultList.size() != 0) {
            resultList.clear();
        }
        for (QuestionBase ques : quesList) {
            ResultBase resultBase = FaultTreeFactory.transferQuestionToResponse(ques);
            resultList.add(resultBase);
        }
        return resultList;
    }
}
