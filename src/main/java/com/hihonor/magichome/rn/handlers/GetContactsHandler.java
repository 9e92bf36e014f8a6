/*
 * Reads the phone's contact list and returns it to the script side with each phone number
 * encrypted. handle moves the work onto a light background executor. queryContacts walks the
 * phone-number rows of the contacts provider and keeps rows that have both a name and a number. It
 * strips spaces from each number and encrypts it together with the current device id from
 * WatchDeviceManager. The list is sent under "contacts", and any exception yields UNKNOWN_ERROR
 * with an empty object.
 */
package com.hihonor.magichome.rn.handlers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetContactsHandler extends BridgeHandler {

    private static final String TAG = GetContactsHandler.class.getName();

    /**
     * One entry in the reply: a display name and an array holding one encrypted number. Rows are
     * not merged by contact id, so a contact with three numbers appears as three entries.
     */
    public static class ContactBean implements Serializable {
        public String name;
        public String[] phone;
    }

    /**
     * Returns an empty string when WatchDeviceManager has no current device.
     */
    public static String getCurrentDeviceId() {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo == null) {
            return "";
        }
        return deviceInfo.deviceId;
    }

    private void loadContactsAsync(CallBackFunction cb) {
        queryContacts(cb);
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        // The query runs on the executor thread, and the reply is sent from there when it
        // finishes.
        ThreadTool.getLightExecutor().execute(() -> loadContactsAsync(function));
    }

    public final void queryContacts(CallBackFunction cb) {
        try {
            ContentResolver resolver = SystemServiceManager.getAppContext().getContentResolver();

            List<ContactBean> contactList = new ArrayList<>();
            // 查询的列
            String[] PHONES_PROJECTION = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };
            // No selection or sort order is given, so every phone row is returned in the
            // provider's default order.
            Cursor mCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
                    null, null, null);
            // 获取Phone列的索引
            int phoneNumberIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // 获取联系人名称
            int DisplayNameIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // moveToNext runs before the index checks. If either column is missing (index -1), the
            // loop stops after the first row and an empty list is sent.
            while (mCursor.moveToNext() && DisplayNameIndex > -1 && phoneNumberIndex > -1) {
                String name = mCursor.getString(DisplayNameIndex);
                String number = mCursor.getString(phoneNumberIndex);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                    ContactBean contactBean = new ContactBean();
                    contactBean.name = name;
                    // Spaces are removed before encryption, so "555 0100" is encrypted as
                    // "5550100". The device id is looked up again for every row.
                    contactBean.phone = new String[]{ContactUtils.aesEncryptString(number.replace(" ", ""), getCurrentDeviceId())};
                    contactList.add(contactBean);
                }
            }
            mCursor.close();
            JSONObject data = new JSONObject();
            data.put("contacts", contactList);
            respondWithError(JsErrorCode.SUCCESS, data, cb);
        } catch (Exception ex) {
            // Only the exception message is logged. This path also covers a failed query, such as
            // the SecurityException thrown when contacts permission is not granted.
            LogUtil.logError(TAG, "getPhoneContacts exception: " + ex.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), cb);
        }
    }
}
