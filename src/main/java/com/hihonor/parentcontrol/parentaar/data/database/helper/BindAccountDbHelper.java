/*
 * Stores the devices or children bound to a parent account in a local database table and answers
 * feature-support questions about them. Rows are converted to and from `BindingAccount` objects by
 * a matching pair of methods, and the user name is encrypted on write and decrypted on read.
 * Lookups and deletes for one account key on `imId` when it is present, and otherwise on
 * `bindingUserId` with a null `imId`. Inserts, updates and deletes also keep a per-account
 * "bind_account_info" marker in shared preferences in step with the table. Most capability checks
 * test single characters or bits of the stored `statusKey` string.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.MessageCrypto;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 已绑定账户列表数据库助手
 *
 */
public class BindAccountDbHelper  extends BaseDbHelper<BindingAccount> {
    /**
     * Created eagerly when the class loads, and the constructor is private, so every caller shares
     * this one helper.
     */
    private static BindAccountDbHelper instance = new BindAccountDbHelper();

    private final int defaultStatusA = 1;

    private final int defaultStatusB = 1;

    private final int defaultStatusC = 1;

    private final int defaultStatusD = 1;

    private final int defaultStatusE = 1;

    private final int defaultStatusF = -1;

    private static final String TAG = "BindAccountDbHelper";

    /**
     * Column that holds the user name. It is always written through `MessageCrypto.encrypt` and
     * read back through `MessageCrypto.decrypt`, so raw values in this column are ciphertext.
     */
    private static final String FIELD_CONNECT_ACCOUNT = "usrName";

    private static final String IS_USE_CUSTOM_SETTINGS = "isUseCustomSettings";

    /**
     * 单例模式
     *
     * @return 返回单例
     */
    public static BindAccountDbHelper getInstance() {
        return instance;
    }

    private BindAccountDbHelper() {
    }

    /**
     * Insert and update both delegate to `makeContentValues`, so the two paths always write the
     * same full set of columns.
     */
    @Override
    @NonNull
    public ContentValues getInsertValues(@NonNull BindingAccount bindingAccountInfo) {
        return makeContentValues(bindingAccountInfo);
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull BindingAccount bindingAccountInfo) {
        return makeContentValues(bindingAccountInfo);
    }

    @Override
    @NonNull
    public BindingAccount fromCursor(@NonNull Cursor cursor) {
        // Each column read here must match a key written in `makeContentValues`; adding a field to
        // the table means editing both methods with the same column name.
        BindingAccount bindingAccountInfo = new BindingAccount();
        if (cursor != null) {
            // Decrypts the value that `makeContentValues` encrypted; every other column is copied
            // as stored.
            bindingAccountInfo.setUserName(MessageCrypto.decrypt(
                cursor.getString(cursor.getColumnIndex(FIELD_CONNECT_ACCOUNT))));
            bindingAccountInfo.setParentUserId(
                    cursor.getString(cursor.getColumnIndex("parentUserId")));
            bindingAccountInfo.setBindingUserId(
                    cursor.getString(cursor.getColumnIndex("bindingUserId")));
            bindingAccountInfo.setImId(
                    cursor.getString(cursor.getColumnIndex("imId")));
            bindingAccountInfo.setGroupId(
                    cursor.getString(cursor.getColumnIndex("groupId")));


            bindingAccountInfo.setNickName(
                    cursor.getString(cursor.getColumnIndex("nickName")));
            bindingAccountInfo.setBindStatus(
                    cursor.getInt(cursor.getColumnIndex("bindStatus")));
            bindingAccountInfo.setIconUrl(
                cursor.getString(cursor.getColumnIndex("iconUrl")));
            bindingAccountInfo.setIcon(
                cursor.getBlob(cursor.getColumnIndex("icon")));
            bindingAccountInfo.setAppVersion(
                cursor.getString(cursor.getColumnIndex("appVersion")));
            bindingAccountInfo.setDeviceName(
                cursor.getString(cursor.getColumnIndex("deviceName")));
            bindingAccountInfo.setStatusKey(
                    cursor.getString(cursor.getColumnIndex("statusKey")));
            bindingAccountInfo.setStrategyFlag(
                cursor.getInt(cursor.getColumnIndex("strategyFlag")));
            bindingAccountInfo.setDeviceModelId(
                cursor.getInt(cursor.getColumnIndex("deviceModelId")));
            bindingAccountInfo.setFamilyId(
                    cursor.getString(cursor.getColumnIndex("familyId")));
            bindingAccountInfo.setDeviceModel(
                    cursor.getString(cursor.getColumnIndex("deviceModel")));
            bindingAccountInfo.setCurrentApp(
                    cursor.getString(cursor.getColumnIndex("currentAPP")));
            bindingAccountInfo.setCurrentBattery(
                    cursor.getInt(cursor.getColumnIndex("currentBattery")));
            bindingAccountInfo.setTotalTimeLeft(
                    cursor.getInt(cursor.getColumnIndex("totalTimeLeft")));
            bindingAccountInfo.setChildAgeGroup(
                    cursor.getString(cursor.getColumnIndex("childAgeGroup")));
            bindingAccountInfo.setUseCustomSettings(
                cursor.getInt(cursor.getColumnIndex(IS_USE_CUSTOM_SETTINGS)));
            bindingAccountInfo.setImNickName(cursor.getString(
                    cursor.getColumnIndex("imNickName")));
            bindingAccountInfo.setUserSex(
                    cursor.getInt(cursor.getColumnIndex("userSex")));
            bindingAccountInfo.setUserClass(
                    cursor.getInt(cursor.getColumnIndex("userClass")));
            bindingAccountInfo.setUserSchool(
                    cursor.getString(cursor.getColumnIndex("userSchool")));
            bindingAccountInfo.setUserAddress(
                    cursor.getString(cursor.getColumnIndex("userAddress")));
            bindingAccountInfo.setChildAvatar(
                    cursor.getInt(cursor.getColumnIndex("childAvatar")));
        } else {
            Logger2.error(TAG, "parseCursor -> cursor null.");
        }
        return bindingAccountInfo;
    }

    /**
     * 通过家长账户id查询绑定信息列表
     *
     * @param parentId 家长账户id
     * @return 返回一个绑定信息list
     */
    @Nullable
    public List<BindingAccount> queryListByParentId(String parentId) {
        // Returns null for an empty parent id and also for no matching rows, so callers check for
        // null rather than for an empty list.
        if (TextUtils.isEmpty(parentId)) {
            Logger2.error(TAG, "queryBindAccounts -> parentId null.");
            return null;
        } else {
            String whereClause = "parentUserId=?";
            String[] whereArgs = {parentId};
            List<BindingAccount> infoList = super.query2(new BindingAccount(), whereClause, whereArgs);
            return infoList.size() == 0 ? null : infoList;
        }
    }

    public List<BindingAccount> queryAll() {
        // Passes null selection and arguments, so every row in the table is returned, with no
        // filtering by parent.
        return super.query2(new BindingAccount(), null, null);
    }


    /**
     * 查询绑定信息
     *  @param userId   被绑定用户id
     * @param imId     登录号
     * @return 返回绑定信息
     */
    @Nullable
    public BindingAccount queryBindAccount(String userId, String imId) {
        // Only one identifier is needed. When `imId` is non-empty it alone selects the row and
        // `userId` is ignored. Otherwise the row must match `bindingUserId` and also have a null
        // `imId`, so a row saved with an `imId` is never found by user id alone. The first
        // argument is matched against the `bindingUserId` column, which is how the callers below
        // that pass a parent id use it.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "queryBindAccounts -> parentId null.");
            return null;
        } else {
            String whereClause;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereClause = "imId=?";
                selectionArgs = new String[] {imId};
            } else {
                whereClause = "bindingUserId =? and imId is null";
                selectionArgs = new String[] {userId};
            }
            List<BindingAccount> infoList = super.query2(new BindingAccount(), whereClause, selectionArgs);
            // When several rows match, only the first returned by `query2` is used.
            return infoList.size() == 0 ? null : infoList.get(0);
        }
    }

    /**
     * 删除指定被绑定用户
     * @param userId 被绑定用户id
     * @param imId   imId
     * @return 返回删除结果
     */
    public boolean deleteBindAccountsByUid(String userId, String imId) {
        // Uses the same key choice as `queryBindAccount`, so a delete removes exactly the rows
        // that lookup would find. This includes every row sharing an `imId`, not just the first.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "deleteBindAccountsByUid -> studentId null.");
            return false;
        } else {
            String whereClause;
            String[] selectionArgs;
            if (!TextUtils.isEmpty(imId)) {
                whereClause = "imId=?";
                selectionArgs = new String[] {imId};
            } else {
                whereClause = "bindingUserId =? and imId is null";
                selectionArgs = new String[] {userId};
            }
            return super.delete2(new BindingAccount(), whereClause, selectionArgs);
        }
    }

    /**
     * 删除被绑定用户
     *
     * @param parentUserId     家长用户id
     * @return 返回删除结果
     */
    public boolean deleteByParentUid(String parentUserId) {
        // Runs before the empty check and before the delete, because it must read a row to learn
        // which preference marker to clear; once the rows are deleted that lookup would find
        // nothing. Only the first bound account's marker is cleared, even when several rows share
        // this parent.
        removeBindingForParent(parentUserId);
        if (TextUtils.isEmpty(parentUserId)) {
            Logger2.error(TAG, "deleteBindAccountsByParentUid -> parentId null.");
            return false;
        } else {
            String whereClause = "parentUserId=?";
            String[] whereArgs = {parentUserId};
            return super.delete2(new BindingAccount(), whereClause, whereArgs);
        }
    }

    /**
     * 如果存在就更新，不存在就插入
     *
     * @param bindingAccountInfo 要插入或者更新的绑定信息
     * @return 返回插入或者更新结果
     */
    public boolean insertOrUpdate(BindingAccount bindingAccountInfo) {
        // At least one of `bindingUserId` or `imId` must be non-empty, or the row could not be
        // found again by `queryBindAccount`.
        if (bindingAccountInfo == null || (TextUtils.isEmpty(bindingAccountInfo.getBindingUserId())
                && TextUtils.isEmpty(bindingAccountInfo.getImId()))) {
            Logger2.error(TAG, "insertOrUpdate -> params invalid.");
            return false;
        }
        // The lookup decides between insert and update. The preference marker is written before
        // either runs, so it is set even if the database write then fails.
        BindingAccount bindAccountInDatabase = queryBindAccount(bindingAccountInfo.getBindingUserId(), bindingAccountInfo.getImId());
        // 存sp
        saveAccountPrefs(bindingAccountInfo);
        if (bindAccountInDatabase == null) {
            BindingAccount cBAccountInfo = bindingAccountInfo;
            Logger2.info(TAG, "data not in database, insert it");
            return super.insert2(cBAccountInfo);
        } else {
            Logger2.debug(TAG, "data is in database, update it");
            BindingAccount cBAccountInfo = bindingAccountInfo;
            String whereClause;
            String[] selectionArgs;
            // The update selection mirrors `queryBindAccount`. The row it found is the one
            // replaced, and all columns are overwritten with the new values.
            if (!TextUtils.isEmpty(bindingAccountInfo.getImId())) {
                whereClause = "imId=?";
                selectionArgs = new String[] {bindingAccountInfo.getImId()};
            } else {
                whereClause = "bindingUserId =? and imId is null";
                selectionArgs = new String[] {bindingAccountInfo.getBindingUserId()};
            }
            return super.update2(cBAccountInfo, whereClause, selectionArgs);
        }
    }

    /**
     * 替换所有数据
     *
     * @param accounts 被绑定的账户
     */
    public void replaceAll(List<BindingAccount> accounts) {
        // Null selection deletes every row before the new list is written. Preference markers of
        // accounts that were removed are not cleared here, and the results of `delete2` and
        // `insert2` are ignored.
        super.delete2(new BindingAccount(), null, null);
        if (accounts != null) {
            for (BindingAccount account: accounts) {
                saveAccountPrefs(account);
                super.insert2(account);
            }
        }
    }

    /**
     * Writes the marker "1" under the account's user id and `imId`; `hasBindAccountInfo` reads it
     * and `clearBindingPrefs` removes it.
     */
    private void saveAccountPrefs(BindingAccount account) {
        SharedPreferencesUtils.setStringValueByUserId(AppContextHolder.getContext(), account.getBindingUserId(),  account.getImId(),
                "bind_account_info" ,"1");
    }

    /**
     * 清除绑定之前的关联数据，撤销绑定或者删除之前的绑定需要调用，防止绑定到另外的设备之后，数据共享错乱
     *
     */

    public void removeBindingForParent(String parentUserId) {
        // Clears the marker only for the first account under this parent. An empty parent id or no
        // matching row makes this a no-op.
        BindingAccount bindingAccount = queryFirstByParentId(parentUserId);
        if (bindingAccount == null) {
            return;
        }
        clearBindingPrefs(bindingAccount.getBindingUserId(), bindingAccount.getImId());
    }

    @Nullable
    private BindingAccount queryFirstByParentId(String parentId) {
        // Same query as `queryListByParentId`, but it returns just the first row, or null.
        if (TextUtils.isEmpty(parentId)) {
            Logger2.error(TAG, "queryBindAccounts -> parentId null.");
            return null;
        }
        String whereClause = "parentUserId=?";
        String[] whereArgs = {parentId};
        List<BindingAccount> infoList = super.query2(new BindingAccount(), whereClause, whereArgs);
        return infoList.size() == 0 ? null : infoList.get(0);
    }


    public void clearBindingPrefs(String bindingUserId, String imId) {
        // Skips only when both identifiers are empty. With one present, removal is delegated to
        // `SharedPreferencesUtils` keyed by the pair.
        if (TextUtils.isEmpty(bindingUserId) && TextUtils.isEmpty(imId)) {
            return;
        }
        SharedPreferencesUtils.removeValueByUserId(AppContextHolder.getContext(), bindingUserId, imId,
                "bind_account_info");
    }


    /**
     * 通过家庭id列表查询绑定信息
     *
     * @param familyIds 家庭id列表
     * @return 返回绑定信息列表
     */
    public List<BindingAccount> queryByFamilyIds(String[] familyIds) {
        // A null or empty array returns null instead of building an empty `in ()` clause.
        if (familyIds == null || familyIds.length == 0) {
            Logger2.error(TAG, "queryBindInfoByFamilyIds -> familyIds null.");
            return null;
        } else {
            // The ids are embedded in the SQL text by `joinQuoted` rather than passed as bound
            // arguments, so the `whereArgs` argument is null.
            String whereClause = "familyId in (" + joinQuoted(familyIds) + ")";
            return super.query2(new BindingAccount(), whereClause, null);
        }
    }

    /**
     * 通过群组id查询绑定信息
     *
     * @param groupId 群组id
     * @return 返回绑定信息
     */
    @Nullable
    public BindingAccount queryByGroupId(String groupId) {
        // Returns the first row whose `groupId` matches, or null when the id is empty or nothing
        // matches.
        if (TextUtils.isEmpty(groupId)) {
            Logger2.error(TAG, "queryBindInfoByGroupId -> groupId null.");
            return null;
        } else {
            String whereClause = "groupId = ?";
            String[] whereArgs = {groupId};
            List<BindingAccount> infoList = super.query2(new BindingAccount(), whereClause, whereArgs);
            return infoList.size() == 0 ? null : infoList.get(0);
        }
    }

    /**
     * 查询被绑定用户的设备型号id
     *  @param userId   被绑定用户id
     * @param bindingIMId IMID
     * @return 返回设备型号id，未查到时返回0
     */
    public int getDeviceModelId(String userId, String bindingIMId) {
        // Unlike the other getters, this requires `userId` even when an `imId` is supplied. Once
        // past that check, `queryBindAccount` still prefers the `imId`.
        if (TextUtils.isEmpty(userId)) {
            Logger2.error(TAG, "getDeviceModelId -> null para.");
            return 0;
        } else {
            BindingAccount bindingAccountInfo = BindAccountDbHelper.getInstance().queryBindAccount(userId, bindingIMId);
            if (bindingAccountInfo == null) {
                return 0;
            }
            int deviceModelId = bindingAccountInfo.getDeviceModelId();
            Logger2.info(TAG, "getDeviceModelId -> deviceModelId:" + deviceModelId);
            return deviceModelId;
        }
    }

    /**
     * A null account yields an empty `ContentValues` instead of throwing, so an insert or update
     * with it carries no columns.
     */
    private ContentValues makeContentValues(BindingAccount bindingAccountInfo) {
        ContentValues values = new ContentValues();
        if (bindingAccountInfo == null) {
            Logger2.error(TAG, "makeContentValues -> bindingAccountInfo null.");
            return values;
        }
        // Only the user name is encrypted. Keep the column set identical to the reads in
        // `fromCursor`.
        values.put(FIELD_CONNECT_ACCOUNT, MessageCrypto.encrypt(bindingAccountInfo.getUserName()));
        values.put("parentUserId", bindingAccountInfo.getParentUserId());
        values.put("bindingUserId", bindingAccountInfo.getBindingUserId());
        values.put("imId", bindingAccountInfo.getImId());
        values.put("groupId", bindingAccountInfo.getGroupId());
        values.put("nickName", bindingAccountInfo.getNickName());
        values.put("bindStatus", bindingAccountInfo.getBindStatus());
        values.put("iconUrl", bindingAccountInfo.getIconUrl());
        values.put("icon", bindingAccountInfo.getIcon());
        values.put("appVersion", bindingAccountInfo.getAppVersion());
        values.put("deviceName", bindingAccountInfo.getDeviceName());
        values.put("statusKey", bindingAccountInfo.getStatusKey());
        values.put("strategyFlag", bindingAccountInfo.getStrategyFlag());
        values.put("deviceModelId", bindingAccountInfo.getDeviceModelId());
        values.put("familyId", bindingAccountInfo.getFamilyId());
        values.put("deviceModel", bindingAccountInfo.getDeviceModel());
        values.put("currentAPP", bindingAccountInfo.getCurrentApp());
        values.put("currentBattery", bindingAccountInfo.getCurrentBattery());
        values.put("totalTimeLeft", bindingAccountInfo.getTotalTimeLeft());
        values.put("childAgeGroup", bindingAccountInfo.getChildAgeGroup());
        values.put(IS_USE_CUSTOM_SETTINGS, bindingAccountInfo.getUseCustomSettings());
        values.put("imNickName", bindingAccountInfo.getImNickName());
        values.put("userSex", bindingAccountInfo.getUserSex());
        values.put("userClass", bindingAccountInfo.getUserClass());
        values.put("userSchool", bindingAccountInfo.getUserSchool());
        values.put("userAddress", bindingAccountInfo.getUserAddress());
        values.put("childAvatar", bindingAccountInfo.getChildAvatar());

        return values;
    }

    /**
     * 获得昵称
     *
     * @param parentId 家长ID
     * @param bindingIMId 被绑定的IMID
     * @return 昵称
     */
    public String getBindNickName(String parentId, String bindingIMId) {
        String nickName = "";
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getBindNickName -> null para.");
            return nickName;
        } else {
            // The parent id is passed as `queryBindAccount`'s user id, so without an `imId` it is
            // matched against `bindingUserId`. No match gives "".
            BindingAccount bindingAccountInfo = queryBindAccount(parentId, bindingIMId);
            nickName = bindingAccountInfo == null ? "" : bindingAccountInfo.getNickName();
            return nickName;
        }
    }

    /**
     * 获得家庭id
     *
     * @param parentId 家长ID
     * @param bindingIMId 被绑定的IMID
     * @return 家庭id
     */
    public String getFamilyId(String parentId, String bindingIMId) {
        // Both identifiers empty, or no row found, returns ""; a found row may still return a null
        // family id.
        String familyId = "";
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getFamilyId -> null para.");
            return familyId;
        }
        BindingAccount bindingAccountInfo = queryBindAccount(parentId, bindingIMId);
        return bindingAccountInfo != null ? bindingAccountInfo.getFamilyId() : familyId;
    }

    /**
     * 获得绑定状态
     *
     * @param parentId 家长ID
     * @param bindingIMId 被绑定的IMID
     * @return 绑定状态，未查到时返回0
     */
    public int getBindStatus(String parentId, String bindingIMId) {
        // There is no empty-argument guard here; `queryBindAccount` returns null for that case,
        // and the result falls back to 0.
        int bindStatus = 0;
        BindingAccount bindingAccountInfo = queryBindAccount(parentId, bindingIMId);
        if (bindingAccountInfo != null) {
            bindStatus = bindingAccountInfo.getBindStatus();
        }
        return bindStatus;
    }

    /**
     * 获得绑定状态类型
     *
     * @param userId  userId
     * @param imId 被绑定的IMID
     * @return 有imId时返回1，否则取statusKey第6位，参数为空或无statusKey时返回-1
     */
    public int getBindStatusType(String userId, String imId) {
        // Returns -1 when both identifiers are empty, or when no row is found. In the not-found
        // case `accountFlag` stays "" and reaches the -1 return below.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "getBindNickName -> null para.");
            return -1;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(userId, imId);
        if (account != null) {
            // Any row found through a non-empty `imId` yields 1 without reading `statusKey`. Only
            // rows found by user id reach the digit parse.
            if (!TextUtils.isEmpty(imId)) {
                return 1;
            } else {
                accountFlag = account.getStatusKey();
            }
        }
        if (accountFlag == null || "".equals(accountFlag)) {
            return -1;
        }
        // Reads the sixth character, index 5, as a decimal digit. For example, a `statusKey` of
        // "000000..." gives 0, and "000001..." gives 1. The capability checks below treat 0 as
        // "not supported".
        return Integer.valueOf(accountFlag.substring(5, 6));
    }

    /**
     * 判断是否保存过该账号的绑定信息
     *
     * @param userId     被绑定用户id
     * @param imId 被绑定的IMID
     * @return true or false
     */
    public boolean hasBindAccountInfo(String userId, String imId) {
        // Looks only at shared preferences, not the table: true when the marker that
        // `saveAccountPrefs` wrote for this pair is present and non-empty.
        String bindAccountStr = SharedPreferencesUtils.getStringValueByUserId(AppContextHolder.getContext(), userId,
                imId, "bind_account_info");
        return !TextUtils.isEmpty(bindAccountStr);

    }

    /**
     * 判断当前账号版本是否支持休息提醒
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean getSupportRestReminder(String parentId, String bindingIMId) {
        // Reads index 3 of `statusKey` with no type gate. A missing row or empty key leaves
        // `accountFlag` as "" and returns false.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportRestReminder getBindNickName -> null para.");
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportRestReminder statusKey = " + accountFlag);
        }
        if (accountFlag != null && !"".equals(accountFlag)) {
            // Expects `statusKey` to have at least 4 characters once it is non-empty; true only
            // when the character is exactly '1'.
            if (accountFlag.substring(3, 4)
                    .equals(String.valueOf(1))) {
                Logger2.info(TAG, "Current version supports rest reminder.");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持普通休息提醒
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean getNormalSupportRestReminder(String parentId, String bindingIMId) {
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getNormalSupportRestReminder getBindNickName -> null para.");
            return false;
        }
        // Type 1 means the row was found by `imId`, so such accounts are always reported as
        // unsupported here.
        if (getBindStatusType(parentId, bindingIMId) == 1) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getNormalSupportRestReminder statusKey = " + accountFlag);
        }
        // Requires at least 24 characters and tests bit 0 of the decimal digit at index 23. For
        // example, '3' gives 3 & 1 = 1, true, and '2' gives false. Index 23 is shared with
        // `getSupportAppTempLimit`, which tests bit 1.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 23
                && (Integer.parseInt(accountFlag.substring(23, 24)) & 1) == 1) {
            Logger2.info(TAG, "Current version supports NormalSupportRestReminder.");
            return true;
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持手动锁屏
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean getSupportRemoteLock(String parentId, String bindingIMId) {
        // Type 0 means a row found by user id whose `statusKey` index 5 is '0'; that rejects the
        // account before its flags are read.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportRemoteLock getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportRemoteLock statusKey = " + accountFlag);
        }
        // Index 21 is shared by three checks. Here it is bit 1 of the character read as hex; week
        // usage tracking uses bit 0 and forbidden-group limits use bit 2. For example, '7' enables
        // all three, and '2' enables only this one.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 21) {
            String flagValue = accountFlag.substring(21, 22);
            if (!TextUtils.isEmpty(accountFlag) && isBitOneSet(flagValue)) {
                Logger2.info(TAG, "Current version supports remote lock.");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断账号版本是否支持应用禁止群组
     *
     * @param parentId 家长ID
     * @param bindingIMId 被绑定的IMID
     * @return true or false
     */
    public boolean getSupportAppLimitForbiddenGroup(String parentId, String bindingIMId) {
        // There is no type gate, so rows found by `imId` are judged on their `statusKey` alone.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportAppLimitForbiddenGroup getBindNickName -> null para.");
            return false;
        }
        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportAppLimitForbiddenGroup statusKey = " + accountFlag);
        }
        // Parses index 21 as a decimal digit and tests bit 2. For example, '4', '5', '6' and '7'
        // return true, and '3' returns false.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 21
                && (Integer.parseInt(accountFlag.substring(21, 22)) & 4) == 4) {
            Logger2.info(TAG, "Current version supports AppLimitForbiddenGroup.");
            return true;
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持专注模式（statusKey第18位为1）
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean isConcentrationSupported(String parentId, String bindingIMId) {
        // Rejects type 0 and then requires index 17 to be exactly '1'.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportConcentration getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportConcentration statusKey = " + accountFlag);
        }
        // There is no length check before `substring(17, 18)`, so the key is expected to have at
        // least 18 characters whenever it is non-empty.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.substring(17, 18).equals(String.valueOf(1))) {
            Logger2.info(TAG, "Current version supports Concentration.");
            return true;
        }
        return false;
    }

    public boolean getSupportConcentration(String parentId, String bindingIMId) {
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportConcentration getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportConcentration statusKey = " + accountFlag);
        }
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 17) {
            if (!TextUtils.isEmpty(accountFlag)
                    && !accountFlag.substring(17, 18)
                    .equals(String.valueOf(0))) {
                Logger2.info(TAG, "Current version supports Concentration.");
            }
        }
        return false;
    }

    /**
     * Rejects type 0, then treats any character other than '0' at index 19 as supported.
     */
    public boolean getSupportDevOptPtt(String parentId, String bindingIMId) {
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportDevOptPtt getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportDevOptPtt statusKey = " + accountFlag);
        }
        // Length above 19 guarantees index 19 exists. For example, a key of length 20 ending in
        // '2' returns true.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 19) {
            if (!accountFlag.substring(19, 20)
                    .equals(String.valueOf(0))) {
                Logger2.info(TAG, "Current version supports DevOptPtt.");
                return true;
            }
        }
        return false;
    }

    public boolean getSupportKeyAction(String parentId, String bindingIMId) {
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportKeyAction getBindNickName -> null para.");
            return false;
        }
        // Computed once and reused; only types 1 (found by `imId`) and -1 (no row or no key) go on
        // to read `statusKey`.
        int bindStatusType = getBindStatusType(parentId, bindingIMId);
        if (bindStatusType == 0) {
            return false;
        }
        if (!(bindStatusType == 1 || bindStatusType == -1)) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportKeyAction statusKey = " + accountFlag);
        }
        // Needs at least 19 characters, and index 18 must be exactly '1'.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 18) {
            if (accountFlag
                    .substring(18, 19)
                    .equals(String.valueOf(1))) {
                Logger2.info(TAG, "Current version supports sight protect");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持视力保护功能
     *
     * @param parentId
     * @param bindingIMId
     * @return
     */
    public boolean getSupportSightProtect(String parentId, String bindingIMId) {
        // Two positions can enable this: index 0 equal to '1', or, failing that, index 16 equal to
        // '1'.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportSightProtect getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportSightProtect statusKey = " + accountFlag);
        }
        if (!TextUtils.isEmpty(accountFlag)
                && accountFlag.substring(0, 1).equals(String.valueOf(1))) {
            Logger2.info(TAG, "Current version supports sight protect.");
            return true;
        }
        // `>= 17` is the first length at which index 16 exists; the earlier index-0 test already
        // returned for keys starting with '1'.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() >= 17) {
            if (accountFlag.substring(16, 17)
                    .equals(String.valueOf(1))) {
                Logger2.info(TAG, "Current version supports sight protect");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持视距保护
     *
     * @param parentId
     * @param bindingIMId
     * @return
     */
    public boolean getSupportSightSitProtect(String parentId, String bindingIMId) {
        // Same gate as `getSupportSightProtect`, but only the index-0 test; index 16 does not
        // count here.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportSightSitProtect getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportSightSitProtect statusKey = " + accountFlag);
        }
        if (!TextUtils.isEmpty(accountFlag)
                && accountFlag.substring(0, 1).equals(String.valueOf(1))) {
            Logger2.info(TAG, "Current version supports sight sit protect.");
            return true;
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持屏幕时长的统计
     *
     * @param parentId
     * @param bindingIMId
     * @return
     */
    public boolean getSupportStatisticsExtra(String parentId, String bindingIMId) {
        // Rejects type 0, then treats any character other than '0' at index 20 as supported.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportStatisticsExtra getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportStatisticsExtra statusKey = " + accountFlag);
        }
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 20) {
            if (!accountFlag
                    .substring(20, 21)
                    .equals(String.valueOf(0))) {
                Logger2.info(TAG, "Current version supports StatisticsExtra.");
                return true;
            }
        }
        return false;
    }


    /**
     * 判断当前账号版本是否支持按周统计的应用使用追踪
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean getSupportWeekAppUsageTrackExtra(String parentId, String bindingIMId) {
        // There is no type gate, so a row found by `imId` is judged only by bit 0 of index 21.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportWeekAppUsageTrackExtra getBindNickName -> null para.");
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportWeekAppUsageTrackExtra statusKey = " + accountFlag);
        }
        // For example, index 21 equal to '1', '3', '5' or '7' returns true, and '2' or '4' returns
        // false.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 21) {
            if ((Integer.parseInt(accountFlag.substring(21, 22)) & 1) == 1) {
                Logger2.info(TAG, "Current version supports WeekAppUsageTrack.");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持应用临时限制
     *
     * @param parentId
     * @param bindingIMId
     * @return
     */
    public boolean getSupportAppTempLimit(String parentId, String bindingIMId) {
        // Rejects type 0, then tests bit 1 of the hex digit at index 23; bit 0 of the same
        // character is read by `getNormalSupportRestReminder`.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportRemoteLock getBindNickName -> null para.");
            return false;
        }
        if (getBindStatusType(parentId, bindingIMId) == 0) {
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportRemoteLock statusKey = " + accountFlag);
        }
        // Length above 23 guarantees index 23 exists before `isBitOneSet` parses it.
        if (!TextUtils.isEmpty(accountFlag) && accountFlag.length() > 23) {
            String flagValue = accountFlag.substring(23, 24);
            if (!TextUtils.isEmpty(accountFlag) && isBitOneSet(flagValue)) {
                Logger2.info(TAG, "Current version supports app temp limit.");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前账号版本是否支持应用使用追踪
     *
     * @param parentId
     * @param bindingIMId
     * @return
     */
    public boolean getSupportAppTrack(String parentId, String bindingIMId) {
        // Reads index 2 of `statusKey` with no type gate; true only when it is exactly '1'.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getSupportAppTrack getBindNickName -> null para.");
            return false;
        }

        String accountFlag = "";
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
            Logger2.info(TAG, "getSupportAppTrack statusKey = " + accountFlag);
        }
        if (!TextUtils.isEmpty(accountFlag)
                && accountFlag.substring(2, 3)
                .equals(String.valueOf(1))) {
            Logger2.info(TAG, "Current version supports app usage track.");
            return true;
        }
        return false;
    }

    /**
     * 判断statusKey第5位是否为1
     *
     * @param parentId
     * @param bindingIMId
     * @return true or false
     */
    public boolean isFeatureFlagFourEnabled(String parentId, String bindingIMId) {
        // A missing row gives "", so the result is false. For a non-empty key, index 4 must be
        // exactly '1'.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(bindingIMId)) {
            Logger2.error(TAG, "getBindNickName -> null para.");
            return false;
        }
        String accountFlag;
        BindingAccount account = queryBindAccount(parentId, bindingIMId);
        if (account != null) {
            accountFlag = account.getStatusKey();
        } else {
            accountFlag = "";
        }
        return accountFlag != null && !"".equals(accountFlag) && accountFlag.substring(4, 5).equals(String.valueOf(1));
    }

    // 按十六进制解析后检查第1位（从0开始）
    private boolean isBitOneSet(String str) {
        // Reads the character as hex and tests bit 1. For example, "2" and "3" give true, "1"
        // gives false, and "a" (1010 in binary) gives true.
        int data = Integer.parseInt(str, 16);
        return (data >> 1 & 1) == 1;
    }

    /**
     * 清除应用排序记录中值为9的条目
     *
     * @param parentId parentId
     * @param childImId childImId
     * @return 始终返回false
     */
    public boolean cleanSortOrders(String parentId, String childImId) {
        // Reads both order lists for this parent and child pair, filters out '9' entries, and
        // writes both back. An empty or missing list is written back as null.
        String gameAppsOrder = SharedPreferencesUtils
                .getStringValueByUserId(AppContextHolder.getContext(), parentId, childImId,
                        "APPSORDER");
        String allAppsOrder = SharedPreferencesUtils
                .getStringValueByUserId(AppContextHolder.getContext(), parentId, childImId,
                        "ALLSORDER");

        //清除data
        String gameAppsOrderCleared = removeNineEntries(gameAppsOrder);
        String allAppsOrderCleared = removeNineEntries(allAppsOrder);

        SharedPreferencesUtils
                .setStringValueByUserId(AppContextHolder.getContext(), parentId, childImId,
                        "APPSORDER", gameAppsOrderCleared);
        SharedPreferencesUtils
                .setStringValueByUserId(AppContextHolder.getContext(), parentId, childImId,
                        "ALLSORDER", allAppsOrderCleared);

        return false;
    }

    /**
     * Returns null for null or empty input, so the caller stores null rather than "".
     */
    private String removeNineEntries(String data) {
        StringBuilder stringBuilder = new StringBuilder();

        if (data == null || data.isEmpty()) {
            return null;
        }

        // 将字符串按逗号分割
        String[] entries = data.split(",");

        //entries[]是空
        if (entries.length == 0) {
            return null;
        }

        // Each kept entry is followed by a comma. For example, "3,9,5" becomes "3,5,", and "9"
        // alone becomes "".
        for (int i = 0; i < entries.length; i++) {
            // 删除值为9的条目
            if (!String.valueOf(9).equals(entries[i])) {
                stringBuilder.append(entries[i]).append(",");
            }
        }

        // 恢复成字符串
        String modifiedData = stringBuilder.toString();
        // The trailing comma is kept, so `split(",")` on the stored value yields the same entries
        // again.
        return modifiedData;
    }

    /**
     * 将该家长下所有绑定账号的最新消息id重置为0
     *
     * @param parentId 统一家长ID
     */
    public void syncLatestMessageIds(String parentId) {
        // No rows, or an empty parent id, returns early, so the "isFirstQuery" flag below is left
        // unchanged.
        List<BindingAccount> bindInfoList = queryListByParentId(parentId);
        if (bindInfoList == null) {
            return;
        }
        for (BindingAccount info : bindInfoList) {
            // The preference key uses `imId` when present, otherwise `bindingUserId`, matching the
            // way rows are identified elsewhere in this helper.
            if (!TextUtils.isEmpty(info.getImId())) {
                SharedPreferencesUtils.setIntValue(AppContextHolder.getContext(),
                        "std_latest_msg_id_" + info.getImId(), 0);
            } else {
                SharedPreferencesUtils.setIntValue(AppContextHolder.getContext(),
                        "std_latest_msg_id_" + info.getBindingUserId(), 0);
            }
        }

        // Set only after every bound account's latest message id has been reset to 0.
        SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(),
                "isFirstQuery", true);
    }
}
