/*
 * Loads a bound child's key behavior records from the local database and exposes them as two
 * LiveData lists: every record grouped under date headers, and only risk-2 records under a title
 * link. loadData picks the account from the current binding or from a push-link extra in the
 * intent, then requestLoad submits a LoadBehaviorTask to TaskExecutor. Its run builds both item
 * lists and its onJobDone adds headers, posts the lists and stores the newest record's time as the
 * read timestamp. While registered on the event bus, a matching ResultCodeEvent triggers a reload,
 * and release unregisters.
 */
package com.hihonor.parentcontrol.parentaar.viewModel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.KeyActionDbHelper;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.KeyActionInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusMarker;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.ResultCodeEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.repository.ReadTimestampRepository;
import com.hihonor.parentcontrol.parentaar.task.BaseTask2;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.childbehavior.ActionMapper;
import com.hihonor.parentcontrol.parentaar.ui.activity.MainActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AvatarType;
import com.hihonor.parentcontrol.parentaar.ui.bean.BaseLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.KeyActionItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.LinkLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.bean.PlainLabelItem;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * viewmodel for child key behavior info
 *
 */
public class ChildBehaviorViewModel extends ViewModel implements EventBusMarker, Registrable {
    private static final String TAG = "ChildBehaviorVm";

    private final MutableLiveData<List<BaseLabelItem>> behaviorList = new MutableLiveData<>();
    private final MutableLiveData<List<BaseLabelItem>> abnormalBehaviorList = new MutableLiveData<>();
    /**
     * Set to 1 or 2 by loadData when a notification entry finds no bound account, depending on
     * updateResult; otherwise it keeps its initial 0.
     */
    private final MutableLiveData<Integer> statusData = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> initialStatusData = new MutableLiveData<>(0);

    private final ReadTimestampRepository behaviorRepository;
    /**
     * Set by either parse method and handed to each LoadBehaviorTask, which works on the account
     * it was given at creation.
     */
    private BindingAccount accountInfo;
    /**
     * Read timestamp for the account: risk-2 records newer than this are marked invisible in both
     * lists.
     */
    private long lastLoadTime;

    /**
     * Ids of the child being shown; requestLoad needs at least one, and notifyDataUpdate compares
     * incoming events against them.
     */
    private String imId = null;
    private String stuId = null;

    // 当前用户行为
    private boolean needShowCurrentBehavior = false;
    /**
     * Detail text for the synthetic current-behavior item, taken from the intent only when
     * needShowCurrentBehavior is true.
     */
    private String currentBehavior = "";
    private Context context;

    private AccountLoginClient accountLoginClient;

    public ChildBehaviorViewModel() {
        context = AppContextHolder.getContext();
        accountLoginClient = AccountLoginClient.getInstance();
        behaviorRepository = ReadTimestampRepository.getInstance();
    }

    /**
     * 获取行为记录列表
     */
    public LiveData<List<BaseLabelItem>> getBehaviorLiveData() {
        return behaviorList;
    }

    /**
     * 获取行为记录加载状态
     */
    public LiveData<Integer> getStatusLiveData() {
        return statusData;
    }

    /**
     * 注册接收key behavior
     */
    public void initData() {
        register();

        if (accountInfo != null) {
            String imId = accountInfo.getImId();
            // The timestamp is read only if an account is already resolved, so lastLoadTime stays
            // 0 unless loadData ran before this.
            lastLoadTime = behaviorRepository.getReadTimestamp(imId);
        }
    }

    /**
     * 反注册接收key behavior
     */
    public void release() {
        unregister();
    }

    // 从通知解析数据
    // 通知格式为 appscheme://home.example/push?stuid=123456&imid=654321
    private void parseIdFromNotify(Intent intent) {
        // The local stuId and imId shadow the fields, so the fields change only after both values
        // pass the checks below.
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            Logger2.error(TAG, "parseIdFromNotify error, extras is null");
            return;
        }

        String stuId = null;
        String imId = null;
        // The first string extra that starts with the push prefix supplies both query parameters
        // and ends the scan.
        for (String key : extras.keySet()) {
            Object obj = extras.get(key);
            if (obj instanceof String) {
                String value = (String) obj;
                if (value.startsWith("appscheme://home.example/push")) {
                    Uri uri = Uri.parse(value);
                    stuId = uri.getQueryParameter("stuid");
                    imId = uri.getQueryParameter("imid");
                    break;
                }
            }
        }
        // An id of "0" counts as absent; e.g. stuid=0&imid=654321 leaves stuId null and imId
        // "654321".
        if ("0".equals(stuId)) {
            stuId = null;
        }
        if ("0".equals(imId)) {
            imId = null;
        }
        // With neither id present, the previous ids and accountInfo are kept unchanged.
        if (TextUtils.isEmpty(stuId) && TextUtils.isEmpty(imId)) {
            return;
        }
        this.stuId = stuId;
        this.imId = imId;
        Logger2.info(TAG,
                "parseIdFromNotify,imId:" + StringUtils2.maskExceptLast4(this.imId)
                        + ",stuId:" + StringUtils2.maskExceptLast4(this.stuId));
        // loadData checks this result for null to choose the status to report.
        accountInfo = BindAccountDbHelper.getInstance().queryBindAccount(stuId, imId);
    }

    /**
     * 加载数据：从主界面或从通知进入孩子行为
     */
    public void loadData(Intent intent, int updateResult) {
        if (intent == null) {
            Logger2.error(TAG, "load data error, intent is null");
            return;
        }

        // A missing "from" extra reads as 0 and takes the notification branch unless that equals
        // FROM_MAIN_ACTIVITY.
        int fromType = intent.getIntExtra("from", 0);
        if (fromType == MainActivity.FROM_MAIN_ACTIVITY) {
            parseIdFromMainActivity(intent);
            requestLoad(true);
        } else {
            parseIdFromNotify(intent);
            // With no account, updateResult 1 posts status 2 and 0 posts status 1, returning
            // before the current-behavior flag is read; any other value still reaches requestLoad,
            // whose task returns null for a null account.
            if (accountInfo == null) {
                if (updateResult == 1) {
                    statusData.postValue(2);
                    return;
                } else if (updateResult == 0) {
                    statusData.postValue(1);
                    return;
                }
            }
            requestLoad(false);
        }
        // The flag and text are read by onJobDone when it builds the list, not by run.
        needShowCurrentBehavior = intent.getBooleanExtra("isNeedShowCurrentBehavior", false);
        if (needShowCurrentBehavior) {
            currentBehavior = intent.getStringExtra("currentBehavior");
        }
    }

    private void parseIdFromMainActivity(Intent intent) {
        accountInfo = accountLoginClient.getCurBindAccountInfo();
        // On failure the previous stuId and imId stay set, so requestLoad may still submit a task
        // carrying a null account.
        if (accountInfo == null) {
            Logger2.error(TAG, "parseIdFromMainActivity fail, accountInfo is null");
            return;
        }

        stuId = accountInfo.getBindingUserId();
        imId = accountInfo.getImId();
        Logger2.info(TAG,
                "parseIdFromMainActivity,imId:" + StringUtils2.maskExceptLast4(imId)
                        + ",stuId:" + StringUtils2.maskExceptLast4(stuId));
    }

    /**
     * Only the first KeyActionItem in the list is stored, because it holds the newest record's
     * time. When a current-behavior item was inserted at index 1, it comes first, so the stored
     * time is the moment it was created.
     */
    private void markItemRead(@NonNull List<BaseLabelItem> resultList) {
        for (BaseLabelItem item : resultList) {
            if (!(item instanceof KeyActionItem)) {
                continue;
            }
            KeyActionItem itemLatest = (KeyActionItem) item;
            long timestamp = itemLatest.getTimeMillis();
            if (accountInfo != null) {
                String imId = accountInfo.getImId();
                behaviorRepository.setReadTimestamp(timestamp, imId);
            }
            break;
        }
    }

    private void requestLoad(boolean forceRefresh) {
        // Nothing is submitted when neither id is known.
        if (!hasAccountIds()) {
            return;
        }
        LoadBehaviorTask task = new LoadBehaviorTask(forceRefresh, accountInfo);
        TaskExecutor.getInstance().submitJob(task, task);
    }

    private boolean hasAccountIds() {
        // Either id alone is enough to load.
        return (!TextUtils.isEmpty(imId)) || (!TextUtils.isEmpty(stuId));
    }

    /**
     * Maps the stored avatar index to a drawable id; an index outside AvatarType, such as -1,
     * falls back to the default avatar.
     */
    private int getIconRes(int childAvatar) {
        if (childAvatar < 0 || childAvatar >= AvatarType.values().length) {
            return R.drawable.ic_icon_avatar;
        }
        return AvatarType.values()[childAvatar].getResId();
    }

    /**
     * return abnormal( risk == 2 ) list of behavior
     *
     * @return abnormal behavior list
     */
    public LiveData<List<BaseLabelItem>> getAbnormalList() {
        return abnormalBehaviorList;
    }

    /**
     * Inserts a date header before each run of consecutive items with equal date text, selects
     * each run's first item and highlights its last. Dates [D1, D1, D2] give [H(D1), a selected, b
     * highlighted, H(D2), c selected and highlighted]. A date split by another date gets a second
     * header, and an empty input gives an empty list.
     */
    private List<BaseLabelItem> addGroupHeaders(List<KeyActionItem> actionItemList) {
        List<BaseLabelItem> baseLabelItemList = new ArrayList<>();
        KeyActionItem lastAction = null;

        for (int i = 0; i < actionItemList.size(); i++) {
            KeyActionItem item = actionItemList.get(i);
            if (lastAction == null || !item.getDateText().equals(lastAction.getDateText())) {
                item.setSelected(true);
                baseLabelItemList.add(new PlainLabelItem(item.getDateText()));
            }
            KeyActionItem nextAction = (i + 1 < actionItemList.size()) ? actionItemList.get(i + 1) : null;
            if (nextAction == null || !item.getDateText().equals(nextAction.getDateText())) {
                item.setHighlighted(true);
            }
            baseLabelItemList.add(item);
            lastAction = item;
        }

        return baseLabelItemList;
    }

    // 0:行为记录，1：异常行为
    private List<List<KeyActionItem>> buildActionLists(List<KeyActionInfo> infos, String deviceName,
                                                       int avatarType, int modelId) {
        List<List<KeyActionItem>> result = new ArrayList<>();
        List<KeyActionItem> actionItemList = new ArrayList<>();
        List<KeyActionItem> abnormalList = new ArrayList<>();
        // One shared "now" keeps the relative date text consistent across all items of a load.
        final LocalDateTime now = LocalDateTime.now();

        // Each record is built into its own KeyActionItem and gets the device name, avatar
        // drawable id and model id.
        for (KeyActionInfo info : infos) {
            KeyActionItem item = KeyActionItem.fromKeyActionInfo(context, info, now);
            item.setBrand(deviceName);
            item.setPosition(avatarType);
            item.setDisplayLevel(modelId);
            // Risk-2 records get a second, separate item, because addGroupHeaders sets selected
            // and highlighted flags per list and a shared object would mix both lists' flags.
            if (info.getRisk() == 2) {
                // the same item is both in route 0 and in route 1
                KeyActionItem item1 = KeyActionItem.fromKeyActionInfo(context, info, now);
                item1.setBrand(deviceName);
                item1.setPosition(avatarType);
                item1.setDisplayLevel(modelId);

                if (isActionTextValid(item1)) {
                    abnormalList.add(item1);
                }
                // Records newer than the read timestamp hide both copies; e.g. lastLoadTime 1000
                // and a record time of 1500 make both invisible.
                if (info.getTime() > lastLoadTime) {
                    item.setVisible(false);
                    item1.setVisible(false);
                }
            }
            if (isActionTextValid(item)) {
                actionItemList.add(item);
            }
        }
        result.add(actionItemList);
        result.add(abnormalList);
        return result;
    }

    /**
     * A record is kept only if ActionMapper yields non-empty text for its action, detail and
     * display level; failures are logged and dropped.
     */
    private boolean isActionTextValid(KeyActionItem item) {
        boolean isActionTextValid = !TextUtils.isEmpty(ActionMapper.getActionDesc(context, item.getAction(),
                item.getDetail(), item.getDisplayLevel()));

        if (!isActionTextValid) {
            Logger2.error(TAG, "actionId:" + item.getAction() + " get action text error!");
        }
        return isActionTextValid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataUpdate(ResultCodeEvent event) {
        Logger2.info(TAG, "receive data updated notice,to load data");
        String imId = event.getData();
        String stuId = event.getDesc();
        if ((TextUtils.isEmpty(this.imId) && TextUtils.isEmpty(imId))
                || TextUtils.equals(this.imId, event.getData())) {
            if ((!TextUtils.isEmpty(this.stuId) && !this.stuId.equals(stuId))
                    || (!TextUtils.isEmpty(stuId) && !stuId.equals(this.stuId))) {
                return;
            }
            LoadBehaviorTask task = new LoadBehaviorTask(false, accountInfo);
            TaskExecutor.getInstance().submitJob(task, task);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void register() {
        EventBusUtil.registerSubscriber(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregister() {
        EventBusUtil.unregisterSubscriber(this);
    }

    /**
     * Inner task that reads the outer lastLoadTime, needShowCurrentBehavior, currentBehavior and
     * context, and writes the outer LiveData fields.
     */
    public class LoadBehaviorTask extends BaseTask2<List<List<KeyActionItem>>> {
        private boolean forceRefresh;
        private BindingAccount accountInfo;

        public LoadBehaviorTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        public LoadBehaviorTask(boolean forceRefresh, BindingAccount accountInfo) {
            this(forceRefresh);
            this.accountInfo = accountInfo;
        }

        @Nullable
        @Override
        public List<List<KeyActionItem>> run() {
            KeyActionDbHelper helper = KeyActionDbHelper.getInstance();
            // A null account yields null, which onJobDone ignores, so nothing is posted.
            if (accountInfo == null) {
                Logger2.error(TAG, "account info is null, can not get child behavior from database");
                return null;
            }

            String studentId = accountInfo.getBindingUserId();
            String imId = accountInfo.getImId();
            String deviceName = accountInfo.getDeviceName();
            long startTime = System.currentTimeMillis();
            List<KeyActionInfo> result = helper.queryCurrentReport(studentId, imId);
            Logger2.info(TAG,
                    "get child behavior from database, size:" + result.size()
                            + ",cost:" + (System.currentTimeMillis() - startTime));
            // The avatar index is resolved to a drawable id here and is stored on each item
            // through setPosition.
            int childAvatar = getIconRes(accountInfo.getChildAvatar());
            int modelId = accountInfo.getDeviceModelId();
            return buildActionLists(result, deviceName, childAvatar, modelId);
        }

        @Override
        public void onJobDone(List<List<KeyActionItem>> result) {
            // Anything other than a two-list result from buildActionLists is ignored.
            if (result == null || result.size() < 2) {
                return;
            }
            List<KeyActionItem> actionItemList = result.get(0);
            List<KeyActionItem> abnormalList = result.get(1);
            List<BaseLabelItem> resultList = addGroupHeaders(actionItemList);
            if (needShowCurrentBehavior) {
                addCurrentBehaviorItem(resultList);
            }
            behaviorList.postValue(resultList);
            // The read timestamp is stored from the list just posted, after any current-behavior
            // item was inserted.
            markItemRead(resultList);

            List<BaseLabelItem> resultListAbnormal = addGroupHeaders(abnormalList);
            LinkLabelItem listTitle = new LinkLabelItem(
                    context.getResources().getString(R.string.abnormal_oper_desc));
            // The title is added only when abnormal records exist, so an empty abnormal list is
            // posted empty.
            if (!resultListAbnormal.isEmpty()) {
                resultListAbnormal.add(0, listTitle);
            }
            abnormalBehaviorList.postValue(resultListAbnormal);
        }

        /**
         * 在列表中加入一条当前行为，时间为当前时间，内容为当前行为。
         **/
        private void addCurrentBehaviorItem(List<BaseLabelItem> resultList) {
            // Builds action 103 stamped with the current time and currentBehavior as detail; it
            // skips the text check and brand, position and level settings that stored records get.
            KeyActionInfo info = new KeyActionInfo();
            info.setAction(103);
            info.setTime(System.currentTimeMillis());
            info.setDetail(currentBehavior);
            KeyActionItem item = KeyActionItem.fromKeyActionInfo(context, info, LocalDateTime.now());
            // Index 1 places it right after the first date header. An empty list has no header, so
            // the item is appended alone.
            if (resultList.size() > 1) {
                // 当前行为，放置在第2位
                resultList.add(1, item);
            } else {
                resultList.add(item);
            }
        }
    }
}
