/*
 * Builds the parent-control feature lists and study function lists shown to a parent, and opens
 * the screen that belongs to a chosen entry. Care entries come from the DEFAULT_ORDER table and
 * are registered in the shared static sAppIdMap, so getItemById and both order parsers only
 * resolve ids after getAppList or getAppListWithoutCareMore has run. Feature lists are filtered by
 * the bound child's user type and by per-account support flags read through BindAccountDbHelper,
 * or rebuilt from an order string saved in SharedPreferencesUtils. Study entries are fetched from
 * the education service, and the supported names are kept in static supportFuns for later checks
 * and launches.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyFunctionResponse;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.Item;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.activity.AlwaysAllowActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppAdvancedGuardActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.AppListActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.ConcentrationNotEnabledActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.ConcentrationRecordActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.ContentBrowserLimitActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.DeactivationTimeActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.DevOptPttActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SetGeofenceActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.NoResponseRemindActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.OtherFunctionActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.PreventFraudActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.RemoteLockActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.RemotePositioningActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.RestReminderActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.RestReminderActivityForNormal;
import com.hihonor.parentcontrol.parentaar.ui.activity.RuleTimeActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SightProtectActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.StudyOtherFunctionActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.WelcomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DataUtils {
    private static final String TAG = "AppTimeProviderHelper";

    /**
     * Display order for study functions the service reports as supported; getSupportStudyAppList
     * walks this array, so any supported name missing here is dropped from its result.
     */
    private static final String[] DEFAULT_STUDY_ORDER = new String[]{"study_task_function",
        "task_square", "arithmetic_correction", "wrong_question_book", "study_analyze_function",
        "photograph_homework", "ai_photo_qa", "paper_information", "ai_homework_correction",
        "ai_writing_correction", "ai_writing_Assistant", "paper_erasure"};

    /**
     * Fallback study function names used by getStudyFunctionList when the service gives no list,
     * whether from a failed call or an empty response.
     */
    private static final String[] DEFAULT_STUDY_FUN = new String[]{"study_task_function", "arithmetic_correction",
        "wrong_question_book", "study_analyze_function",
        "photograph_homework", "paper_erasure", "paper_information"};

    /**
     * Separator of multi-entry order strings; a string without it is parsed as one number by both
     * order parsers.
     */
    private static final String SPLIT = ",";

    /**
     * Upper bound on care entries shown when no saved order exists, and on the fallback list in
     * getCareOrderFromString.
     */
    private static final int MAX_APP_COUNT = 8;

    /**
     * Each row pairs a care app id with its icon drawable, and row order is display order. Id 99
     * with icon 0 is the entry that opens the full function screen through toActivityMore;
     * getAppListWithoutCareMore keeps it out of its list but still maps it.
     */
    private static final int[][] DEFAULT_ORDER = new int[][]{
        {4, R.drawable.icsvg_new_model_care_available_time},
        {6, R.drawable.icsvg_new_model_care_down_time},
        {5, R.drawable.icsvg_new_model_care_apply_limit},
        {15, R.drawable.icsvg_new_model_care_always_allow},
        {16, R.drawable.icsvg_new_model_care_remote_lock},
        {7, R.drawable.icsvg_new_model_care_content_restrictions},
        {10, R.drawable.icsvg_new_model_care_sight_protect},
        {13, R.drawable.icsvg_new_model_care_concentration_report},
        {14, R.drawable.icsvg_new_model_care_operation_protection},
        {8, R.drawable.icsvg_new_model_care_rest_reminder},
        {1, R.drawable.icsvg_new_model_care_inactive_reminder},
        {2, R.drawable.icsvg_new_model_care_anti_fraud_reminder},
        {3, R.drawable.icsvg_new_model_care_remote_location},
        {99, 0},
    };

    /**
     * Id-to-item lookup shared by every caller. Both list builders clear and refill it, so items
     * returned by getItemById are the ones built by the latest build call.
     */
    private static Map<Integer, Item> sAppIdMap = new ConcurrentHashMap<>();

    /**
     * Names of study functions supported for the current account. It is replaced, not merged, by
     * getSupportDefaultList and getSupportStudyAppList, and read by isFunctionSupport and by
     * opStudyActivity; while empty, isFunctionSupport returns false for every name.
     */
    private static List<String> supportFuns = new ArrayList<>();

    /**
     * opActivity
     *
     * @param item
     * @param context
     * @param isFromMagicHome
     */
    public static void opActivity(Item item, Context context, boolean isFromMagicHome) {
        // Dispatches on the item's app id. Ids 4, 6, 5, 15 and 8 go through
        // startActivityForContract, which may show the welcome page instead and passes
        // isFromMagicHome; the other handled ids start their screen directly and ignore that flag.
        // Ids with no case, such as 1000 from getMoreItem, do nothing.
        switch (item.getAppID()) {
            case 4:
                startActivityForContract(context, RuleTimeActivity.class, isFromMagicHome);
                break;
            case 6:
                startActivityForContract(context, DeactivationTimeActivity.class, isFromMagicHome);
                break;
            case 5:
                startActivityForContract(context, AppListActivity.class, isFromMagicHome);
                break;
            case 15:
                startActivityForContract(context, AlwaysAllowActivity.class, isFromMagicHome);
                break;
            case 7:
                startActivity(context, ContentBrowserLimitActivity.class);
                break;
            case 1:
                startActivity(context, NoResponseRemindActivity.class);
                break;
            case 2:
                startActivity(context, PreventFraudActivity.class);
                break;
            case 3:
                startActivity(context, SetGeofenceActivity.class);
                break;
            case 8:
                // Rest reminder picks its screen from the bind status of the cached child ids:
                // status 1 opens RestReminderActivity, any other value opens
                // RestReminderActivityForNormal.
                String bindUserId = AccountLoginClient.getInstance().getCacheUserId();
                String imId = AccountLoginClient.getInstance().getCacheImId();
                if (BindAccountDbHelper.getInstance().getBindStatusType(bindUserId, imId) == 1) {
                    startActivityForContract(context, RestReminderActivity.class, isFromMagicHome);
                } else {
                    startActivityForContract(context, RestReminderActivityForNormal.class, isFromMagicHome);
                }
                break;
            case 9:
                startActivity(context, AppAdvancedGuardActivity.class);
                break;
            case 10:
                // The event is reported before the screen is started, so it is recorded even if
                // the launch fails.
                ReporterUtils.reportCodeOnly(800001396);
                startActivity(context, SightProtectActivity.class);
                break;
            case 99:
                // Id 99 is the full-function entry from DEFAULT_ORDER and opens the list screen
                // with per-account support flags instead of a single feature.
                toActivityMore(context);
                break;
            case 12:
                startActivity(context, RemotePositioningActivity.class);
                break;
            case 13:
                // The concentration entry reports a different event code and opens a different
                // screen depending on whether concentration is enabled.
                if (SightConcentrationHelper.getInstance().isConcentrationEnable()) {
                    ReporterUtils.reportCodeOnly(800001394);
                    startActivity(context, ConcentrationRecordActivity.class);
                } else {
                    ReporterUtils.reportCodeOnly(800001395);
                    startActivity(context, ConcentrationNotEnabledActivity.class);
                }
                break;
            case 16:
                startActivity(context, RemoteLockActivity.class);
                break;
            case 14:
                startActivity(context, DevOptPttActivity.class);
                // Reported only after startActivity returns, so an exception from the launch skips
                // the report.
                reportDevOptPtt("01", "0");
                break;
            default:
                break;
        }
    }

    /**
     * opStudyActivity
     *
     * @param item
     * @param context
     */
    public static void opStudyActivity(Item item, Context context) {
        // Needs a current bound account; without one the method returns before building any extras
        // or touching the education service.
        Logger2.error(TAG, "opStudyActivity-> opStudyActivity");
        BindingAccount curBindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (curBindAccountInfo == null) {
            Logger2.error(TAG, "opStudyActivity-> curBindAccountInfo is null");
            return;
        }
        // The bundle is built before the eduApi check and only used by navigatePage; the grade is
        // looked up from the same account's ids.
        Bundle bundle = new Bundle();
        bundle.putString("bindUserId", curBindAccountInfo.getBindingUserId());
        bundle.putString("imId", curBindAccountInfo.getImId());
        bundle.putInt("grade", ExportInterfaceHelper.getGrade(curBindAccountInfo.getBindingUserId(),
            curBindAccountInfo.getImId()));
        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
        if (eduApi == null) {
            Logger2.info(TAG, "opStudyActivity eduApi == null");
            return;
        }
        // An item with an empty other-name opens the local list of remaining study functions with
        // the supported names from supportFuns. Any other item is handed to the education service
        // by that name, for example "wrong_question_book" for the wrong question book entry.
        if (TextUtils.isEmpty(item.getmAppOtherName())) {
            Intent intent = new Intent(context, StudyOtherFunctionActivity.class);
            // The cast requires supportFuns to be an ArrayList at this point, since
            // putStringArrayListExtra takes that type.
            intent.putStringArrayListExtra("study_support_fun", (ArrayList<String>) supportFuns);
            context.startActivity(intent);
        } else {
            Logger2.info(TAG, "opStudyActivity eduApi" + item.getmAppOtherName());
            eduApi.navigatePage(item.getmAppOtherName(), bundle);
        }
    }

    /**
     * opStudyActivity
     *
     * @param item
     * @param context
     * @param bindUserId
     * @param imId
     */
    public static void opStudyActivity(Item item, Context context, String bindUserId, String imId) {
        // Ids are masked to their last four characters before logging.
        Logger2.info(TAG, "opActivity -> bindUserId: " + StringUtils2.maskExceptLast4(bindUserId)
            + "imId: " + StringUtils2.maskExceptLast4(imId));
        // The cache is updated when bindUserId is non-null or imId is non-empty, so a null userId
        // with an empty imId leaves the cached ids unchanged before delegating.
        if (bindUserId != null || !TextUtils.isEmpty(imId)) {
            AccountLoginClient.getInstance().saveChildCacheId(bindUserId, imId);
        }
        opStudyActivity(item, context);
    }

    /**
     * opActivity
     *
     * @param type
     * @param context
     * @param bindUserId
     * @param imId
     */
    public static void opActivity(int type, Context context, String bindUserId, String imId) {
        // Ids are masked before logging, and this happens even for type 0.
        Logger2.info(TAG, "opActivity -> bindUserId: " + StringUtils2.maskExceptLast4(bindUserId)
            + "imId: " + StringUtils2.maskExceptLast4(imId));
        // Type 0 means no entry and returns before the cached ids are changed.
        if (type == 0) {
            return;
        }
        // Same update rule as the study variant: either a non-null userId or a non-empty imId
        // triggers the cache save, so the launch below reads the new ids.
        if (bindUserId != null || !TextUtils.isEmpty(imId)) {
            AccountLoginClient.getInstance().saveChildCacheId(bindUserId, imId);
        }
        Logger2.info(TAG, "opActivity -> type: " + type);
        // Only the app id matters to the dispatcher, so icon 0 and a null name are enough; the
        // launch is always treated as coming from the magic home path.
        Item item = new Item(type, 0, null);
        opActivity(item, context, true);
    }

    /**
     * Builds an item with its title and summary strings looked up by app id, appends it to the
     * list and registers it in sAppIdMap, replacing any earlier item with that id.
     */
    private static Item addMappedItem(List<Item> list, int appId, int icon, Context context) {
        Item item = new Item(appId, icon, context.getString(getStringResByAppId(appId)),
            context.getString(getDesResByAppId(appId)));
        list.add(item);
        sAppIdMap.put(appId, item);
        return item;
    }

    /**
     * Same as addMappedItem except the id 99 entry is left out of the list; it is still put in
     * sAppIdMap so getItemById can resolve 99.
     */
    private static Item addMappedItemWithoutCareMore(List<Item> list, int appId, int icon, Context context) {
        Item item = new Item(appId, icon, context.getString(getStringResByAppId(appId)),
            context.getString(getDesResByAppId(appId)));
        if (appId != 99) {
            list.add(item);
        }
        sAppIdMap.put(appId, item);
        return item;
    }

    /**
     * getAppList
     *
     * @param context
     * @return List<Item>
     */
    public static List<Item> getAppList(Context context) {
        // The map is cleared first so ids from an earlier build never survive; the result holds
        // all DEFAULT_ORDER rows, including the 99 entry, in table order.
        List<Item> itemList = new ArrayList<>();
        sAppIdMap.clear();
        for (int i = 0; i < DEFAULT_ORDER.length; i++) {
            int[] order = DEFAULT_ORDER[i];
            addMappedItem(itemList, order[0], order[1], context);
        }
        return itemList;
    }

    /**
     * getAppListWithoutCareMore
     *
     * @param context
     * @return List<Item>
     */
    public static List<Item> getAppListWithoutCareMore(Context context) {
        // Same rebuild as getAppList but without the 99 entry, so a full table yields 13 items
        // while the map still holds 14 ids.
        List<Item> itemList = new ArrayList<>();
        sAppIdMap.clear();
        for (int i = 0; i < DEFAULT_ORDER.length; i++) {
            int[] order = DEFAULT_ORDER[i];
            addMappedItemWithoutCareMore(itemList, order[0], order[1], context);
        }
        return itemList;
    }

    /**
     * getDatePart
     *
     * @param dateTime
     * @return String
     */
    public static String getDatePart(String dateTime) {
        // Returns the text before the first space, for example "d t" gives "d". A string made only
        // of spaces splits to an empty array and gives "", and a string without spaces is returned
        // whole.
        String[] split = dateTime.split(" ");
        if (split.length < 1) {
            return "";
        }
        return split[0];
    }

    /**
     * getHourMin
     *
     * @param dateTime
     * @return String
     */
    public static String getHourMin(String dateTime) {
        // Returns the second space-separated token, so "d t" gives "t". With two spaces in a row
        // the second token is empty and "" is returned, and input with no space also gives "".
        String[] split = dateTime.split(" ");
        if (split.length < 2) {
            return "";
        }
        return split[1];
    }

    /**
     * getOrderFromString
     *
     * @param order
     * @param context
     * @param isAppTime
     * @return List<Item>
     */
    public static List<Item> getOrderFromString(String order, Context context, boolean isAppTime) {
        // The order must be non-null, and "0" means no saved order, giving an empty list. Tokens
        // must be integers, or Integer.valueOf and parseInt throw NumberFormatException.
        List<Item> items = new ArrayList<>();
        if (!order.equals("0")) {
            List<Integer> orderInts = new ArrayList<>();
            // Without a comma the whole string is one number. A value of 10 or more is kept as one
            // id, and a single digit yields the same digit, so "12" gives [12] and "5" gives [5].
            if (!order.contains(SPLIT)) {
                int num = Integer.valueOf(order);
                if (num >= 10) {
                    orderInts.add(num);
                } else {
                    do {
                        orderInts.add(num % 10);
                        num /= 10;
                    } while (num > 0);
                }
            } else {
                // Comma tokens are stored in reverse, and both loops below read orderInts from the
                // end, so the original order is kept: "4,6,5" is stored as [5,6,4] and read back
                // as 4, 6, 5.
                String[] orderStrings = order.split(SPLIT);
                for (int i = orderStrings.length - 1; i >= 0; i--) {
                    orderInts.add(Integer.parseInt(orderStrings[i]));
                }
            }
            // App-time ids are resolved through sAppIdMap, so ids not registered by the latest
            // list build are skipped silently.
            if (isAppTime) {
                for (int i = orderInts.size() - 1; i >= 0; i--) {
                    Item item = getItemById(orderInts.get(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
            } else {
                // study entries are stored as 1-based positions in the study app list
                for (int i = orderInts.size(); i > 0; i--) {
                    // Each value is a 1-based position in getStudyAppList, so 1 selects the study
                    // calendar and 12 the task square; values below 1 or above the list size are
                    // skipped. For "3,1" the result is the wrong question book then the study
                    // calendar. getStudyAppList is rebuilt for every check and lookup.
                    if (orderInts.get(i - 1) - 1 >= 0
                        && orderInts.get(i - 1) - 1 < getStudyAppList(context).size()) {
                        Item item = getStudyAppList(context).get(orderInts.get(i - 1) - 1);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * getItemById
     *
     * @param id
     * @return Item
     */
    public static Item getItemById(int id) {
        // Returns null for an id that is not registered in the latest list build, including every
        // id before the first build.
        return sAppIdMap.get(id);
    }

    /**
     * getParentModelList
     *
     * @param context
     * @param bindUserId
     * @param imId
     * @return List<Item>
     */
    public static List<Item> getParentModelList(Context context, String bindUserId, String imId) {
        // Starts from the full DEFAULT_ORDER list, including the 99 entry, and removes entries the
        // child account cannot use; there is no cap on the result size. Every support flag is read
        // up front from BindAccountDbHelper for the given ids.
        Logger2.info(TAG, "getParentModelList -> bindUserId: " + StringUtils2.maskExceptLast4(bindUserId));
        List<Item> appList = getAppList(context);
        int userType = BindAccountDbHelper.getInstance().getBindStatusType(bindUserId, imId);
        boolean isSupportGeoFence = BindAccountDbHelper.getInstance().isFeatureFlagFourEnabled(bindUserId, imId);
        boolean isSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(bindUserId, imId);
        boolean isSupportContentControl = BindAccountDbHelper.getInstance().cleanSortOrders(bindUserId, imId);
        boolean isSupportSightProtect = BindAccountDbHelper.getInstance().getSupportSightProtect(bindUserId, imId);
        boolean isRemoteLockSupport = BindAccountDbHelper.getInstance().getSupportRemoteLock(bindUserId, imId);
        boolean isSupportConcentration = BindAccountDbHelper.getInstance().getSupportConcentration(bindUserId, imId);
        boolean isSupportDevOptPtt = BindAccountDbHelper.getInstance().getSupportDevOptPtt(bindUserId, imId);
        // User type 0 drops content restriction, rest reminder, sight protection and concentration
        // entries together with id 9, whatever their support flags say.
        if (userType == 0) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 7
                    || item.getAppID() == 8
                    || item.getAppID() == 9
                    || item.getAppID() == 10
                    || item.getAppID() == 13) {
                    iterator.remove();
                }
            }
        }
        // Each following pass removes one id when its flag is false, through the iterator so the
        // list can shrink while it is walked. For example, a false geofence flag removes id 3, the
        // remote location entry.
        if (!isSupportGeoFence) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 3) {
                    iterator.remove();
                }
            }
        }
        if (!isSupportRestReminder) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 8) {
                    iterator.remove();
                }
            }
        }
        if (!isSupportContentControl) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 9) {
                    iterator.remove();
                }
            }
        }
        if (!isSupportSightProtect) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 10) {
                    iterator.remove();
                }
            }
        }
        if (!isSupportConcentration) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 13) {
                    iterator.remove();
                }
            }
        }
        if (!isRemoteLockSupport) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 16) {
                    iterator.remove();
                }
            }
        }
        if (!isSupportDevOptPtt) {
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (item.getAppID() == 14) {
                    iterator.remove();
                }
            }
        }
        return appList;
    }

    /**
     * getParentCareModelList
     *
     * @param context
     * @param bindUserId
     * @param imId
     * @return List<Item>
     */
    public static List<Item> getParentCareModelList(Context context, String bindUserId, String imId) {
        // A saved APPSORDER string overrides filtering and the MAX_APP_COUNT cap, since
        // getCareOrderFromString rebuilds the list from it. getAppList runs first in both
        // branches, which registers the ids that string lookup needs.
        Logger2.info(TAG, "getParentCareModelList -> bindUserId: " + StringUtils2.maskExceptLast4(bindUserId));
        List<Item> appList = getAppList(context);
        List<Item> showAppList = new ArrayList<>();
        int userType = BindAccountDbHelper.getInstance().getBindStatusType(bindUserId, imId);
        String itemOrderStr = SharedPreferencesUtils.getStringValueByUserId(context, bindUserId, imId,
            "APPSORDER");
        Logger2.info(TAG, "getParentCareModelList itemOrder: " + itemOrderStr);
        // Filtering applies only when no order is saved; a saved string is trusted as it is.
        if (itemOrderStr == null || itemOrderStr.isEmpty()) {
            boolean isSupportGeoFence = BindAccountDbHelper.getInstance().isFeatureFlagFourEnabled(bindUserId, imId);
            boolean isSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(bindUserId, imId);
            if (!isSupportRestReminder) {
                // Rest reminder counts as supported if either the primary or the normal support
                // flag is set, unlike getParentModelList, which reads only the primary flag.
                isSupportRestReminder = BindAccountDbHelper.getInstance().getNormalSupportRestReminder(bindUserId,
                    imId);
            }
            Logger2.info(TAG, "getParentCareModelList isSupportRestReminder:" + isSupportRestReminder);
            boolean isSupportContentControl = BindAccountDbHelper.getInstance().cleanSortOrders(bindUserId, imId);
            boolean isSupportSightProtect = BindAccountDbHelper.getInstance().getSupportSightProtect(bindUserId, imId);
            boolean isSupportConcentration = BindAccountDbHelper.getInstance().getSupportConcentration(bindUserId, imId);
            boolean isRemoteLockSupport = BindAccountDbHelper.getInstance().getSupportRemoteLock(bindUserId, imId);
            boolean isSupportDevOptPtt = BindAccountDbHelper.getInstance().getSupportDevOptPtt(bindUserId, imId);
            // User type 0 drops ids 7, 9, 10 and 13 here but keeps rest reminder (8), which stays
            // subject only to the rest reminder flags above.
            if (userType == 0) {
                for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                    Item item = iterator.next();
                    if (item.getAppID() == 7
                        || item.getAppID() == 9
                        || item.getAppID() == 10
                        || item.getAppID() == 13) {
                        iterator.remove();
                    }
                }
            }
            // One pass checks every flag; each item matches at most one id, so each iteration
            // removes at most once.
            for (Iterator<Item> iterator = appList.iterator(); iterator.hasNext();) {
                Item item = iterator.next();
                if (!isSupportGeoFence && item.getAppID() == 3) {
                    iterator.remove();
                }
                if (!isSupportRestReminder && item.getAppID() == 8) {
                    iterator.remove();
                }
                if (!isSupportContentControl && item.getAppID() == 9) {
                    iterator.remove();
                }
                if (!isSupportSightProtect && item.getAppID() == 10) {
                    iterator.remove();
                }
                if (!isSupportConcentration && item.getAppID() == 13) {
                    iterator.remove();
                }
                if (!isRemoteLockSupport && item.getAppID() == 16) {
                    iterator.remove();
                }
                if (!isSupportDevOptPtt && item.getAppID() == 14) {
                    iterator.remove();
                }
            }
            // Keeps the first eight survivors in table order. With nothing removed, these are ids
            // 4, 6, 5, 15, 16, 7, 10 and 13, so the 99 entry only appears when enough rows were
            // filtered out.
            for (int i = 0, max = Math.min(MAX_APP_COUNT, appList.size()); i < max; i++) {
                showAppList.add(appList.get(i));
            }
        } else {
            showAppList.addAll(getCareOrderFromString(itemOrderStr, context, userType));
        }
        return showAppList;
    }

    /**
     * Maps an app id to its title string; ids without a case, including 99, fall back to the
     * available time title.
     */
    private static int getStringResByAppId(int appId) {
        switch (appId) {
            case 4:
                return R.string.available_time;
            case 6:
                return R.string.downtime;
            case 5:
                return R.string.apply_limit;
            case 15:
                return R.string.main_setting_whitelist_title;
            case 7:
                return R.string.web_content_intercept;
            case 1:
                return R.string.inactive_reminder;
            case 2:
                return R.string.anti_fraud_reminder;
            case 3:
                return R.string.remote_location;
            case 8:
                return R.string.rest_reminder_title;
            case 10:
                return R.string.sight_protect_setting;
            case 16:
                return R.string.parentcontrolaar_remote_lock;
            case 13:
                return R.string.concentration;
            case 14:
                return R.string.device_opt_ptt_title;
            default:
                return R.string.available_time;
        }
    }

    /**
     * Maps an app id to its summary string; ids without a case, including 99, fall back to the
     * mobile guardian string.
     */
    private static int getDesResByAppId(int appId) {
        switch (appId) {
            case 4:
                return R.string.time_setting_summary;
            case 6:
                return R.string.new_deactivation_time_summary_2;
            case 5:
                return R.string.app_time_summary_new;
            case 15:
                return R.string.main_setting_always_allow_summary;
            case 7:
                return R.string.web_content_intercept_summary;
            case 1:
                return R.string.parent_aar_inactive_reminder_summary;
            case 2:
                return R.string.parent_aar_anti_fraud_reminder_summary;
            case 3:
                return R.string.parent_aar_remote_location_summary;
            case 8:
                return R.string.rest_reminder_summary;
            case 10:
                return R.string.sight_protect_setting_summary;
            case 16:
                return R.string.parent_aar_remote_lock_summary;
            case 13:
                return R.string.parent_aar_concentration_report_summary;
            case 14:
                return R.string.device_opt_ptt_inner_summary;
            default:
                return R.string.mobile_guardian;
        }
    }

    /**
     * getCareOrderFromString
     *
     * @param order
     * @param context
     * @param userType
     * @return List<Item>
     */
    public static List<Item> getCareOrderFromString(String order, Context context, int userType) {
        // Ids are resolved with getItemById before the list is rebuilt further down, so lookups
        // use the map from the caller's earlier build. An order of "0", or one that resolves to no
        // items, falls back to the first MAX_APP_COUNT entries without the 99 entry.
        Logger2.info(TAG, "getCareOrderFromString order: " + order);
        List<Item> items = new ArrayList<>();
        if (!order.equals("0")) {
            List<Integer> orderInts = new ArrayList<>();
            // Without a comma, the value 10 is one id; any other string containing a 0 digit is
            // ignored and leads to the fallback list, for example "20" or "105".
            if (!order.contains(SPLIT)) {
                Logger2.info(TAG, "no have ',': " + order);
                int num = Integer.valueOf(order);
                if (num == 10) {
                    orderInts.add(num);
                } else {
                    if (order.contains("0")) {
                        Logger2.info(TAG, "do nothing, revert");
                    } else {
                        // Otherwise each digit is one id, stored least significant first and read
                        // back from the end, so "453" is stored as [3,5,4] and yields ids 4, 5, 3.
                        // Two-digit ids other than 10, such as 13, 15 and 16, can only come from
                        // the comma form.
                        do {
                            orderInts.add(num % 10);
                            num /= 10;
                        } while (num > 0);
                    }
                }
            } else {
                Logger2.info(TAG, "have ',': " + order);
                String[] orderStrings = order.split(SPLIT);
                // Tokens are stored in reverse, and the loop below reverses again, so "13,4" keeps
                // 13 before 4; a non-numeric token throws NumberFormatException.
                for (int i = orderStrings.length - 1; i >= 0; i--) {
                    orderInts.add(Integer.parseInt(orderStrings[i]));
                }
            }
            for (int i = orderInts.size() - 1; i >= 0; i--) {
                Item item = getItemById(orderInts.get(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // Rebuilding here clears and refills sAppIdMap, leaving the 99 id mapped but absent from
        // the fallback list.
        List<Item> appList = getAppListWithoutCareMore(context);
        if (items.size() == 0) {
            for (int i = 0, max = Math.min(MAX_APP_COUNT, appList.size()); i < max; i++) {
                items.add(appList.get(i));
            }
        }
        return items;
    }

    /**
     * Launches the activity with no extras and no flags, so the context must be able to start an
     * activity directly.
     */
    private static void startActivity(Context context, Class<?> targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        context.startActivity(intent);
    }

    private static void startActivityForContract(Context context, Class<?> targetActivity,
        boolean isMagicHome) {
        // The contract check uses the cached child ids, not ids passed by the caller, so callers
        // that change the target child must save the cache first.
        String bindUserId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        boolean isNeedShowContractCard = ContractUtils.isNeedShowContractCard(bindUserId, imId);
        // When the contract card is needed, the welcome page opens instead and the requested
        // screen is not started; the isFromMagicHome extra is only sent on the other path.
        if (isNeedShowContractCard) {
            startWelcomePageActivity(context);
        } else {
            Intent intent = new Intent(context, targetActivity);
            intent.putExtra("isFromMagicHome", isMagicHome);
            context.startActivity(intent);
        }
    }

    private static void startWelcomePageActivity(Context context) {
        Intent intent = new Intent(context, WelcomePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * toActivityMore
     *
     * @param context
     */
    public static void toActivityMore(Context context) {
        // All support flags are read before the empty-id check; when both cached ids are empty the
        // method returns without starting anything.
        String bindUserId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        int userType = BindAccountDbHelper.getInstance().getBindStatusType(bindUserId, imId);
        boolean isSupportGeoFence = BindAccountDbHelper.getInstance().isFeatureFlagFourEnabled(bindUserId, imId);
        boolean isSupportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(bindUserId, imId);
        // Rest reminder support falls back to the normal flag, matching getParentCareModelList.
        if (!isSupportRestReminder) {
            isSupportRestReminder = BindAccountDbHelper.getInstance().getNormalSupportRestReminder(bindUserId, imId);
        }
        Logger2.info(TAG, "toActivityMore isSupportRestReminder:" + isSupportRestReminder);
        boolean isSupportContentControl = BindAccountDbHelper.getInstance().cleanSortOrders(bindUserId, imId);
        boolean isSupportSightProtect = BindAccountDbHelper.getInstance().getSupportSightProtect(bindUserId, imId);
        boolean isSupportConcentration = BindAccountDbHelper.getInstance().getSupportConcentration(bindUserId, imId);
        boolean isRemoteLockSupport = BindAccountDbHelper.getInstance().getSupportRemoteLock(bindUserId, imId);
        boolean isSupportDevOptPtt = BindAccountDbHelper.getInstance().getSupportDevOptPtt(bindUserId, imId);
        if (TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(imId)) {
            return;
        }
        // Each flag travels under its own extra key, and OtherFunctionActivity must read the same
        // keys.
        Intent intent = new Intent(context, OtherFunctionActivity.class);
        intent.putExtra("user_type", userType);
        intent.putExtra("support_geo", isSupportGeoFence);
        intent.putExtra("support_rest_reminder", isSupportRestReminder);
        intent.putExtra("support_content_control", isSupportContentControl);
        intent.putExtra("support_sight_protect", isSupportSightProtect);
        intent.putExtra("support_concentration_key", isSupportConcentration);
        intent.putExtra("support_remote_lock_key", isRemoteLockSupport);
        intent.putExtra("support_dev_opt_ptt", isSupportDevOptPtt);
        context.startActivity(intent);
    }

    /**
     * workDayOrSchoolDay
     *
     * @param context
     * @return String
     */
    public static String workDayOrSchoolDay(Context context) {
        // User type 0 shows the work day label, and every other type shows the school day label.
        String text;
        if (isOldMan()) {
            text = context.getString(R.string.parentcontrolaar_work_day);
        } else {
            text = context.getString(R.string.school_day);
        }
        return text;
    }

    private static boolean isOldMan() {
        // True only when the bind status of the cached child ids is 0, the same value the list
        // builders use to hide child-specific entries.
        String bindUserId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        int userType = BindAccountDbHelper.getInstance().getBindStatusType(bindUserId, imId);
        if (userType == 0) {
            return true;
        }
        return false;
    }

    public static String getHiMoviveRealPackageName(String packName) {
        // Only the one local-prefixed package name is changed to the name without the local.
        // prefix; every other value, including null, is returned as given.
        String tmpName = packName;
        if ("local.com.huawei.himovie".equals(packName)) {
            tmpName = "com.huawei.himovie";
        }
        return tmpName;
    }

    /**
     * reportBindSendAgreement
     *
     * @param childVer
     */
    public static void reportBindSendAgreement(String childVer) {
        // Builds the parameter map from ReporterUtils and sends the child version under the
        // agreement event code.
        LinkedHashMap<String, String> van = ReporterUtils.newParams();
        van.put("child_version", childVer);
        ReporterUtils.reportNamedWithParams("800001413", van);
    }

    /**
     * reportDevOptPtt
     *
     * @param optType
     * @param action
     */
    public static void reportDevOptPtt(String optType, String action) {
        // Called from opActivity with operation "01" and action "0" when the developer options
        // screen opens.
        LinkedHashMap<String, String> van = ReporterUtils.newParams();
        van.put("operationType", optType);
        van.put("action", action);
        ReporterUtils.reportNamedWithParams("800001380", van);
    }

    /**
     * reportTaskSquareAction
     *
     * @param action
     */
    public static void reportTaskSquareAction(String action) {
        // Sends one action value under the task square event code.
        LinkedHashMap<String, String> van = ReporterUtils.newParams();
        van.put("actionType", action);
        ReporterUtils.reportNamedWithParams("800001418", van);
    }

    /**
     * getMoreItem
     *
     * @param context
     * @return Item
     */
    public static Item getMoreItem(Context context) {
        // Id 1000 is outside DEFAULT_ORDER and the study ids, so getItemById never returns it and
        // opActivity ignores it.
        return new Item(1000, R.drawable.other_function, context.getString(R.string.All_Functions));
    }

    /**
     * getStudyAppList
     *
     * @param context
     * @return List<Item>
     */
    public static List<Item> getStudyAppList(Context context) {
        // Builds fresh items on every call, loading all strings each time. Each item's id equals
        // its 1-based position in the returned list, which getOrderFromString relies on when it
        // turns a stored position into an index.
        ArrayList<Item> studyAppList = new ArrayList<>();

        Item studyPlan = new Item(1, R.drawable.sp_study_task_1, context.getString(R.string.sp_study_calendar),
            "study_task_function", context.getString(R.string.Plan_study_time));
        Item oralArithmetic = new Item(2, R.drawable.sp_ai_pg_1, context.getString(R.string.sp_oral_arithmetic),
            "arithmetic_correction", context.getString(R.string.Instant_photo));
        Item wrongQuestionBook = new Item(3, R.drawable.wrong_ques_book, context.getString(R.string.sp_wrong_que_book),
            "wrong_question_book", context.getString(R.string.Incorrect_Questions));
        Item learningAnalysis = new Item(4, R.drawable.academic_analysis, context.getString(R.string.sp_learning_analysis),
            "study_analyze_function", context.getString(R.string.Learning_Progress_Overview));
        Item takeAssignment = new Item(5, R.drawable.take_homework, context.getString(R.string.sp_take_homework),
            "photograph_homework", context.getString(R.string.One_click_digitization));
        Item take_photo_analysis = new Item(6, R.drawable.take_photo_analysis, context.getString(R.string.edu_shoot_questions),
            "ai_photo_qa", context.getString(R.string.AI_General_QA));
        Item examPaperInformation = new Item(7, R.drawable.exam_paper_info, context.getString(R.string.sp_exam_paper_information),
            "paper_information", context.getString(R.string.All_Age_Exam_Paper_Database));
        Item assignmentCorrection = new Item(8, R.drawable.assignment_corrections, context.getString(R.string.edu_homework_correction),
            "ai_homework_correction", context.getString(R.string.Instant_Homework_Oral_Calculation));
        Item essayCorrection = new Item(9, R.drawable.essay_correction, context.getString(R.string.edu_essay_correction),
            "ai_writing_correction", context.getString(R.string.Intelligent_Scoring_and_Error_Correction));
        Item essayAssistant = new Item(10, R.drawable.essay_assistant, context.getString(R.string.edu_essay_assistant),
            "ai_writing_Assistant", context.getString(R.string.Write_a_sample_essay_for_ideas));
        Item examPaperErase = new Item(11, R.drawable.exam_paper_resto, context.getString(R.string.sp_exam_paper_erase),
            "paper_erasure", context.getString(R.string.Remove_handwriting_marks));
        Item taskSquare = new Item(12, R.drawable.task_square, context.getString(R.string.assistant_task_square),
            "task_square", context.getString(R.string.Add_study_task_with_one_click));
        // Add order must follow ids 1 to 12, because saved study orders store positions in this
        // list.
        studyAppList.add(studyPlan);
        studyAppList.add(oralArithmetic);
        studyAppList.add(wrongQuestionBook);
        studyAppList.add(learningAnalysis);
        studyAppList.add(takeAssignment);
        studyAppList.add(take_photo_analysis);
        studyAppList.add(examPaperInformation);
        studyAppList.add(assignmentCorrection);
        studyAppList.add(essayCorrection);
        studyAppList.add(essayAssistant);
        studyAppList.add(examPaperErase);
        studyAppList.add(taskSquare);
        return studyAppList;
    }

    /**
     * getStudyAppMap
     *
     * @param context
     * @return Map<String, Item>
     */
    public static Map<String, Item> getStudyAppMap(Context context) {
        // Keys items by their other-name; every study item has a distinct name, so no entry is
        // overwritten.
        List<Item> studyAppList = getStudyAppList(context);
        Map<String, Item> studyAppMap = new HashMap<>();
        for (Item item : studyAppList) {
            studyAppMap.put(item.getmAppOtherName(), item);
        }
        return studyAppMap;
    }

    /**
     * getStudyFunctionList
     *
     * @param bindUserId
     * @param imId
     * @param context
     * @return List<Item>
     */
    public static List<Item> getStudyFunctionList(String bindUserId, String imId, Context context) {
        // Returns null when there is no context, when both ids are empty, when the education
        // service is missing, or when a RuntimeException occurs while waiting or building the
        // list.
        if (context == null || (TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "getStudyFunctionList -> context is null");
            return null;
        }
        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
        if (eduApi == null) {
            Logger2.error(TAG, "getStudyFunctionList -> eduApi is null");
            return null;
        }
        ResponseWaiter<StudyFunctionResponse> waiter = new ResponseWaiter<>();
        // The callback stores null for a missing or unsuccessful response, and the calling thread
        // blocks on the waiter for up to eight seconds.
        eduApi.getStudyFunction(studyResponse -> {
            if (studyResponse == null || !studyResponse.isSuccess) {
                Logger2.error(TAG, "getStudyFunctionList -> studyFunctionResponse is null");
                waiter.set(null);
                return;
            }
            waiter.set(studyResponse);
        }, bindUserId, imId);
        try {
            List<String> supportFun = null;
            StudyFunctionResponse studyFunctionResponse = waiter.await(8, TimeUnit.SECONDS);
            if (studyFunctionResponse != null) {
                supportFun = studyFunctionResponse.list;
            }
            boolean isDefault = false;
            // A null list from the service switches to DEFAULT_STUDY_FUN, kept in that array's
            // order rather than DEFAULT_STUDY_ORDER.
            if (supportFun == null) {
                Logger2.info(TAG, "getStudyFunctionList supportFun is null");
                supportFun = new ArrayList<>();
                for (String s:DEFAULT_STUDY_FUN) {
                    supportFun.add(s);
                }
                isDefault = true;
            }
            ArrayList<Item> result = new ArrayList<>();
            List<Item> items;
            // Both helpers also replace supportFuns, which must happen before isFunctionSupport is
            // called below.
            if (isDefault) {
                items = getSupportDefaultList(context, supportFun);
            } else {
                items = getSupportStudyAppList(context, supportFun);
            }
            String allFuncString = SharedPreferencesUtils.getStringValueByUserId(context, bindUserId,
                imId, "STUDYSORDER");
            Logger2.info(TAG, "showFunMenu" + allFuncString);
            // A saved STUDYSORDER keeps its own order and length but drops entries not in
            // supportFuns. Without one, up to the first eight items from the helper are shown.
            if (allFuncString != null && !allFuncString.isEmpty()) {
                List<Item> list = getOrderFromString(allFuncString, context, false);
                for (int i = 0; i < list.size(); i++) {
                    if (isFunctionSupport(list.get(i).getmAppOtherName())) {
                        result.add(list.get(i));
                    }
                }
            } else {
                for(int j = 0;j < Math.min(8, items.size());j ++) {
                    result.add(items.get(j));
                }
            }
            // The more entry is always appended last, so a successful call returns at least one
            // item.
            result.add(getMoreItem(context));
            return result;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "getStudyFunctionList -> getOrThrow RuntimeException: ");
            return null;
        }
    }

    /**
     * isFunctionSupport
     *
     * @param path
     * @return boolean
     */
    public static boolean isFunctionSupport(String path) {
        // Returns false for a null or empty path and for every path while supportFuns is empty.
        if (path == null || TextUtils.isEmpty(path) || supportFuns.isEmpty()) {
            Logger2.error(TAG, "isFunctionSupport-> path is null or supportFuns is empty");
            return false;
        }
        return supportFuns.contains(path);
    }

    /**
     * getSupportDefaultList
     *
     * @param context
     * @param supportFun
     * @return List<Item>
     */
    public static List<Item> getSupportDefaultList(Context context, List<String> supportFun) {
        // The given list becomes supportFuns itself, so later changes to it by the caller show up
        // in isFunctionSupport. Output order follows supportFun, and a name with no matching study
        // item adds a null entry.
        supportFuns = supportFun;
        List<Item> allFunction = getStudyAppList(context);
        List<Item> defaultFunction = new ArrayList<>();
        Map<String, Item> allItems = new HashMap<>();
        for (int i = 0; i < allFunction.size(); i++) {
            allItems.put(allFunction.get(i).getmAppOtherName(), allFunction.get(i));
        }
        for (int i = 0; i < supportFun.size(); i++) {
            defaultFunction.add(allItems.get(supportFun.get(i)));
        }
        return defaultFunction;
    }

    /**
     * getSupportStudyAppList
     *
     * @param context
     * @param supportFun
     * @return List<Item>
     */
    public static List<Item> getSupportStudyAppList(Context context, List<String> supportFun) {
        // The given list becomes supportFuns. Output order follows DEFAULT_STUDY_ORDER, so the
        // service list's order is ignored, and a name not in that array never appears.
        supportFuns = supportFun;
        List<Item> result = new ArrayList<>();
        Map<String, Item> studyAppMap = getStudyAppMap(context);
        for (int i = 0; i < DEFAULT_STUDY_ORDER.length; i++) {
            if (supportFun.contains(DEFAULT_STUDY_ORDER[i])) {
                result.add(studyAppMap.get(DEFAULT_STUDY_ORDER[i]));
            }
        }
        return result;
    }
}
