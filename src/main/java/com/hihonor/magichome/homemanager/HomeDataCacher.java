/*
 * Keeps a process-wide, in-memory cache of home data: the brief list of homes, per-home detail,
 * scene and folder maps, the folder list currently shown, and the default home id. The single
 * eager instance is reached through getInstance. Callers fill it with setBriefInfoList,
 * putHomeDetail and putFolderList and read it back through getters keyed by home id.
 * setBriefInfoList also derives defaultHomeId, and getDefaultHomeId falls back to a stored
 * preference when that field is empty. The current folder list is either replaced outright or
 * merged so that existing folders keep their order.
 */
package com.hihonor.magichome.homemanager;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeDataCacher {
    
    private static final String TAG = "HomeDataCacher";
    
    /**
     * Volatile so a flag set on one thread is seen by readers on other threads without locking.
     */
    public volatile boolean homeInfoReady;
    
    /**
     * Written by setBriefInfoList; while null or empty, getDefaultHomeId reads the stored
     * preference instead.
     */
    public String defaultHomeId = null;
    
    /**
     * Folder list of the current view, rebuilt by updateFolderList; separate from the per-home
     * lists in folderListMap.
     */
    public List<Folder> folderList;
    
    /**
     * Copy-on-write, so loops such as the one in hasHome walk a snapshot and don't throw
     * ConcurrentModificationException if the list changes meanwhile; each write copies the whole
     * array.
     */
    public CopyOnWriteArrayList<HomeBriefInfo> briefInfoList = new CopyOnWriteArrayList<>();
    
    /**
     * Keyed by homeId; these plain HashMaps have no locking of their own.
     */
    public final HashMap<String, HomeDetailInfo> detailInfoMap = new HashMap<>();
    
    public final HashMap<String, ManualSceneInfo> sceneInfoMap = new HashMap<>();
    
    public final HashMap<String, List<Folder>> folderListMap = new HashMap<>();
    
    /**
     * Built when the class is initialized, so the serviceUserId initializer below runs then and
     * needs the application context to exist already.
     */
    public static final HomeDataCacher instance = new HomeDataCacher();
    
    /**
     * Read once from preferences at construction; afterwards setServiceUserId keeps the field and
     * the preference in step.
     */
    public String serviceUserId =
            PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_STOPED_SERVICE_USERID);
    
    public static HomeDataCacher getInstance() {
        return instance;
    }
    
    /**
     * info and info.homeId must be non-null or this throws NullPointerException; a null homeId
     * simply fails to match.
     */
    public static boolean isHomeIdMatch(String homeId, HomeBriefInfo info) {
        return info.homeId.equals(homeId);
    }
    
    /**
     * Null or empty ids give false and null entries are skipped, e.g. "h1" against [null, h1]
     * gives true.
     */
    public boolean hasHome(String homeId) {
        if (TextUtils.isEmpty(homeId)) {
            return false;
        }
        if (briefInfoList == null || briefInfoList.size() == 0) {
            return false;
        }
        for (HomeBriefInfo info : briefInfoList) {
            if (info != null && homeId.equals(info.getHomeId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the brief list, details and scenes only; folderList, folderListMap, defaultHomeId
     * and homeInfoReady keep their values.
     */
    public void clearAll(){
        if (briefInfoList != null) {
            briefInfoList.clear();
        }
        if (detailInfoMap != null) {
            detailInfoMap.clear();
        }
        sceneInfoMap.clear();
    }
    
    /**
     * Drops the home from details, the brief list and scenes; its folderListMap entry stays.
     */
    public void removeHome(String homeId) {
        detailInfoMap.remove(homeId);
        if (briefInfoList != null) {
            briefInfoList.removeIf(item -> isHomeIdMatch(homeId, item));
        }
        sceneInfoMap.remove(homeId);
    }
    
    /**
     * In-memory id first, otherwise the preference value, which may itself be null or empty.
     */
    public String getDefaultHomeId() {
        String homeId = defaultHomeId;
        if (!TextUtils.isEmpty(homeId)) {
            return homeId;
        }
        String defaultId = PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_DEFAULT_FAMILY_HOMEID);
        LogUtil.logInfo(TAG, "homeLog_cache default home id " + defaultId);
        return defaultId;
    }
    
    /**
     * Joins the device ids of every folder, in folder order, with commas, e.g. folders [d1, d2]
     * and [d3] give "d1,d2,d3". Returns null, never an empty string, when there are no folders or
     * no devices; folders whose device list is null are skipped.
     */
    public final String getDeviceIds() {
        String deviceIds = null;
        List<Folder> folders = folderList;
        if (folders == null || folders.size() == 0) {
            LogUtil.logInfo(TAG, "null list");
            return deviceIds;
        }
        List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceInfoList = new ArrayList<>();
        for (Folder section : folderList) {
            List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> infoList = section.getDeviceInfoList();
            if (infoList != null) {
                deviceInfoList.addAll(infoList);
            }
        }
        // ids stays null until the first device, so commas go only between entries.
        StringBuilder ids = null;
        for (com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo info : deviceInfoList) {
            if (ids == null) {
                ids = new StringBuilder();
            } else {
                ids.append(",");
            }
            ids.append(info.getDevId());
        }
        if (ids != null) {
            deviceIds = ids.toString();
        }
        return deviceIds;
    }
    
    /**
     * Null for a null or empty id and for a home with no stored list.
     */
    public List<Folder> getFolderList(String homeId) {
        if (StringUtil.isNullOrEmpty(homeId)) {
            return null;
        }
        return folderListMap.get(homeId);
    }
    
    public HomeDetailInfo getHomeDetail(String homeId) {
        if (StringUtil.isNullOrEmpty(homeId)) {
            return null;
        }
        return detailInfoMap.get(homeId);
    }
    
    /**
     * Always returns a new list, so callers can change it without touching the cache; its order
     * follows HashMap iteration, not any home sort.
     */
    @NonNull
    public List<HomeDetailInfo> getHomeDetailList() {
        if (detailInfoMap == null) {
            LogUtil.logWarn(TAG, "getHomeDetailList, invalid info map.");
            return new ArrayList<>();
        }
        return new ArrayList<>(detailInfoMap.values());
    }
    
    /**
     * Returns the live cached list, not a copy, so changes by the caller change the cache.
     */
    public List<HomeBriefInfo> getBriefInfoList() {
        return briefInfoList;
    }
    
    public boolean isHomeInfoReady() {
        LogUtil.logInfo(TAG, "isHomeInfoReady:" + homeInfoReady);
        return homeInfoReady;
    }
    
    /**
     * 已有的文件夹按原顺序在前，新增的在最后
     */
    public final void refreshFolderList2(List<Folder> newList) {
        // Reuses the new Folder objects while keeping the old order, e.g. old [A, B, C] and new
        // [C, D, A] give [A, C, D]. B is gone because it is absent from the new list. newList is
        // modified by removeAll, which is why updateFolderList passes a copy.
        LogUtil.logInfo(TAG, "HomeDataCacher enter refreshFolderList()");
        if (folderList == null) {
            folderList = new ArrayList<>();
        }
        // A null or empty new list empties the folder list rather than leaving the old content.
        if (newList == null || newList.size() == 0) {
            LogUtil.logInfo(TAG, "HomeDataCacher refreshFolderList() newList is null or 0");
            folderList.clear();
            return;
        }
        //数据刷新
        LogUtil.logInfo(TAG, "HomeDataCacher refreshFolderList() newList=" + newList.size());
        // The copy is taken before clear because folderList is rebuilt in place.
        List<Folder> oldFolderList = new ArrayList<>();
        oldFolderList.addAll(folderList);
        LogUtil.logInfo(TAG, "HomeDataCacher refreshFolderList() oldFolderList=" + oldFolderList.size());
        folderList.clear();
        // Folders with a null or empty id are not indexed, so they never match an old folder; they
        // stay in newList and end up appended. For duplicate ids the later folder wins in the map.
        Map<String, Folder> newFolderMap = new HashMap<>();
        for (Folder folder : newList) {
            if (folder != null && !TextUtils.isEmpty(folder.getFolderId())) {
                newFolderMap.put(folder.getFolderId(), folder);
            }
        }
        for (Folder folder : oldFolderList) {
            String folderId = folder.getFolderId();
            // Old folders without an id are dropped from the result.
            if (TextUtils.isEmpty(folderId)) {
                continue;
            }
            Folder newFolder = newFolderMap.get(folderId);
            if (newFolder != null) {
                folderList.add(newFolder);
            }
        }
        // Leaves in newList only elements that Folder.equals does not match to one already placed,
        // i.e. folders new to this refresh.
        newList.removeAll(folderList);
        if (!newList.isEmpty()) {
            LogUtil.logInfo(TAG, "HomeDataCacher there are new net data,update the whole adapter");
            folderList.addAll(newList);
        }
    }
    
    /**
     * 刷新folderList 两种情况，全刷新和局部刷新
     *
     * @param sections 需要刷新到folderList的列表
     * @param isCover 是否需要全部覆盖(refresh).false代表对folderList 局部刷新
     */
    public void updateFolderList(List<Folder> sections, boolean isCover) {
        // The cover path copies sections as they are, with no merge; in both branches sections
        // must be non-null because addAll throws on null.
        if (isCover) {
            if (folderList == null) {
                folderList = new ArrayList<>();
            } else {
                folderList.clear();
            }
            folderList.addAll(sections);
        } else {
            // Copied because refreshFolderList2 removes entries from the list it receives, so the
            // caller's sections stay intact.
            List<Folder> list = new ArrayList<>();
            list.addAll(sections);
            refreshFolderList2(list);
        }
        HomeDataRepository.getInstance().currentHomeId = getDeviceIds();
    }
    
    /**
     * Stores the caller's list itself, not a copy; a null id or list is logged and ignored.
     */
    public void putFolderList(String homeId, List<Folder> folderList) {
        if (homeId == null || folderList == null) {
            LogUtil.logWarn(TAG, "homeId or folderList is null");
            return;
        }
        folderListMap.put(homeId, folderList);
    }
    
    /**
     * 缓存homeDetailInfo数据
     */
    public void putHomeDetail(HomeDetailInfo info) {
        // Keyed by info.homeId, replacing any earlier detail for the same home.
        if (info != null) {
            detailInfoMap.put(info.homeId, info);
        } else {
            LogUtil.logInfo(TAG, "info is null.");
        }
    }
    
    public void setHomeInfoReady(boolean homeInfoReady) {
        this.homeInfoReady = homeInfoReady;
    }
    
    /**
     * 缓存homeBriefInfoList
     */
    public void setBriefInfoList(List<HomeBriefInfo> briefInfoList) {
        // Cleared first, so a null argument leaves an empty list while defaultHomeId keeps its old
        // value.
        this.briefInfoList.clear();
        if (briefInfoList != null) {
            this.briefInfoList.addAll(briefInfoList);
            String id = null;
            // The loop doesn't stop at a match, so the last home marked "Y" wins, e.g. [h1 N, h2
            // Y, h3 Y] gives h3. With no mark the first home is used. An empty list sets null, so
            // getDefaultHomeId then falls back to the preference.
            for (HomeBriefInfo info : this.briefInfoList) {
                if ("Y".equals(info.getIsDefaultHome())) {
                    id = info.homeId;
                }
            }
            if (id == null && this.briefInfoList.size() > 0) {
                id = this.briefInfoList.get(0).homeId;
            }
            this.defaultHomeId = id;
        }
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    /**
     * Persists under the same preference key that the field initializer reads.
     */
    public void setServiceUserId(String userId) {
        this.serviceUserId = userId;
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_STOPED_SERVICE_USERID, userId);
    }
}
