/*
 * Keeps per-child website lists in one table, with the type column separating the "0" list
 * (queryWebList, insertListWeb, the Default methods) from the "1" list (queryWhiteList and the
 * methods named White). Most entry points require a parentId plus an imId or studentId. They then
 * scope rows by imId when given, and otherwise by studentId among rows whose imId is null. Writes
 * go through BaseDbHelper insert2, updateAll and delete2 with values from toInsertValues, and
 * reads go through query2 and fromCursor. insertListWeb and updateAllWebWhite replace a whole
 * list: they read the stored domains, issue deletes for those missing from the new set, then
 * upsert each new domain through insertWebWithType.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.FlaggedPair;
import com.hihonor.parentcontrol.parentaar.data.WebListTable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 网址名单表业务层  单例
 */
public class WebListDbHelper extends BaseDbHelper<WebListTable> {
    /**
     * Volatile so a read outside any lock still sees a fully built instance.
     */
    private static volatile WebListDbHelper instance = null;

    /**
     * The method is itself synchronized on WebListDbHelper.class, so the inner block takes the
     * same monitor again (reentrantly) and every call serializes on that lock.
     */
    public static synchronized WebListDbHelper getInstance() {
        if (instance == null) {
            synchronized (WebListDbHelper.class) {
                if (instance == null) {
                    instance = new WebListDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reads eight columns by name, including id and createTime, which toInsertValues never writes;
     * a null cursor is logged and an empty bean returned.
     */
    @NonNull
    @Override
    public WebListTable fromCursor(@NonNull Cursor cursor) {
        WebListTable webBean = new WebListTable();
        if (cursor == null) {
            Logger2.error("WebListDbHelper", "parseCursor cursor is null");
            return webBean;
        }

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String domain = cursor.getString(cursor.getColumnIndex("domain"));
        String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        String type = cursor.getString(cursor.getColumnIndex("type"));

        webBean.setId(id);
        webBean.setParentId(parentId);
        webBean.setStudentId(studentId);
        webBean.setImId(imId);
        webBean.setDeviceId(deviceId);
        webBean.setDomain(domain);
        webBean.setCreateTime(createTime);
        webBean.setType(type);
        return webBean;
    }

    /**
     * Requires a parentId, a studentId or imId, and a non-empty domain, else returns false. It
     * inserts without checking for an existing row, so repeated calls with the same domain and
     * type each issue an insert.
     */
    private boolean insertWeb(String parentId, String studentId, String imId, String domain, String type) {
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "insertWeb -> null parameter");
            return false;
        }

        if (TextUtils.isEmpty(domain)) {
            Logger2.warn("WebListDbHelper", "insertWeb -> null domain");
            return false;
        }

        WebListTable bean = new WebListTable(parentId, studentId, imId, domain, type);
        return super.insert2(bean);
    }

    /**
     * 向黑名单数据库层级中插入网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待添加的网址名单列表set，该参数外部需确保非空
     */
    public void insertListWeb(
            final String parentId, final String studentId, final String imId, HashSet<String> domainList) {
        // A null set is rejected but an empty one is accepted; then every stored "0" domain takes
        // the delete branch below and nothing is inserted.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "insertListWeb -> null parameter");
            return;
        }
        if (domainList == null) {
            Logger2.warn("WebListDbHelper", "insertListWeb -> null domain");
            return;
        }

        // 删除更新缓存表中不需要的数据
        ArrayList<FlaggedPair> result = queryWebList(parentId, studentId, imId);
        // A stored domain counts as stale when the new set lacks it; the delete call is scoped by
        // imId, or by studentId with a null imId, following the same key rule.
        for (FlaggedPair item : result) {
            if (!domainList.contains(item.getFirst())) {
                String[] args;
                String selection;
                if (!TextUtils.isEmpty(imId)) {
                    args = new String[]{imId};
                    selection = "imId=?";
                } else {
                    args = new String[]{studentId};
                    selection = "studentId=? and imId is null";
                }

                WebListTable bean = new WebListTable(parentId, studentId, imId, item.getFirst(), "0");
                delete2(bean, selection, args);
            }
        }
        // Each domain goes through insertWebWithType, so a matching existing row is updated rather
        // than inserted again.
        for (String domain : domainList) {
            // 已存在的记录执行更新
            insertWebWithType(parentId, studentId, imId, domain, "0");
        }
    }

    private void insertListWebType(final String parentId, final String studentId, final String imId,
                                   HashSet<String> domainList, final String type) {
        // Unlike the other entry points, this requires a non-empty studentId even when imId is
        // set, and it refuses an empty set instead of treating it as a no-op; each domain is then
        // inserted with no existence check.
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(studentId)) {
            Logger2.warn("WebListDbHelper", "insertListWeb -> null parameter");
            return;
        }
        if (domainList == null || domainList.isEmpty()) {
            Logger2.warn("WebListDbHelper", "insertListWeb -> null domain");
            return;
        }

        for (String domain : domainList) {
            insertWeb(parentId, studentId, imId, domain, type);
        }
    }

    /**
     * Writes only parentId, studentId, imId, domain and type; id, deviceId and createTime are not
     * written. A null bean yields empty values.
     */
    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull WebListTable bean) {
        ContentValues cv = new ContentValues();
        if (bean != null) {
            cv.put("parentId", bean.getParentId());
            cv.put("studentId", bean.getStudentId());
            cv.put("imId", bean.getImId());
            cv.put("domain", bean.getDomain());
            cv.put("type", bean.getType());
        }
        return cv;
    }

    /**
     * 向黑名单数据库层级中插入网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待添加的网址名单列表set，该参数外部需确保非空
     */
    public void insertListWebDefault(final String parentId, final String studentId,
                                     final String imId, HashSet<String> domainList) {
        // Fills the "0" list by plain insert, without removing stale rows the way insertListWeb
        // does.
        insertListWebType(parentId, studentId, imId, domainList, "0");
    }

    /**
     * 批量删除数据库层级中指定类型的网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待删除的网址名单列表set，该参数外部需确保非空
     * @return true删除成功, false表示删除失败
     */
    private boolean deleteListWeb(final String parentId, final String studentId,
                                  final String imId, Set<String> domainList, final String type) {
        // Missing ids or a null set return false. An empty set returns true with no database call,
        // which also keeps buildPlaceholders from being called with zero.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))
            || domainList == null) {
            Logger2.warn("WebListDbHelper", "deleteListWeb() -> null parameter");
            return false;
        }

        int size = domainList.size();
        Logger2.debug("WebListDbHelper", "deleteListWeb() size: " + size);
        if (size == 0) {
            return true;
        }

        String[] strArgs;
        String selection;
        // Example with imId set and domains {a, b}: selection "parentId=? and imId=? and type=?
        // and domain in (?,?)" with args {parentId, imId, type, a, b}; the three fixed args come
        // first to match the placeholder order.
        if (!TextUtils.isEmpty(imId)) {
            selection = "parentId=? and imId=? and type=?"
                + " and domain in " + buildPlaceholders(size);
            strArgs = new String[]{parentId, imId, type};
        } else {
            selection = "parentId=? and studentId=? and type=? and imId is null"
                + " and domain in " + buildPlaceholders(size);
            strArgs = new String[]{parentId, studentId, type};
        }
        // Domains follow the set's iteration order, which is fine because they only fill the IN
        // list.
        String[] ids = domainList.toArray(new String[size]);
        List<String> idsList = new ArrayList<>(Arrays.asList(strArgs));
        idsList.addAll(Arrays.asList(ids));
        String[] dataArgs = new String[idsList.size()];
        idsList.toArray(dataArgs);
        return super.delete2(new WebListTable(), selection, dataArgs);
    }

    /**
     * 查询数据库中指定类型的网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @return 网址名单
     */
    private ArrayList<FlaggedPair> queryWebListByType(final String parentId, final String studentId,
                                                      final String imId, final String type) {
        Logger2.debug("WebListDbHelper", "queryWebList begin");
        ArrayList<FlaggedPair> itemsEntries = new ArrayList<>(0);
        // Missing ids give an empty list, never null.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "queryWebList -> null parameter");
            return itemsEntries;
        }
        String[] strArgs;
        String selection;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parentId=? and imId=? and type=?";
            strArgs = new String[]{parentId, imId, type};
        } else {
            selection = "parentId=? and studentId=? and type=? and imId is null";
            strArgs = new String[]{parentId, studentId, type};
        }
        List<WebListTable> beans = super.query2(new WebListTable(), selection, strArgs);
        // Each row becomes a FlaggedPair of its domain and createTime, so callers compare domains
        // through getFirst.
        for (WebListTable bean : beans) {
            // 创建一个包含domain和time的FlaggedPair对象
            itemsEntries.add(new FlaggedPair(bean.getDomain(), bean.getCreateTime()));
        }
        return itemsEntries;
    }

    /**
     * 查询白名单数据库中指定的网址白名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @return 网址名单
     */
    public ArrayList<FlaggedPair> queryWhiteList(final String parentId, final String studentId,
                                                 final String imId) {
        // Reads the type "1" list.
        return queryWebListByType(parentId, studentId, imId, "1");
    }

    /**
     * 查询黑名单数据库中指定的网址黑名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @return 网址名单
     */
    public ArrayList<FlaggedPair> queryWebList(final String parentId, final String studentId,
                                               final String imId) {
        // Reads the type "0" list; insertListWeb uses it to find stale domains.
        return queryWebListByType(parentId, studentId, imId, "0");
    }

    /**
     * 向数据库层级中插入网址，已存在时更新
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domain 待添加的网址，该参数外部需确保非空
     */
    private boolean insertWebWithType(String parentId, String studentId, String imId, String domain, String type) {
        // Upsert: isNotExist runs a query first, then insert2 or updateAll writes; the check and
        // the write are separate calls. Returns false for missing ids or an empty domain.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "insertWeb -> null parameter");
            return false;
        }

        if (TextUtils.isEmpty(domain)) {
            Logger2.warn("WebListDbHelper", "insertWeb -> null domain");
            return false;
        }

        WebListTable bean = new WebListTable(parentId, studentId, imId, domain, type);
        // 执行数据库写入操作
        if (isNotExist(bean)) {
            return super.insert2(bean);
        } else {
            return super.updateAll(bean);
        }
    }

    /**
     * True when no row matches parentId, type, domain and either imId or studentId with a null
     * imId; bean must be non-null because its getters are called at once.
     */
    public boolean isNotExist(WebListTable bean) {
        String selection;
        String[] args;
        if (!TextUtils.isEmpty(bean.getImId())) {
            args = new String[]{bean.getParentId(), bean.getImId(), bean.getType(), bean.getDomain()};
            selection = "parentId=? and imId=? and type=? and domain=?";
        } else {
            args = new String[]{bean.getParentId(), bean.getStudentId(), bean.getType(), bean.getDomain()};
            selection = "parentId=? and studentId=? and type=? and domain=? and imId is null";
        }
        List<WebListTable> beans = super.query2(new WebListTable(), selection, args);
        return beans.size() == 0;
    }

    /**
     * 向白名单数据库层级中插入网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待添加的网址名单列表set，该函数外部需确保非空
     */
    public void insertListWebWhite(final String parentId, final String studentId,
                                   final String imId, HashSet<String> domainList) {
        // Same plain insert as insertListWebDefault, but for type "1".
        insertListWebType(parentId, studentId, imId, domainList, "1");
    }

    /**
     * 批量删除白名单数据库层级中指定的网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待删除的网址名单列表set，该参数外部需确保非空
     * @return true删除成功, false表示删除失败
     */
    public boolean deleteListWebWhite(final String parentId, final String studentId,
        final String imId, Set<String> domainList) {
        // Removes the given domains from the type "1" list only.
        return deleteListWeb(parentId, studentId, imId, domainList, "1");
    }

    /**
     * 批量删除黑名单数据库层级中指定的网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子的id
     * @param domainList 待删除的网址名单列表set，该参数外部需确保非空
     * @return true删除成功, false表示删除失败
     */
    public boolean deleteListWebDefault(final String parentId, final String studentId,
        final String imId, Set<String> domainList) {
        // Removes the given domains from the type "0" list only.
        return deleteListWeb(parentId, studentId, imId, domainList, "0");
    }

    /**
     * Example: number 3 appends "(?,?,?," then drops the trailing comma and closes, giving
     * "(?,?,?)". With 0 the deleted character would be the opening parenthesis, leaving ")", which
     * deleteListWeb avoids by returning early on an empty set.
     */
    private static String buildPlaceholders(int number) {
        StringBuilder builder = new StringBuilder(0);
        builder.append("(");
        for (int index = 0; index < number; index++) {
            builder.append("?,");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        return builder.toString();
    }

    private boolean deleteAllWeb(String parentId, String studentId, String imId, String type) {
        // Removes every row of the given type for the person, whatever its domain.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "deleteAllWeb -> null parameter");
            return false;
        }
        String selection;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parentId=? and imId=? and type=?";
            args = new String[]{parentId, imId, type};
        } else {
            selection = "parentId=? and studentId=? and type=? and imId is null";
            args = new String[]{parentId, studentId, type};
        }
        return super.delete2(new WebListTable(), selection, args);
    }

    /**
     * 删除黑名单数据库层级中指定孩子的全部网址名单
     *
     * @param parentId 家长Id
     * @param studentId 孩子Id
     */
    public boolean deleteAllWebDefault(String parentId, String studentId, String imId) {
        // Clears the whole type "0" list.
        return deleteAllWeb(parentId, studentId, imId, "0");
    }

    public void updateAllWebWhite(String parentId, String studentId, String imId, HashSet<String> domainList) {
        // Mirrors insertListWeb for type "1": null stored entries are skipped, stale domains
        // trigger a delete, then each domain is upserted; an empty set is accepted.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("WebListDbHelper", "updateAllWebWhite -> null parameter");
            return;
        }
        if (domainList == null) {
            Logger2.warn("WebListDbHelper", "updateAllWebWhite -> null domain");
            return;
        }
        // 删除更新缓存表中不需要的数据
        ArrayList<FlaggedPair> result = queryWhiteList(parentId, studentId, imId);
        for (FlaggedPair item : result) {
            if (item != null && !domainList.contains(item.getFirst())) {
                String[] args;
                String selection;
                if (!TextUtils.isEmpty(imId)) {
                    args = new String[]{imId};
                    selection = "imId=?";
                } else {
                    args = new String[]{studentId};
                    selection = "studentId=? and imId is null";
                }
                WebListTable bean = new WebListTable(parentId, studentId, imId, item.getFirst(), "1");
                delete2(bean, selection, args);
            }
        }
        for (String domain : domainList) {
            insertWebWithType(parentId, studentId, imId, domain, "1");
        }
    }

}
