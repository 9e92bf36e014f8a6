/*
 * Keeps stored scene-card data, a map from app widget id to that widget's scene list and operation
 * info, in step with the launcher's scene widgets, and draws that data into the widgets. All
 * writes go through SceneWidgetDataStore.saveData with a builder callback. A subscription made
 * during init redraws every stored widget whenever the store emits, so most methods only change
 * data and leave drawing to that subscription. Init runs once, when the singleton is first used.
 * It subscribes to the store, reconciles stored ids with the ids the launcher reports, registers
 * for scene update and delete events, and watches the home id. SceneWidgetOperationManager is
 * refreshed, told of deletions or cleared alongside each data change, and widget views are always
 * applied on the Android main thread.
 */
package com.hihonor.magichome.scene.card;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.bean.SceneCardHaInfo;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.scene.simpleEventBus.SceneDeleteEvent;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;
import com.hihonor.sceneservice.client.ability.SceneAbility;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SceneWidgetManager {
    private static final String TAG = "SceneWidgetManager";

    /**
     * Only onHomeIdChanged reads or writes this, on the io scheduler. While it holds the default
     * value, no real home id has been seen yet, so the first real id is adopted without a reset.
     */
    private volatile String homeId = "HOME_ID_DEFAULT_11";
    /**
     * Set in init before anything else runs, because rendering, AppWidgetManager lookups and the
     * launcher call in addScenesToNewWidget all need it.
     */
    private Context context;

    /**
     * Because the constructor runs init, the first getInstance call starts every subscription and
     * the widget reconciliation.
     */
    private SceneWidgetManager() {
        init();
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that happen only once even across threads.
     */
    private static class SceneWidgetManagerCreator {
        private static final SceneWidgetManager instance = new SceneWidgetManager();

        private static SceneWidgetManager getInstance() {
            return instance;
        }
    }

    public static SceneWidgetManager getInstance() {
        return SceneWidgetManager.SceneWidgetManagerCreator.getInstance();
    }

    /**
     * Empties every widget instead of removing it: the stored map is rebuilt with a default Info
     * for each id the launcher still reports, and operation data is reset too. It is called when
     * the home id becomes empty or changes.
     */
    public void reset() {
        LogUtil.info(TAG, "reset.");
        SceneWidgetDataStore.getInstance().saveData(this::resetWidgets);
        SceneWidgetOperationManager.getInstance().resetOperationData();
    }

    /**
     * Gives tap feedback on one scene item. The item is drawn with the flag false, then set back
     * with true 400 ms later. A position of -1, an unknown widget or an empty scene list does
     * nothing.
     */
    public void updateExecuteView(int appWidgetId, int position) {
        LogUtil.info(TAG, "updateExcuteView,widgetId: " + appWidgetId + " ,index: " + position);
        if (position == -1) {
            return;
        }
        SceneCardInfo.Info info = SceneWidgetDataStore.getInstance().getInfo(appWidgetId);
        if (info == null) {
            return;
        }
        List<SceneCardInfo.LiteSceneInfo> sceneList = info.getLiteSceneInfoList();
        if (ListUtil.isEmpty(sceneList)) {
            LogUtil.info(TAG, "updateExcuteView ,sceneList is empty.");
            return;
        }
        LogUtil.info(TAG, "updateExcuteView ,excute.");
        // The scene list comes from the snapshot taken above, so the delayed revert uses this same
        // list even if the store changes within the 400 ms.
        RemoteViews views = SceneWidgetUtil.setSceneExecuteItemVisibility(context, appWidgetId, sceneList, position, false);
        partiallyUpdateOnMainThread(AppWidgetManager.getInstance(context), appWidgetId, views);
        // restore the item view after a short delay
        AndroidSchedulers.mainThread().scheduleDirect(() -> revertExecuteView(appWidgetId, sceneList, position), 400, TimeUnit.MILLISECONDS);
    }

    private void revertExecuteView(int appWidgetId, List<SceneCardInfo.LiteSceneInfo> sceneList, int position) {
        LogUtil.info(TAG, "updateExcuteView delay revert, widgetId: " + appWidgetId);
        RemoteViews views = SceneWidgetUtil.setSceneExecuteItemVisibility(context, appWidgetId, sceneList, position, true);
        partiallyUpdateOnMainThread(AppWidgetManager.getInstance(context), appWidgetId, views);
    }

    /**
     * Asks the launcher to add a card, passing the constant 3, and stores the scenes under the
     * widget id it returns, with an operation refresh. Only the first four scenes are kept: six
     * scenes become items 0 to 3.
     */
    public void addScenesToNewWidget(List<SceneCardInfo.LiteSceneInfo> sceneList) {
        LogUtil.info(TAG, "addScenes2Widget2");
        int widgetId = SceneAbility.addCardToLauncher(context, 3);
        List<SceneCardInfo.LiteSceneInfo> tempScenes = sceneList;
        if (sceneList.size() > 4) {
            // subList is a view backed by the caller's list, not a copy.
            tempScenes = sceneList.subList(0, 4);
        }
        addScenesToWidgetId(tempScenes, widgetId, true);
    }

    @SuppressLint("CheckResult")
    public void addScenesToWidgetId(List<SceneCardInfo.LiteSceneInfo> sceneList, int widgetId, boolean needOperation) {
        LogUtil.info(TAG, "addScenes2Widget widgetId: " + widgetId);
        // held in an array so the lambda can update it
        boolean[] tempNeedOperation = {needOperation};
        SceneWidgetDataStore.getInstance().saveData(builder -> {
            int widgetIdTemp = widgetId;
            SceneCardInfo.Info.Builder widgetBuilder;
            Map<Integer, SceneCardInfo.Info> infoMap = builder.getInfoMap();
            if (infoMap.containsKey(widgetIdTemp)) {
                SceneCardInfo.Info widgetInfo = infoMap.get(widgetIdTemp);
                widgetBuilder = widgetInfo.toBuilder();
                // Cleared first so the given list replaces the old scenes instead of being
                // appended to them.
                widgetBuilder.clearLiteSceneInfo();
                boolean same1 = TextUtils.isEmpty(widgetBuilder.getLiteOperationInfo().getContentId());
                if (same1) {
                    tempNeedOperation[0] = true;
                }
            } else {
                widgetBuilder = SceneCardInfo.Info.newBuilder();
                tempNeedOperation[0] = true;
            }
            widgetBuilder.addAllLiteSceneInfo(sceneList);
            SceneCardInfo.Info newInfo = widgetBuilder.build();
            builder.putInfo(widgetIdTemp, newInfo);
            LogUtil.info(TAG, "addScenes2Widget  tempNeedOperation: " + tempNeedOperation[0]);
            if (tempNeedOperation[0]) {
                SceneWidgetOperationManager.getInstance().updateOperationInfo(widgetIdTemp);
            }
        });
    }

    /**
     * Puts one scene on a widget. With no stored widgets, a new card is added. Otherwise the scene
     * goes to the first entry, in the map's iteration order, that passes canAddSceneToWidget. If
     * none passes, a new card is added. For example, widget A with four scenes and widget B with
     * two: B takes the scene and ends with three. The snapshot is read on the calling thread when
     * Single.just is built.
     */
    @SuppressLint("CheckResult")
    public void addSingleScene(@NonNull SceneCardInfo.LiteSceneInfo scene) {
        LogUtil.info(TAG, "addSingleScene start");
        Single.just(SceneWidgetDataStore.getInstance().getSceneCardInfo()).subscribe(cardInfo -> {
                    Map<Integer, SceneCardInfo.Info> infoMap = cardInfo.getInfoMap();
                    if (infoMap.isEmpty()) {
                        LogUtil.info(TAG, "addSingleScene new card1.");
                        addScenesToNewWidget(Collections.singletonList(scene));
                    } else {
                        // addSceneToExistingWidget always returns true, so ret is false only when
                        // no widget matched.
                        boolean ret = infoMap.entrySet().stream()
                                .filter(entry -> canAddSceneToWidget(scene, entry))
                                .findFirst()
                                .map(entry -> addSceneToExistingWidget(scene, entry))
                                .orElse(false);

                        if (!ret) {
                            LogUtil.info(TAG, "addSingleScene new card2.");
                            addScenesToNewWidget(Collections.singletonList(scene));
                        }
                    }
                }, error -> LogUtil.error(TAG, "addSingleScene error: " + error)
        );
    }

    // a widget takes the scene if it has 1 to 3 scenes and not this one yet
    private static boolean canAddSceneToWidget(SceneCardInfo.LiteSceneInfo scene,
                                               Map.Entry<Integer, SceneCardInfo.Info> entry) {
        List<SceneCardInfo.LiteSceneInfo> widgetSceneList = entry.getValue().getLiteSceneInfoList();
        LogUtil.info(TAG, " existing widget scenes size: " + ListUtil.size(widgetSceneList));
        // Because empty widgets fail this test, a scene added while the only widgets are empty
        // goes to a new card.
        return ListUtil.size(widgetSceneList) < 4 && ListUtil.size(widgetSceneList) > 0
                && widgetSceneList.stream()
                .noneMatch(existing -> TextUtils.equals(existing.getSceneId(), scene.getSceneId()));
    }

    /**
     * Keeps the items of list2 whose scene id appears in list1, ordered as in list1, taking the
     * list2 object so fresher scene data replaces the stored copy. For example, list1 ids [a, b,
     * c] and list2 ids [c, a] give [a, c], both taken from list2. An empty or null input gives an
     * empty list, and a repeated id adds a match for each pair.
     */
    private List<SceneCardInfo.LiteSceneInfo> intersectScenes(
            List<SceneCardInfo.LiteSceneInfo> list1, List<SceneCardInfo.LiteSceneInfo> list2) {
        List<SceneCardInfo.LiteSceneInfo> result = new ArrayList<>();
        if (ListUtil.isEmpty(list1) || ListUtil.isEmpty(list2)) {
            return result;
        }
        for (SceneCardInfo.LiteSceneInfo item1 : list1) {
            for (SceneCardInfo.LiteSceneInfo item2 : list2) {
                boolean same = TextUtils.equals(item1.getSceneId(), item2.getSceneId());
                if (same) {
                    result.add(item2);
                }
            }
        }
        return result;
    }

    @SuppressLint("CheckResult")
    private void init() {
        LogUtil.info(TAG, "init.");
        context = Server.appInfo.get().getContext();
        observeCardData();
        initWidgets(context);
        registerEventBus();
        WallpaperConfig.getHomeIdSubject().observeOn(Schedulers.io()).subscribe(this::onHomeIdChanged);
    }

    /**
     * Appends the scene to a copy of the widget's list, so the stored Info is not changed in
     * place. It passes needOperation false, so an operation refresh runs only if the entry has no
     * content id.
     */
    private Boolean addSceneToExistingWidget(SceneCardInfo.LiteSceneInfo scene,
                                             Map.Entry<Integer, SceneCardInfo.Info> entry) {
        int widgetId = entry.getKey();
        List<SceneCardInfo.LiteSceneInfo> widgetSceneList =
                new ArrayList<>(entry.getValue().getLiteSceneInfoList());
        widgetSceneList.add(scene);
        LogUtil.info(TAG, "Adding scene to existing widget: " + widgetId);
        addScenesToWidgetId(widgetSceneList, widgetId, false);

        return true;
    }

    @SuppressLint("CheckResult")
    private void onHomeIdChanged(String newHomeId) throws Throwable {
        if (TextUtils.equals(newHomeId, "HOME_ID_DEFAULT_11")) {
            LogUtil.info(TAG, "getCurrentHomeIdLd: data no ready");
            return;
        }
        if (TextUtils.isEmpty(newHomeId)) {
            LogUtil.info(TAG, "getCurrentHomeIdLd: homeId is null");
            reset();
            return;
        }
        if (TextUtils.equals(homeId, "HOME_ID_DEFAULT_11")) {
            LogUtil.info(TAG, "getCurrentHomeIdLd, setHomeId: " + SecurityUtil.anonymize(newHomeId));
            homeId = newHomeId;
            return;
        }
        if (!TextUtils.equals(homeId, newHomeId)) {
            LogUtil.info(TAG, "getCurrentHomeIdLd: homeId changed.");
            homeId = newHomeId;
            reset();
        }
    }

    /**
     * Draws one widget as a full update posted to the main thread, then passes the same
     * RemoteViews instance to loadOperationImage along with the widget's operation info.
     */
    private void updateWidgetEntry(AppWidgetManager appWidgetManager, Map.Entry<Integer, SceneCardInfo.Info> entry) {
        int widgetId = entry.getKey();
        LogUtil.info(TAG, "observeData inside widgetId: " + widgetId);
        SceneCardInfo.Info info = entry.getValue();
        List<SceneCardInfo.LiteSceneInfo> scenes = info.getLiteSceneInfoList();
        RemoteViews views = SceneWidgetUtil.buildSceneRemoteViews(context, widgetId, scenes, false);
        updateWidgetOnMainThread(appWidgetManager, widgetId, views);

        SceneCardInfo.LiteOperationInfo operationInfo = info.getLiteOperationInfo();
        SceneWidgetUtil.loadOperationImage(context, views, widgetId, operationInfo);
    }

    @SuppressLint("CheckResult")
    private void observeCardData() {
        SceneWidgetDataStore.getInstance().observeSceneCardInfo()
                .subscribe(cardInfo -> {
                            LogUtil.debug(TAG, "observeData inside cardInfo: " + cardInfo);
                            LogUtil.info(TAG, "observeData inside cardInfo size: " + cardInfo.getInfoMap().size());
                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                            cardInfo.getInfoMap().entrySet().stream()
                                    .forEach(entry -> updateWidgetEntry(appWidgetManager, entry));
                        }
                        , error -> LogUtil.error(TAG, "observeData error: " + error));
    }

    private void registerEventBus() {
        // The string topics link these handlers to whatever posts events under the same names.
        SimpleEventBus.registerAll((IObserver<SceneUpdateEvent>) this::onSceneUpdated, "event_scene_update");
        SimpleEventBus.registerAll((IObserver<SceneDeleteEvent>) SceneWidgetManager::onSceneDeleted, "event_scene_delete");
    }

    /**
     * With a scene list in the event, each widget keeps only the scenes still in that list.
     * Without one, manual scenes for the home id stored in preferences are fetched, and only the
     * online result prunes the widgets. Cache and error callbacks only log. In both paths a widget
     * can end up with no scenes.
     */
    private void onSceneUpdated(SceneUpdateEvent event) {
        String currentHomeId = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_HOMEID);
        if (event.sceneCardList != null) {
            LogUtil.info(TAG, "observeSceneChange with data. ");
            SceneWidgetDataStore.getInstance().saveData(builder -> filterUpdatedScenes(event, builder));
        } else {
            LogUtil.info(TAG, "observeSceneChange , request server data.");
            SceneListRepo.getInstance(context).getManualLiteSceneInfo(currentHomeId, new SceneListManager.SceneListCallBack() {
                @Override
                public void onCache(List<SceneDto> sceneList, ManualSceneInfo sceneInfo, boolean isCache) {
                    LogUtil.info(TAG, "observeSceneChange onCache.");
                }

                @Override
                public void onOnline(List<SceneDto> sceneDtoArrayList, ManualSceneInfo sceneInfo) {
                    LogUtil.info(TAG, "observeSceneChange onOnline, size: " + ListUtil.size(sceneDtoArrayList));
                    List<SceneCardInfo.LiteSceneInfo> liteSceneList
                            = SceneDtoMappingMySceneList.manulSceneListToLiteSceneInfoList(sceneDtoArrayList);
                    SceneWidgetDataStore.getInstance().saveData(builder -> {
                        builder.getInfoMap().forEach((widgetId, widgetInfo) -> {
                            // Done inside saveData so the prune applies to the store's current
                            // builder, not to a snapshot taken before the fetch.
                            List<SceneCardInfo.LiteSceneInfo> filteredList = intersectScenes(widgetInfo.getLiteSceneInfoList(), liteSceneList);
                            LogUtil.info(TAG, "observeSceneChange filteredList size: " + filteredList.size());
                            SceneCardInfo.Info newWidgetInfo = widgetInfo.toBuilder().clearLiteSceneInfo().addAllLiteSceneInfo(filteredList).build();
                            builder.putInfo(widgetId, newWidgetInfo);
                        });
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.info(TAG, "observeSceneChange onError. ");
                }
            });
        }
    }

    /**
     * Every entry is rewritten with its intersected list, even when nothing was removed from it.
     */
    private void filterUpdatedScenes(SceneUpdateEvent event, SceneCardInfo.Builder builder) {
        builder.getInfoMap()
                .forEach((widgetId, widgetInfo) -> {
                    List<SceneCardInfo.LiteSceneInfo> filteredList = intersectScenes(widgetInfo.getLiteSceneInfoList(), event.sceneCardList);
                    LogUtil.info(TAG, "observeSceneChange filteredList size: " + ListUtil.size(filteredList));
                    SceneCardInfo.Info newWidgetInfo = widgetInfo.toBuilder().clearLiteSceneInfo().addAllLiteSceneInfo(filteredList).build();
                    builder.putInfo(widgetId, newWidgetInfo);
                });
    }

    /**
     * An empty scene id is ignored, so no widget is touched.
     */
    private static void onSceneDeleted(SceneDeleteEvent event) {
        LogUtil.info(TAG, "observeSceneChange SceneDeleteEvent sceneId: " + SecurityUtil.anonymize(event.sceneId));
        if (TextUtils.isEmpty(event.sceneId)) {
            return;
        }
        SceneWidgetDataStore.getInstance().saveData(builder ->
                removeDeletedScenes(event, builder));
    }

    /**
     * Removes every occurrence of the deleted scene id from each widget's list. Only entries where
     * something was removed are written back.
     */
    private static void removeDeletedScenes(SceneDeleteEvent event, SceneCardInfo.Builder builder) {
        builder.getInfoMap()
                .forEach((widgetId, widgetInfo) -> {
                    String[] ret = new String[1];
                    List<SceneCardInfo.LiteSceneInfo> tempList = new ArrayList<>();
                    tempList.addAll(widgetInfo.getLiteSceneInfoList());
                    boolean hasMatch = tempList.removeIf(
                            (scene) -> TextUtils.equals(scene.getSceneId(), event.sceneId));
                    ret[0] = "observeSceneChange EVENT_SCENE_DELETE hasMatch: " + hasMatch
                            + " ,tempList size: " + ListUtil.size(tempList);
                    LogUtil.info(TAG, ret);
                    if (hasMatch) {
                        SceneCardInfo.Info newInfo = widgetInfo.toBuilder().clearLiteSceneInfo().addAllLiteSceneInfo(tempList).build();
                        builder.putInfo(widgetId, newInfo);
                    }
                });
    }

    /**
     * Stored entries for the given ids are removed and ids not in the store are skipped, but the
     * operation manager is told about all the ids.
     */
    public void onDeleted(Context context, int[] widgetIds) {
        SceneWidgetDataStore.getInstance().saveData(builder -> {
            Map<Integer, SceneCardInfo.Info> infoMap = builder.getInfoMap();
            for (int widgetId : widgetIds) {
                if (infoMap.containsKey(widgetId)) {
                    LogUtil.info(TAG, "onDeleted containsKey: " + widgetId);
                    builder.removeInfo(widgetId);
                }
            }
        });
        SceneWidgetOperationManager.getInstance().onWidgetsDeleted(widgetIds);
    }

    /**
     * Drops all stored card data and all operation data.
     */
    public void onDisabled(Context context) {
        SceneWidgetDataStore.getInstance().clear(context);
        SceneWidgetOperationManager.getInstance().clear();
    }

    @SuppressLint("CheckResult")
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        LogUtil.info(TAG, "onUpdate: " + Arrays.toString(widgetIds));
        SceneWidgetDataStore.getInstance().saveData(builder -> {
            onWidgetsUpdated(widgetIds, builder);
        });
    }

    private static void onWidgetsUpdated(int[] widgetIds, SceneCardInfo.Builder builder) {
        Map<Integer, SceneCardInfo.Info> infoMap = builder.getInfoMap();
        Arrays.stream(widgetIds)
                .forEach(widgetId -> {
                    boolean containsKey = infoMap.containsKey(widgetId);
                    String[] ret = new String[1];
                    ret[0] = "onUpdate widgetId :" + widgetId + " ,contains: " + containsKey;
                    LogUtil.info(TAG, ret);
                    SceneCardInfo.Info.Builder widgetBuilder;
                    if (containsKey) {
                        SceneCardInfo.Info widgetInfo = infoMap.get(widgetId);
                        widgetBuilder = widgetInfo.toBuilder();
                    } else {
                        widgetBuilder = SceneCardInfo.Info.newBuilder();
                    }
                    // Set on each pass, so the value left is from the last id. It makes the saved
                    // data differ even when every entry was already present.
                    builder.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    builder.putInfo(widgetId, widgetBuilder.build());
                    SceneWidgetOperationManager.getInstance().updateOperationInfo(widgetId);
                });
    }

    /**
     * Clears the whole map, then gives each widget id the launcher reports for
     * SceneLargeWidgetProvider a default Info, so the widgets remain but show no scenes.
     */
    private void resetWidgets(SceneCardInfo.Builder builder) {
        int[] widgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, SceneLargeWidgetProvider.class));
        builder.clear();
        Arrays.stream(widgetIds).forEach(widgetId -> putDefaultWidgetInfo(builder, widgetId));
    }

    private static void putDefaultWidgetInfo(SceneCardInfo.Builder builder, int widgetId) {
        builder.putInfo(widgetId, SceneCardInfo.Info.getDefaultInstance());
    }

    @SuppressLint("CheckResult")
    private void initWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, SceneLargeWidgetProvider.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);
        LogUtil.info(TAG, "preHandle widgetIds: " + Arrays.toString(widgetIds));
        SceneWidgetDataStore.getInstance().saveData(builder -> {
            if (ArrayUtils.isEmptyIntArray(widgetIds)) {
                builder.clear();
                SceneWidgetOperationManager.getInstance().clear();
            } else {
                // drop stored widgets that no longer exist on the launcher
                int[] idsToRemove = builder.getInfoMap().entrySet().stream()
                        .filter(entry -> {
                            boolean match = Arrays.stream(widgetIds).anyMatch(id -> id == entry.getKey());
                            LogUtil.info(TAG, new String[]{"preHandle inside id: " + entry.getKey() + " ,match: " + match});
                            if (match) {
                                SceneWidgetOperationManager.getInstance().updateOperationInfo(entry.getKey());
                                SceneCardInfo.Info info = builder.getInfoMap().get(entry.getKey());
                                LogUtil.info(TAG, "preHandle scenes size: " + ListUtil.size(info.getLiteSceneInfoList()));
                            }
                            return !match;
                        })
                        .mapToInt(Map.Entry::getKey)
                        .toArray();
                LogUtil.info(TAG, "preHandle idsToRemove :" + Arrays.toString(idsToRemove));
                if (idsToRemove.length > 0) {
                    SceneWidgetOperationManager.getInstance().onWidgetsDeleted(idsToRemove);
                    Arrays.stream(idsToRemove).forEach(id -> builder.removeInfo(id));
                }
                Arrays.stream(widgetIds)
                        .filter(id -> !builder.getInfoMap().containsKey(id))
                        .forEach(id -> {
                            LogUtil.info(TAG, "preHandle save new :" + id);
                            builder.putInfo(id, SceneCardInfo.Info.newBuilder().build());
                            SceneWidgetOperationManager.getInstance().updateOperationInfo(id);
                        });
            }
        });

        // Subscribes on io to the raw data store for SceneCardInfo and reports each emitted value
        // to analytics; errors are only logged.
        Single.just(LocalDataStore.getInstance().getDataStore(SceneCardInfo.class).data().subscribeOn(Schedulers.io())
                .subscribe(cardInfo -> {
                    reportSceneCardHa(cardInfo);
                }, error -> LogUtil.error(TAG, "preHandle ha error: " + error)));
    }

    /**
     * Converts the card data into a list of report items and sends it as JSON under a single key.
     * Nothing is reported when the list is empty.
     */
    private static void reportSceneCardHa(SceneCardInfo cardInfo) throws Throwable {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        List<SceneCardHaInfo> list = SceneCardHaInfo.transFrom(cardInfo);
        boolean validData = ListUtil.isNotEmpty(list);
        if (validData) {
            String key = "scene_card_quantity_content";
            String value = GsonUtil.toJson5(list);
            params.put(key, value);
            HAUtil.reportEvent("030002100", "scene_card_quantity", params);
        }
    }

    /**
     * Posts the full replacement of a widget's views to the main thread, so callers on io or data
     * store threads can use it.
     */
    private void updateWidgetOnMainThread(AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        AndroidSchedulers.mainThread().scheduleDirect(
                () -> updateWidget(appWidgetManager, widgetId, views));
    }

    private static void updateWidget(AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * A partial update merges these views into the widget's current ones instead of replacing the
     * whole layout, which is why the execute feedback uses it.
     */
    private void partiallyUpdateOnMainThread(AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        AndroidSchedulers.mainThread().scheduleDirect(
                () -> partiallyUpdateWidget(appWidgetManager, widgetId, views));
    }

    private static void partiallyUpdateWidget(AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        appWidgetManager.partiallyUpdateAppWidget(widgetId, views);
    }
}
