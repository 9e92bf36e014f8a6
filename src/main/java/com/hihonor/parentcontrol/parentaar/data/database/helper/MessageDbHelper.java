/*
 * Stores and reads message records in a local "message" table, encrypting the message body on
 * write and decrypting it when rows become MessageInfo objects or maps. Both insert and update
 * values come from buildContentValues, and rows are read back through fromCursor. The export
 * queries join each message to BindingAccountDB, matching on imId, or on userId when both imIds
 * are null, to add a device name or family id. parseCursorToMap and fillMessageMap unpack the JSON
 * "data" payload into flat maps by command code (1003, 1004, 1005). encryptMessages passes every
 * stored body through the encryption routine and writes it back.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;
import com.hihonor.parentcontrol.parentaar.helper.NoOperationHelper;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.tools.map.AMapInstrument;
import com.hihonor.parentcontrol.parentaar.utils.MessageCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use to query or insert messageInfo
 * 
 */
public class MessageDbHelper extends BaseDbHelper<MessageInfo> {
    private static final String TAG = "MessageDbHelper";

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile MessageDbHelper instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static MessageDbHelper getInstance() {
        if (instance == null) {
            synchronized (MessageDbHelper.class) {
                if (instance == null) {
                    instance = new MessageDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 插入
     * @param context context
     * @param messageInfo mes
     * @return false/true
     */
    public synchronized boolean saveMessageInfo(Context context, MessageInfo messageInfo) {
        if (context == null || messageInfo == null) {
            return false;
        }
        if (existMessageInfo(context, messageInfo)) {
            Logger2.debug(TAG, "setMessageInfo already exist");
            return false;
        }
        Logger2.debug(TAG, "!existMessageInfo");
        // command 1006 is not stored
        if (messageInfo.getMessageCommand() == 1006) {
            // The duplicate check runs first, so a 1006 message whose id is already stored still
            // returns false.
            return true;
        }
        return insert2(messageInfo);
    }

    /**
     * queryMessageInfo
     *
     * @param sqLiteDatabase database
     * @param familyId       family
     * @param modifyTime     time
     * @param command        command
     * @return data list
     */
    public List<Map<String, Object>> queryMessageExport(SQLiteDatabase sqLiteDatabase,
            String familyId, long modifyTime, String command) {
        // Both early returns hand back this empty list rather than null.
        List<Map<String, Object>> messageList = new ArrayList<>();
        if (sqLiteDatabase == null) {
            Logger2.error(TAG, "queryMessageExport error, db is null.");
            return messageList;
        }

        if (TextUtils.isEmpty(familyId)) {
            Logger2.error(TAG, "queryMessageExport error, family is null.");
            return messageList;
        }

        // Without a command filter, both 1004 and 1005 rows are returned. updateTime must be
        // strictly greater than modifyTime, so a row stamped exactly at modifyTime is skipped. The
        // left join keeps messages that have no matching binding account, with deviceName null.
        String sql = "select t.*,t1.deviceName from message t left join BindingAccountDB t1 "
            + "on (t.imId = t1.imId or (t.imId is null and t1.imId is null and t.userId = t1.bindingUserId)) "
            + "where messageCommand in ('1004','1005') and updateTime> ? and familyId = ?";
        String[] selectionArgs = new String[]{String.valueOf(modifyTime), familyId};
        // A non-empty command swaps the IN list for an exact match and puts the command first in
        // the arguments, e.g. command "1005", modifyTime 0 and family "f1" give {"1005", "0",
        // "f1"}.
        if (!TextUtils.isEmpty(command)) {
            sql = "select t.*,t1.deviceName from message t left join BindingAccountDB t1 "
                + "on (t.imId = t1.imId or (t.imId is null and t1.imId is null and t.userId = t1.bindingUserId)) "
                + "where messageCommand = ? and updateTime> ? and familyId = ?";
            selectionArgs = new String[]{command, String.valueOf(modifyTime), familyId};
        }

        Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
        Logger2.info(TAG, "queryMessageExport count: " + cursor.getCount());

        // moveToFirst returns false on an empty result, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                messageList.add(parseCursorToMap(cursor));
            } while (cursor.moveToNext());
        }
        CursorUtils.closeQuietly(cursor);
        return messageList;
    }

    /**
     * Reads only the id and message columns of every row and returns one ContentValues per row,
     * holding the id and the encrypted body. All rows are collected and the cursor is closed
     * before encryptMessages starts updating. Returns an empty list when the table has no rows.
     */
    private List<ContentValues> queryAllAndEncode(SQLiteDatabase sqLiteDatabase) {
        List<ContentValues> encryptMessageList = new ArrayList<>();
        Cursor cursor =
                sqLiteDatabase.query("message", new String[]{"id", "message"}, null, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            CursorUtils.closeQuietly(cursor);
            return encryptMessageList;
        }

        Logger2.info(TAG, "queryAllAndEnCode count: " + cursor.getCount());
        do {
            ContentValues message = new ContentValues();

            message.put("id", cursor.getString(cursor.getColumnIndex("id")));
            String encryptMessage = MessageCrypto.encrypt(cursor.getString(cursor.getColumnIndex("message")));
            message.put("message", encryptMessage);
            encryptMessageList.add(message);
        } while (cursor.moveToNext());

        CursorUtils.closeQuietly(cursor);
        return encryptMessageList;
    }

    /**
     * queryNewMessageExport2
     *
     * @param sqLiteDatabase database
     * @return Map
     */
    public Map<String, Object> queryNewMessageExport2(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) {
            Logger2.error(TAG, "queryNewMessageExport error, db is null.");
            return new HashMap<>();
        }
        String sql = "select t.*,t1.familyId from message t LEFT join BindingAccountDB t1 "
            + "on (t.imId = t1.imId or (t.imId is null and t1.imId is null and t.userId = t1.bindingUserId)) "
            + "where t.updateTime = (select max(updateTime) from message)";
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                return parseNewMessageCursor(cursor);
            } else {
                Logger2.error(TAG, "queryByFamilyId error, db is null.");
            }
        } catch (SQLException e) {
            Logger2.error(TAG, "queryNewMessageExport() ->> failed");
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return new HashMap<>();
    }

    /**
     * Encrypts whatever each row currently holds in its message column and writes it back by id.
     */
    public void encryptMessages(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) {
            Logger2.error(TAG, "encrypt error, db is null.");
            return;
        }

        List<ContentValues> encryptMessages = queryAllAndEncode(sqLiteDatabase);
        for (ContentValues encryptMessage : encryptMessages) {
            String id = encryptMessage.getAsString("id");
            // The id is moved out of the values and into the where arguments, so the update
            // changes only the message column.
            encryptMessage.remove("id");
            sqLiteDatabase.update("message", encryptMessage, "id=?", new String[]{id});
        }
    }

    /**
     * 按ID查询
     * @param ids ids
     * @return list
     */
    public List<MessageInfo> queryByIds(Integer[] ids) {
        // A null or empty array returns an empty list without querying, which also avoids an empty
        // IN clause.
        if (ids == null || ids.length == 0) {
            Logger2.error(TAG, "querybyIds -> ids is empty.");
            return new ArrayList<>();
        }
        String selection = "id in ( " + joinIntegers(ids) + ")";
        return super.query2(new MessageInfo(), selection, null);
    }

    /**
     * Loads every message belonging to the binding accounts of the given families, sets noticed to
     * 1 and writes each record back with update2, keyed on its id. Does nothing when no accounts
     * or messages are found.
     */
    public void updateNoticed(String[] familyIds) {
        List<MessageInfo> messageInfos = queryByBindingAccounts(familyIds);
        if (messageInfos == null || messageInfos.size() == 0) {
            Logger2.warn(TAG, "upDateNoticed messages is null.");
            return;
        }

        for (MessageInfo messageInfo : messageInfos) {
            messageInfo.setNoticed(1);
            String selection = "id=?";
            String[] parameters = {String.valueOf(messageInfo.getMessageId())};
            update2(messageInfo, selection, parameters);
        }
    }

    /**
     * Checks whether any row already has this message's id. Returns false for a null context
     * without querying.
     */
    private boolean existMessageInfo(Context context, MessageInfo messageInfo) {
        List<MessageInfo> messageInfos = new ArrayList<>();
        if (context == null) {
            Logger2.debug(TAG, "existGeoFenceInfo error, context is null.");
            return false;
        }

        String whereClause = "id=?";
        String[] parameters = {String.valueOf(messageInfo.getMessageId())};
        messageInfos = query2(new MessageInfo(), whereClause, parameters);
        return messageInfos.size() != 0 ? true : false;
    }

    /**
     * Returns null when the families have no binding accounts. Otherwise it mirrors the export
     * join rule in two queries: rows with a null imId matched by userId against the accounts'
     * binding user ids, and rows matched by imId against the accounts' imIds. The two lists are
     * concatenated.
     */
    @Nullable
    private List<MessageInfo> queryByBindingAccounts(String[] familyIds) {
        List<BindingAccount> bindAccounts =
                BindAccountDbHelper.getInstance().queryByFamilyIds(familyIds);
        if (bindAccounts == null || bindAccounts.size() == 0) {
            Logger2.warn(TAG, "queryByFamilyId bindAccounts is null.");
            return null;
        }

        String[] imIds = new String[bindAccounts.size()];
        String[] studentIds = new String[bindAccounts.size()];
        for (int i = 0; i < bindAccounts.size(); i++) {
            BindingAccount bindingAccount = bindAccounts.get(i);
            imIds[i] = bindingAccount.getImId();
            studentIds[i] = bindingAccount.getBindingUserId();
        }

        String selection = "userId in ( " + joinQuoted(studentIds) + ")" + " and imId is null";
        List<MessageInfo> messageList = query2(new MessageInfo(), selection, null);

        selection = "imId in ( " + joinQuoted(imIds) + ")";
        List<MessageInfo> messageList2 = query2(new MessageInfo(), selection, null);
        messageList.addAll(messageList2);

        return messageList;
    }

    ///多条记录时只取最后一条
    @Nullable
    public MessageInfo queryUnnoticedNoOperation(String studentId, String imId) {
        String selection;
        String[] parameters;

        // A non-empty imId selects by imId alone. Otherwise only rows without an imId are matched
        // by student id. Both branches keep command 1003 rows with noticed 0.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and messageCommand=? and noticed=?";
            parameters = new String[]{imId, "1003", String.valueOf(0)};
        }
        else {
            selection = "userId=? and messageCommand=? and noticed=? and imId is null";
            parameters = new String[]{studentId, "1003", String.valueOf(0)};
        }

        // Rows come back ordered by the id column, and the last element of that order is returned,
        // or null if nothing matches.
        List<MessageInfo> messageInfos = queryWithOrder(new MessageInfo(), selection, parameters, "id");
        if (messageInfos == null || messageInfos.isEmpty()) {
            return null;
        }
        return messageInfos.get(messageInfos.size() - 1);
    }

    @NonNull
    @Override
    public ContentValues getUpdateValues(@NonNull MessageInfo object) {
        // Uses the same values as an insert, so an update writes every column, including id and
        // the re-encrypted body.
        return buildContentValues(object);
    }

    /**
     * Expects a cursor from the queryMessageExport join, because it reads deviceName. The stored
     * body is decrypted and parsed as JSON whose "data" field is itself a JSON string. A
     * JSONException is logged and the map is returned with the keys set so far, such as deviceName
     * and imId.
     */
    public Map<String, Object> parseCursorToMap(@NonNull Cursor cursor) {
        Map<String, Object> message = new HashMap<>();

        String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
        message.put("deviceName", deviceName);

        String command = cursor.getString(cursor.getColumnIndex("messageCommand"));
        message.put("messageCommand", command);

        String studentId = cursor.getString(cursor.getColumnIndex("userId"));
        message.put("bindUserId", studentId);

        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        message.put("imId", imId);

        String decryptMessage = cursor.getString(cursor.getColumnIndex("message"));
        decryptMessage = MessageCrypto.decrypt(decryptMessage);

        try {
            JSONObject json = new JSONObject(decryptMessage);
            String mResult = json.getString("data");
            JSONObject jsonResult = new JSONObject(mResult);

            if (1004 == Integer.parseInt(command)) {
                message.put("type", jsonResult.getString("type"));
                message.put("appName", jsonResult.get("appName"));
                message.put("phoneNumber", jsonResult.getString("phoneNumber"));
            }
            else if (1005 == Integer.parseInt(command)) {
                message.put("lat", jsonResult.getString("lat"));
                message.put("lng", jsonResult.getString("lng"));
            }
            else if (1003 == Integer.parseInt(command)) {
                // For 1003, the payload's duration is converted together with the student id and
                // imId by NoOperationHelper.getTotalMinutes, and the result is stored as
                // noOperationTime.
                int totalMinutes = NoOperationHelper.getInstance().getTotalMinutes(studentId, imId,
                        Integer.parseInt(jsonResult.getString("duration")));
                message.put("noOperationTime", totalMinutes);

                boolean noticed = cursor.getInt(cursor.getColumnIndex("noticed")) != 0;
                message.put("noticed", noticed);
            }
            else {
                Logger2.error(TAG, "parseCursorToMap wrong command: " + command);
            }
        }
        catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
        }
        return message;
    }

    /**
     * The userId column holds the MessageInfo's student id, and dstUserId holds its user id.
     * fromCursor reverses this mapping. The body is encrypted here and decrypted in fromCursor, so
     * a MessageInfo read back through fromCursor carries the decrypted body.
     */
    private ContentValues buildContentValues(MessageInfo messageInfo) {
        ContentValues values = new ContentValues();
        values.put("dstUserId", messageInfo.getUserId());
        values.put("id", messageInfo.getMessageId());
        values.put("instanceId", messageInfo.getInstanceId());
        values.put("message", MessageCrypto.encrypt(messageInfo.getMessage()));
        values.put("updateTime", messageInfo.getUpdateTime());
        values.put("userId", messageInfo.getStudentId());
        values.put("imId", messageInfo.getImId());
        values.put("noticed", messageInfo.getNoticed());
        values.put("messageCommand", messageInfo.getMessageCommand());
        return values;
    }

    @NonNull
    @Override
    public MessageInfo fromCursor(@NonNull Cursor cursor) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMessageId(cursor.getInt(cursor.getColumnIndex("id")));
        messageInfo.setMessageCommand(cursor.getInt(cursor.getColumnIndex("messageCommand")));
        messageInfo.setInstanceId(cursor.getInt(cursor.getColumnIndex("instanceId")));
        String encryptMessage = cursor.getString(cursor.getColumnIndex("message"));
        String message = MessageCrypto.decrypt(encryptMessage);
        messageInfo.setMessage(message);
        messageInfo.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        messageInfo.setStudentId(cursor.getString(cursor.getColumnIndex("userId")));
        messageInfo.setUserId(cursor.getString(cursor.getColumnIndex("dstUserId")));
        messageInfo.setImId(cursor.getString(cursor.getColumnIndex("imId")));
        messageInfo.setNoticed(cursor.getInt(cursor.getColumnIndex("noticed")));
        return messageInfo;
    }

    /**
     * Fills and returns the caller's map. Unlike parseCursorToMap, it stores the command as an int
     * under "command" and expects the MessageInfo to already hold decrypted text.
     */
    public Map<String, Object> fillMessageMap(@NonNull MessageInfo messageInfo, Map<String, Object> message) {
        String studentId = messageInfo.getStudentId();
        message.put("bindUserId", studentId);

        String imId = messageInfo.getImId();
        message.put("imId", imId);

        int command = messageInfo.getMessageCommand();
        message.put("command", command);

        int messageId = messageInfo.getMessageId();
        message.put("messageId", messageId);

        Context context = AppContextHolder.getContext();

        try {
            String decryptMessage = messageInfo.getMessage();
            JSONObject json = new JSONObject(decryptMessage);
            String mResult = json.getString("data");
            JSONObject jsonResult = new JSONObject(mResult);

            // userName is read before the command branch, so a payload without it throws and
            // leaves out every command-specific key.
            String userName = jsonResult.getString("userName");
            message.put("userName", userName);

            if (1004 == command) {
                message.put("type", jsonResult.getString("type"));
                message.put("appName", jsonResult.get("appName"));
                message.put("phoneNumber", jsonResult.getString("phoneNumber"));
            }
            else if (1005 == command) {
                // For 1005, the geofence name is formatted from a string resource using the rule
                // id. The address comes from a synchronous reverse geocode of lat and lng, and it
                // is left out when no location is returned.
                String geofenceName= context.getString(R.string.guard_fence_title, jsonResult.getString("geofence_rule_id"));
                message.put("geofenceName", geofenceName);

                double lat = jsonResult.getDouble("lat");
                double lng = jsonResult.getDouble("lng");
                AMapInstrument amapInstrument = new AMapInstrument();
                LocationData locationData = amapInstrument.getReGeocodeSync(context, lat, lng);
                if (locationData != null) {
                    message.put("address", locationData.getAddress());
                }
                else {
                    Logger2.error(TAG, "parseCursorToMap locationData is null");
                }
            }
            else if (1003 == command) {
                int totalMinutes = NoOperationHelper.getInstance().getTotalMinutes(studentId, imId,
                        Integer.parseInt(jsonResult.getString("duration")));
                message.put("noOperationTime", totalMinutes);

                boolean noticed = messageInfo.getNoticed() != 0;
                message.put("noticed", noticed);

                // Unlike the export map, the 1003 entry here also carries the address text taken
                // from the payload.
                String addressGps = jsonResult.getString("address");
                message.put("address", addressGps);
            }
            else {
                Logger2.error(TAG, "parseCursorToMap wrong command: " + command);
            }
        }
        catch (JSONException e) {
            Logger2.error(TAG, e.getMessage());
        }
        return message;
    }


    @NonNull
    @Override
    public ContentValues getInsertValues(@NonNull MessageInfo object) {
        return buildContentValues(object);
    }

    /**
     * familyId is read from the joined row first, and the remaining fields come from fromCursor.
     * The cursor is then closed, so callers must not read from it after this returns.
     */
    public Map<String, Object> parseNewMessageCursor(@NonNull Cursor cursor) {
        Map<String, Object> message = new HashMap<>();

        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        message.put("familyId", familyId);

        MessageInfo messageInfo = fromCursor(cursor);
        cursor.close();

        return fillMessageMap(messageInfo, message);
    }

}
