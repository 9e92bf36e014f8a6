/*
 * Lets a parent reorder and delete a student's geofence rules, then pushes the result as a new
 * strategy. initData reads the rules for the cached user and im ids from the database, turns each
 * one into a CardItem, and hands the list to a drag-enabled GeofenceCardAdapter. On the confirm
 * button, the selected rows are deleted and the database is rewritten in the current card order,
 * with rule ids renumbered from 1. generateStrategy then submits the stored list and flags whether
 * the id order differs from the one captured at load. The home button closes the page without
 * saving, and the instance fields carry database reads and card lists between these steps.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.callback.GeofenceViewCardTouchHelperCallback;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.GeoFenceStrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GeoFencePdu;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ViewHolderCallback;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.BasePresenter2;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.time.FormatTime;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.GeofenceCardAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.CardItem;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑地理围栏页面
 *
 */
@NBSInstrumented
public class EditGeofenceActivity extends BaseActivity2 implements ViewHolderCallback {
    private static final String TAG = "EditGeofenceActivity";

    /**
     * Cards currently shown; this same list object is given to the adapter, and updateGeofenceDb
     * walks it to decide the saved order.
     */
    private ArrayList<CardItem> cards = new ArrayList<>();

    private HnItemTouchHelper itemTouchHelper;
    private GeofenceCardAdapter adapter;
    private HwRecyclerView cardList;
    private HwImageView addButton;
    private Context context;
    private String uid;
    private String imId;
    private LinearLayout noGeofenceLayout;

    private int geofenceCount;

    /**
     * Scratch list that buildCard fills during onActivityResult; it is then copied into cards.
     */
    private ArrayList<CardItem> newCards = new ArrayList<>();

    /**
     * Geofence ids in database order, used by buildCard to map a card's hint to its GeofenceInfo;
     * onActivityResult appends to it.
     */
    private List<String> geofenceIds = new ArrayList<>();

    /**
     * Scratch buffer overwritten by parseRepeatDays for each rule; index 0 is Sunday and indexes 1
     * to 6 are Monday to Saturday.
     */
    private boolean repeatDays[] = new boolean[7];

    private String[] weekNames;

    /**
     * Most recent database read of the student's rules; several methods replace it before using
     * it.
     */
    private List<GeofenceInfo> geofenceInfos = new ArrayList<>();

    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Account user and device ids from the login client, used only to key the StrategyState rows
     * written by strategyCallback; both stay null when no account info is available.
     */
    private String accountUserId;

    private String deviceId;

    /**
     * Geofence ids in the order initData loaded them; generateStrategy compares the saved order
     * against this list.
     */
    private List<String> originalIds = new ArrayList<>();

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every return path must pair onClickEventEnter with onClickEventExit, hence the exit
            // call before the early return.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Logger2.debug(TAG, "onClick " + v.getId());
            // The add-styled button serves as the confirm button here, since initView gives it the
            // finish_done description.
            if (v.getId() == R.id.base_add) {
                // The rules are read once before any deletion, so each selectedPosition - 1
                // indexes the same unchanged list even as rows are removed; adapter positions are
                // one greater than list indices. Example: selected positions 1 and 3 delete the
                // first and third rules as loaded.
                geofenceInfos = GeofenceInfoDbHelper.getInstance().getRulesByStudent(
                        context, getCachedUserId(), getCachedImId());
                selectedPositions = adapter.getSelectedPositions();
                for (int selectedPosition : selectedPositions) {
                    GeofenceInfoDbHelper.getInstance().deleteGeofenceInfo(
                            context, geofenceInfos.get(selectedPosition - 1));
                }
                // Order matters here: updateGeofenceDb rewrites the surviving rows in card order,
                // and generateStrategy then reads that rewritten table to build what it submits.
                updateGeofenceDb();
                generateStrategy();
                adapter.clearSelection();
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Reports each touch to the gesture instrumentation before normal dispatch; onKeyDown does the
     * same for key presses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the layout, turns the toolbar navigation into a cancel icon, shows base_add as the
     * done button, and loads the localized weekday names used in repeat text. initData runs last
     * because it needs cardList, noGeofenceLayout and weekNames already set.
     */
    @Override
    public void initView() {
        Logger2.debug(TAG, "initView enter");
        setContentView(R.layout.activity_edit_geofence);
        cardList = findViewById(R.id.edit_geofence_card_list);
        bindHnBlurBasePattern(cardList, 1);
        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationContentDescription(getString(R.string.btn_cancel));
        mToolbar.setBackgroundResource(R.color.main_activity_background);
        addButton = findViewById(R.id.base_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setContentDescription(getString(R.string.finish_done));
        addButton.setOnClickListener(clickListener);
        weekNames = getResources().getStringArray(R.array.week_hobby);
        noGeofenceLayout = findViewById(R.id.no_geofence_layout);
        initData();
    }

    /**
     * Called from the adapter's view holders to start a drag with the touch helper created
     * alongside the current adapter.
     */
    @Override
    public void onViewHolder(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(TAG, "requestCode " + requestCode + " resultCode " + resultCode);
        // Request code 6 with RESULT_OK means the rules may have changed. Each current card is
        // rebuilt from a fresh read, and a new adapter and touch helper replace the old ones so
        // they use the rebuilt list.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // Fresh ids are appended to geofenceIds, and indexOf in buildCard returns the first
            // match.
            geofenceInfos = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, uid, imId);
            for (GeofenceInfo geofenceInfo : geofenceInfos) {
                geofenceIds.add(geofenceInfo.getGeofenceId());
            }

            newCards.clear();

            // Rebuilt cards get zero-based indexes here, whereas initData numbers them from 1.
            int index = 0;
            for (CardItem card : cards) {
                buildCard(card, index);
                index++;
            }

            cards.clear();
            // cards becomes a shallow copy of newCards, so a later clear of newCards does not
            // empty the list the new adapter holds.
            cards = (ArrayList<CardItem>) newCards.clone();
            adapter = new GeofenceCardAdapter(context, cards, true, this);
            cardList.setAdapter(adapter);
            // This listener only shows the empty-state layout when the count reaches zero; it
            // never hides it again.
            adapter.setCountListener(new GeofenceCardAdapter.OnCountChangedListener() {
                public void onCountChanged(int count) {

                    if (count == 0) {
                        noGeofenceLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
            GeofenceViewCardTouchHelperCallback callback = new GeofenceViewCardTouchHelperCallback(adapter);
            itemTouchHelper = new HnItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(cardList);

        }
    }

    /**
     * Rebuilds one card from current database data, keeping the card's title from getCardId and
     * finding its rule by matching getHint against geofenceIds. Each card's hint must match a
     * loaded id, because indexOf returns -1 otherwise and get then throws.
     */
    private void buildCard(CardItem card, int index) {
        String hint = card.getHint();
        int index1 = geofenceIds.indexOf(hint);
        GeofenceInfo geofenceInfo = geofenceInfos.get(index1);

        String title = card.getCardId();
        String placeName = geofenceInfo.getPlaceName();
        String placeAbbreviation = geofenceInfo.getSimpleAddress();
        String placeAddress = geofenceInfo.getPlaceAddress();
        Resources resources = context.getResources();

        // The radius serves as both the plural selector and the format argument; for example, a
        // radius of 200 picks the plural form for 200 and fills in 200. The result is then placed
        // into guard_radius_text.
        String radiusText = context.getResources().getString(R.string.guard_radius_text,
                resources.getQuantityString(R.plurals.metre_text,
                        geofenceInfo.getRadius(),
                        geofenceInfo.getRadius()));
        String ruleId = geofenceInfo.getRuleId();
        String geofenceId = geofenceInfo.getGeofenceId();

        repeatDays = parseRepeatDays(geofenceInfo.getRepeatDay());

        String timeText;
        // When start and end are both zero there is no time window, so only the weekday text is
        // shown. Otherwise the range is appended: start 480 and end 1500 give the weekday text, a
        // space, formatTime(480), a dash, and formatTime(1500) wrapped in parent_next_day, because
        // 1500 is at least 1440.
        if (geofenceInfo.getStartTime() == 0 && geofenceInfo.getEndTime() == 0) {
            timeText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames);
        } else {
            timeText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames)
                    + " " + formatTime(geofenceInfo.getStartTime()) + "—" + formatEndTime(geofenceInfo.getEndTime());
        }

        CardItem newCard = new CardItem(title, placeName, placeAbbreviation, placeAddress, radiusText, timeText, index, ruleId,
                geofenceId);
        newCards.add(newCard);

    }

    /**
     * Turns a string of day digits into a seven-slot array with Sunday first: digit 7 maps to
     * index 0, and digits 1 to 6 use their own value as the index. Characters with any other
     * numeric value, such as separators, are ignored. Example: "157" sets indexes 1, 5 and 0.
     */
    private boolean[] parseRepeatDays(String repeatDay) {
        boolean[] days = new boolean[7];
        for (int i = 0; i < repeatDay.length(); i++) {
            int day = Character.getNumericValue(repeatDay.charAt(i));
            switch (day) {
                case 7:    // 周日
                    days[0] = true;
                    break;
                case 1:    // 周一
                    days[1] = true;
                    break;
                case 2:    // 周二
                    days[2] = true;
                    break;
                case 3:    // 周三
                    days[3] = true;
                    break;
                case 4:    // 周四
                    days[4] = true;
                    break;
                case 5:    // 周五
                    days[5] = true;
                    break;
                case 6:    // 周六
                    days[6] = true;
                    break;
            }
        }
        return days;
    }

    /**
     * Loads the rules once and shows the empty layout when there are none. It then builds one card
     * per rule in database order, with a one-based title and index, recording each geofence id in
     * originalIds. The layout manager, adapter and touch helper are set up last so the adapter
     * receives the finished list.
     */
    private void initData() {

        cards.clear();
        uid = getCachedUserId();
        imId = getCachedImId();

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
            deviceId = accountInfo.getDeviceId();
        }
        geofenceInfos = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, uid, imId);

        geofenceCount = geofenceInfos.size();

        if (geofenceCount == 0) {
            noGeofenceLayout.setVisibility(View.VISIBLE);
        } else {
            noGeofenceLayout.setVisibility(View.GONE);
        }

        int index = 1;

        for (GeofenceInfo geofenceInfo : geofenceInfos) {
            String title = context.getResources().getString(R.string.guard_fence_title, String.valueOf(index));
            String placeName = geofenceInfo.getPlaceName();
            String placeAbbreviation = geofenceInfo.getSimpleAddress();
            String placeAddress = geofenceInfo.getPlaceAddress();
            Resources resources = context.getResources();
            String radiusText = context.getResources().getString(R.string.guard_radius_text,
                    resources.getQuantityString(R.plurals.metre_text,
                            geofenceInfo.getRadius(),
                            geofenceInfo.getRadius()));
            String ruleId = geofenceInfo.getRuleId();
            String geofenceId = geofenceInfo.getGeofenceId();

            repeatDays = parseRepeatDays(geofenceInfo.getRepeatDay());

            String timeText;
            if (geofenceInfo.getStartTime() == 0 && geofenceInfo.getEndTime() == 0) {
                timeText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames);
            } else {
                timeText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames)
                        + " " + formatTime(geofenceInfo.getStartTime()) + "—" + formatEndTime(geofenceInfo.getEndTime());
            }

            CardItem card = new CardItem(title, placeName, placeAbbreviation, placeAddress, radiusText, timeText, index, ruleId,
                    geofenceId);
            cards.add(card);
            originalIds.add(geofenceInfo.getGeofenceId());
            index++;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cardList.setLayoutManager(layoutManager);
        adapter = new GeofenceCardAdapter(context, cards, true, this);
        cardList.setAdapter(adapter);
        adapter.setCountListener(new GeofenceCardAdapter.OnCountChangedListener() {
            public void onCountChanged(int count) {
                if (count == 0) {
                    noGeofenceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        GeofenceViewCardTouchHelperCallback callback = new GeofenceViewCardTouchHelperCallback(adapter);
        itemTouchHelper = new HnItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(cardList);
    }
    /**
     * Builds a GeoFencePdu from the rules now in the database, plus the per-student enforce-remind
     * switch stored in shared preferences, and submits it with a fresh trace id. The flag passed
     * to submitStrategy is true when the saved id sequence differs from originalIds in order or
     * content: original [a, b, c] saved as [a, c] or [b, a, c] gives true, while an unchanged list
     * gives false.
     */
    private void generateStrategy() {
        String userId = getCachedUserId();
        String imId = getCachedImId();
        List<GeofenceInfo> geofenceInfoList = GeofenceInfoDbHelper.getInstance().
                getRulesByStudent(context, userId, imId);
        GeoFenceStrategyInfo geoFenceStrategyInfo = new GeoFenceStrategyInfo();
        geoFenceStrategyInfo.setGeoFenceInfoList(geofenceInfoList);
        geoFenceStrategyInfo.setGeoFenceForceSwithStatus(SharedPreferencesUtils.getBooleanValueByUserId(context,
                userId, imId, "geofence_enforce_remind_switch"));
        GeoFencePdu strategy = new GeoFencePdu();
        strategy.setGeoFenceStrategyInfo(geoFenceStrategyInfo);
        List<GeofenceInfo> geofenceInfos_old = new ArrayList<>();
        List<String> geofenceIds_old = new ArrayList<>();
        // Only the ids of the saved rules are kept, in stored order, for the comparison with
        // originalIds.
        geofenceInfos_old = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedUserId(), getCachedImId());
        for (GeofenceInfo geofenceInfo : geofenceInfos_old) {
            geofenceIds_old.add(geofenceInfo.getGeofenceId());
        }
        boolean b = !geofenceIds_old.equals(originalIds);

        String traceId = TraceIdUtils.getTraceId();
        StrategyClient.getInstance().submitStrategy(
                userId, imId, strategy, strategyCallback, b, traceId);
    }

    /**
     * Rewrites the student's rows to follow the card order. It copies the current rows, deletes
     * them all, then re-saves each row whose geofence id matches a card's hint, numbering rule ids
     * from 1 in card order. Rows with no matching card are not saved again. Example: cards ordered
     * [c, a] over rows [a, c] save c as rule 1 and a as rule 2.
     */
    private void updateGeofenceDb() {

        Logger2.debug(TAG, "modifyGeoFenceDB enter");
        geofenceInfos = GeofenceInfoDbHelper.getInstance().getRulesByStudent(
                context, getCachedUserId(), getCachedImId());
        // The copy is taken before deleteByUsrName so the row objects stay available after the
        // table rows are gone.
        List<GeofenceInfo> geofenceInfosOld = new ArrayList<>(geofenceInfos);
        GeofenceInfoDbHelper.getInstance().deleteByUsrName(context, uid, imId);
        List<String> geofenceIds = new ArrayList<>();
        int ruleId = 1;
        for (GeofenceInfo geofenceInfo : geofenceInfosOld) {
            geofenceIds.add(geofenceInfo.getGeofenceId());
        }
        for (CardItem newCard : cards) {
            if (geofenceIds.contains(newCard.getHint())) {
                GeofenceInfo geofenceInfo = geofenceInfosOld.get(geofenceIds.indexOf(newCard.getHint()));
                geofenceInfo.setRuleId(String.valueOf(ruleId));
                GeofenceInfoDbHelper.getInstance().saveGeofenceInfo(context, geofenceInfo);
                ruleId++;
            }
        }
    }

    /**
     * Converts minutes to milliseconds for TimeUtils2 (90 becomes 5400000) and returns display
     * part 8 of the resulting FormatTime.
     */
    private String formatTime(int totalMinutes) {
        FormatTime formatTime = new FormatTime(context, TimeUtils2.durationToCalendar(totalMinutes * 60000L));
        return formatTime.getDisplayPart(8);
    }

    /**
     * End times of 1440 minutes or more fall on the following day, so the formatted time is placed
     * inside the parent_next_day string.
     */
    private String formatEndTime(int totalMinutes) {
        String timeStr = formatTime(totalMinutes);
        if (isNextDay(totalMinutes)) {
            return context.getString(R.string.parent_next_day, timeStr);
        }
        return timeStr;
    }

    private boolean isNextDay(int totalMinutes) {
        return totalMinutes >= 24 * 60;
    }

    /**
     * Records the submission outcome as a StrategyState row keyed by account user, student uid, im
     * id and device under availableDuration. The value is 0 for response code 0 and 1 for any
     * other code, and the return value reports whether the code was 0.
     */
    private ResponseCodeHandler strategyCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int responseCode) {
            if (responseCode == 0) {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(accountUserId,
                        uid, imId, deviceId, "availableDuration", 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(accountUserId,
                        uid, imId, deviceId, "availableDuration", 1));
                return false;
            }
        }
    };

    /**
     * Both getters read the ids from AccountLoginClient on every call rather than using the uid
     * and imId fields.
     */
    private String getCachedUserId() {
        Logger2.debug(TAG, "getCachedAccountUid enter");
        return AccountLoginClient.getInstance().getCacheUserId();
    }


    private String getCachedImId() {
        Logger2.debug(TAG, "getCachedAccountImId enter");
        return AccountLoginClient.getInstance().getCacheImId();
    }

    /**
     * Supplies a presenter that reports it needs no registration.
     */
    @Override
    public @NonNull
    Registrable onCreatePresenter() {
        return new BasePresenter2() {
            @Override
            public boolean isNeedRegister() {
                return false;
            }
        };
    }

    /**
     * These lifecycle overrides only wrap the base calls with timing instrumentation.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The context field is assigned before super.onCreate so it is already set for any work
        // that call triggers, such as view setup that reads it.
        context = EditGeofenceActivity.this;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The home item is the cancel icon set in initView: it clears the selection and closes without
     * touching the database or submitting a strategy. The exit instrumentation call runs on both
     * return paths.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        if (item != null && item.getItemId() == android.R.id.home) {
            adapter.clearSelection();
            EditGeofenceActivity.this.finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean optionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return optionsItemSelected;
    }
}
