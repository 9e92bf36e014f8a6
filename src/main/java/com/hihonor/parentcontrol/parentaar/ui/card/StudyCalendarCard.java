/*
 * Card listing the bound child's study tasks for today, fed by StudyTaskList events. Events can
 * arrive before the view exists. refresh always stores the event, updateCard ignores it until
 * createCardView has built the views and set initFinished, and createCardView then replays the
 * stored event. Each update switches between an empty layout (description plus its own add button)
 * and a non-scrolling task list with a second add button. Both add buttons send the bound
 * account's user id and IM id in a Bundle to the edu API obtained from ParentControlClientUtil.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTaskList;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyCalendarAdapter;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * study calendar card
 */
@NBSInstrumented
public class StudyCalendarCard extends BaseCard {
    private static final String TAG = "StudyCalendarCard";

    /**
     * Set in the constructor, then replaced in createCardView by the inflated view's context,
     * which initView and loadTaskAdapter use.
     */
    private Context context;
    private CardLayoutBinder.CardBuilder cardBuilder;

    private HwTextView descText;

    private HwButton addTaskButton;

    private HwButton addTaskEmptyButton;

    private HwRecyclerView studyRecycler;

    private List<StudyTask> taskList = new ArrayList<>();

    /**
     * Latest event received through refresh, kept so createCardView can apply it once the views
     * exist.
     */
    private StudyTaskList studyEvent;

    /**
     * Becomes true only in createCardView after initView has run; until then updateCard returns
     * without touching any view.
     */
    private boolean initFinished = false;

    public StudyCalendarCard(CardLayoutBinder.CardBuilder cardBuilder, Context context) {
        super(cardBuilder);
        // With a null argument, construction stops here: context and cardBuilder stay null, no
        // title or icon is set, and the sort order is not loaded.
        if (cardBuilder == null || context == null) {
            Logger2.error(TAG, "StudyCalendarCard -> null para");
            return;
        }
        this.context = context;
        this.cardBuilder = cardBuilder;
        this.cardTitle = this.context.getString(R.string.assistant_today_tasks);
        // Icon, card type and title go on the shared builder; the min and max values below are
        // passed to it unchanged.
        this.cardBuilder.setIcon(R.drawable.icsvg_icon_study_overview)
                .setCardType(4096)
                .setTitle(this.cardTitle);
        this.cardBuilder.setMinValue(0.0f);
        this.cardBuilder.setMaxValue(2147483648f);

        loadSortOrder();
    }

    @Override
    public void loadSortOrder() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();

        // Sort order is read under the sp_study_calendar key, scoped to the cached user and IM id,
        // defaulting to 0.
        this.sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                SharedPreferencesUtils.getDefaultString(context, R.string.sp_study_calendar),
                0);
    }

    @Override
    public void refresh(BaseEvent2 event) {
        Logger2.debug(TAG, "refresh StudyCalendarCard");
        // The cast needs callers to pass a StudyTaskList; any other BaseEvent2 subtype throws
        // ClassCastException. The event is stored before updateCard, so it survives the view not
        // yet existing.
        this.studyEvent = (StudyTaskList) event;
        updateCard(this.studyEvent);
    }

    @Nullable
    @Override
    public View createCardView() {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            // No inflater means no view, and initFinished stays false, so later events are only
            // stored.
            return null;
        }
        // Inflated without a parent, so the caller attaches the returned view.
        View cardView = inflater.inflate(R.layout.item_study_calendar, null);
        this.context = cardView.getContext();
        initView(cardView);
        initFinished = true;
        // Applies any event that arrived before the view existed; if none did, the null event
        // leads to the empty layout.
        updateCard(this.studyEvent);
        return cardView;
    }

    /**
     * A card click only checks for a logged-in user and logs; it opens nothing.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (context == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        if (TextUtils.isEmpty(userId)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Logger2.debug(TAG, "onClick");
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView(View cardView) {
        if (this.context == null) {
            Logger2.error(TAG, "initView -> get null context");
            return;
        }

        studyRecycler = cardView.findViewById(R.id.recycler_study);
        // Scrolling is disabled on both axes, so the list lays out all rows inside the card.
        // Default row params are full width and wrap the content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        studyRecycler.setLayoutManager(layoutManager);
        View llStudyCal = cardView.findViewById(R.id.ll_study_cal);
        HwImageView calendarIcon = llStudyCal.findViewById(R.id.study_hwimg);
        calendarIcon.setBackground(UiUtils2.createIconDrawable(context, R.drawable.icsvg_public_note_filled));
        com.hihonor.uikit.hwtextview.widget.HwTextView titleText = llStudyCal.findViewById(R.id.stduy_hwtv);
        titleText.setText(cardTitle);

        descText = cardView.findViewById(R.id.tv_desc);
        addTaskButton = cardView.findViewById(R.id.btn_add_task);
        addTaskEmptyButton = cardView.findViewById(R.id.btn_add_task_empty);
        addTaskButton.setText(context.getResources().getText(R.string.sp_add_task));
        // This handler and the empty-state one below do the same thing, so a task can be added
        // from either layout.
        addTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
                // Without a current bound account, nothing is sent.
                if (bindAccountInfo == null) {
                    Logger2.error(TAG, "onItemClick-> curBindAccountInfo is null");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle data = new Bundle();
                data.putString("bindUserId", bindAccountInfo.getUserId());
                data.putString("imId", bindAccountInfo.getImId());
                IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                // If ParentControlClientUtil has no edu API, the click is logged at info level and
                // dropped.
                if (eduApi == null) {
                    Logger2.info(TAG, "eduApi == null");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The action name "add_new_study_task" and the bundle with bindUserId and imId are
                // handed to the edu API.
                eduApi.l("add_new_study_task", data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        addTaskEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
                if (bindAccountInfo == null) {
                    Logger2.error(TAG, "onItemClick-> curBindAccountInfo is null");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle data = new Bundle();
                data.putString("bindUserId", bindAccountInfo.getUserId());
                data.putString("imId", bindAccountInfo.getImId());
                IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                if (eduApi == null) {
                    Logger2.info(TAG, "eduApi == null");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                eduApi.l("add_new_study_task", data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void updateCard(StudyTaskList event) {
        // Before the view exists, only refresh's stored event remains, and createCardView applies
        // it later.
        if (!initFinished) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }

        // A null event and an event with isCompleted set to true both show the empty layout.
        // taskList and the current adapter are left untouched.
        if (event == null || event.isCompleted) {
            Logger2.error(TAG, "updateCard -> get null appListEvent or null list");
            initDefaultEmptyCard();
            return;
        }

        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        // The list's contents are replaced with the event's tasks. getTasks must not return null,
        // or addAll throws.
        taskList.clear();
        taskList.addAll(event.getTasks());
        // With 0 tasks the description and empty-state button show and the list with its button is
        // hidden; with 2 tasks it is the reverse.
        updateEmptyState(taskList);
        loadTaskAdapter(taskList);
    }

    /**
     * The empty-state views share one visibility and the list views share the other, so the two
     * layouts never show at the same time.
     */
    private void setEmptyAndListVisibility(int emptyVisibility, int listVisibility) {
        descText.setVisibility(emptyVisibility);
        addTaskEmptyButton.setVisibility(emptyVisibility);
        studyRecycler.setVisibility(listVisibility);
        addTaskButton.setVisibility(listVisibility);
    }

    private void updateEmptyState(List<StudyTask> list) {
        if (list == null || list.isEmpty()) {
            setEmptyAndListVisibility(View.VISIBLE, View.GONE);
        } else {
            setEmptyAndListVisibility(View.GONE, View.VISIBLE);
        }
    }

    private void loadTaskAdapter(List<StudyTask> taskList) {
        if (context == null) {
            Logger2.warn(TAG, "loadAppUsageData failed, mContext is null.");
            return;
        }
        // A new adapter is built on every update and given this field's list instance.
        StudyCalendarAdapter adapter = new StudyCalendarAdapter(context, taskList);
        studyRecycler.setAdapter(adapter);
    }

    private void initDefaultEmptyCard() {
        Logger2.info(TAG, "initDefaultEmptyCard -> start init");
        // Only visibilities change; any adapter set earlier stays on the hidden RecyclerView.
        setEmptyAndListVisibility(View.VISIBLE, View.GONE);
    }
}
