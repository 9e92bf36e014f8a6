/*
 * Static helpers for the contacts screens. They turn server contact lists into grouped display
 * rows, read the device address book, look up address-book numbers through a gateway call and mask
 * phones for display. The watch-friend path is getLocalContacts, then getWatchFriend with that
 * list, then getWatchFriendShowData with the reply and the same list, whose rows feed
 * ContactFriendAdapter. Phones pass through aesEncryptString when read from the address book and
 * through aesDecryptString in transferContacts, both keyed by getCurrentDeviceId.
 */
package com.dorbebex.kidswatch.app.business.contacts.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.add.watchfriend.ContactFriendAdapter;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactsRsp;
import com.dorbebex.kidswatch.app.business.contacts.bean.LocalContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.PhoneContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendItem;
import com.dorbebex.kidswatch.app.business.contacts.bean.WatchFriendRsp;
import com.dorbebex.kidswatch.app.common.netowrk.BaseRequest;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.Response;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.NetworkConstants;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.ParseResponse;
import com.dorbebex.kidswatch.app.core.push.PushBean;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtils {
    private static final String TAG = "ContactUtils";

    /**
     * Keys of the two parallel lists sent by getWatchFriend, where the same index refers to the
     * same address-book entry.
     */
    private static final String PARAM_PHONES = "phoneList";

    private static final String PARAM_NAMES = "nameList";

    public static final int MAX_CONTACTS_NUM = 100;

    /**
     * First passes every phone through transferContact in place. Then it inserts a header bean
     * (manualAddAdapterType 1, manualAddWordIndex set to the letter) whenever the uppercased first
     * pinyin letter changes; beans without pinyin go under '#' and null beans are skipped. Only
     * the previous letter is compared, so the input must already be sorted by pinyin, or a letter
     * gets several headers. Example: pinyin li, liu, wang, empty gives L, li, liu, W, wang, #,
     * empty.
     */
    public static List<ContactBean> transferContacts(List<ContactBean> dataList) {
        if (null == dataList || dataList.size() == 0) {
            return new ArrayList<>();
        }
        // Starts as a space, so the first bean opens a group unless its pinyin also starts with a
        // space.
        char index = ' ';
        // 用于对数据中的每个元素进行解密
        for (ContactBean bean : dataList) {
            transferContact(bean);
        }

        List<ContactBean> contactList = new ArrayList<>();
        for (ContactBean bean : dataList) {
            if (null == bean) {
                continue;
            }
            char now;
            if (!TextUtils.isEmpty(bean.pinyin)) {
                now = Character.toUpperCase(bean.pinyin.charAt(0));
            } else {
                now = '#';
            }

            if (now == index) {
                contactList.add(bean);
            } else {
                // 首字母索引标题
                ContactBean indexBean = new ContactBean();
                indexBean.manualAddAdapterType = 1;
                indexBean.manualAddWordIndex = String.valueOf(now);

                contactList.add(indexBean);
                contactList.add(bean);
                index = now;
            }
        }

        return contactList;
    }

    /**
     * Adds one row with manualAddAdapterType 3 after the grouped list when isExceeded is set. A
     * null or empty list returns an empty list with no such row.
     */
    public static List<ContactBean> transferContacts(ContactsRsp rsp) {
        if (null == rsp || ArrayUtils.isEmpty(rsp.list)) {
            return new ArrayList<>();
        }

        List<ContactBean> contactList = transferContacts(rsp.list);
        if (rsp.isExceeded) {
            // 超出上限提示项
            ContactBean bean = new ContactBean();
            bean.manualAddAdapterType = 3;
            contactList.add(bean);
        }
        return contactList;
    }

    @NonNull
    public static List<ContactBean> filterSelectedTypeContacts(ContactsRsp rsp, List<String> selectedType) {
        if (null == rsp || ArrayUtils.isEmpty(rsp.list) || ArrayUtils.isEmpty(selectedType)) {
            return new ArrayList<>();
        }
        List<ContactBean> dataList = new ArrayList<>();
        for (ContactBean item : rsp.list) {
            if (item != null && selectedType.contains(item.type)) {
                dataList.add(item);
            }
        }
        return dataList;
    }

    /**
     * Returns an empty string when WatchDeviceManager has no current device.
     */
    public static String getCurrentDeviceId() {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        return deviceInfo == null ? "" : deviceInfo.deviceId;
    }

    /**
     * Replaces bean.phone with the result of aesDecryptString under the current device id; a null
     * bean is ignored.
     */
    public static void transferContact(ContactBean bean) {
        if (null == bean) {
            return;
        }
        bean.phone = ContactUtils.aesDecryptString(bean.phone, ContactUtils.getCurrentDeviceId());
    }

    /**
     * Reads every phone row of the address book, so a contact with two numbers gives two entries.
     * Rows with an empty name or number are dropped, and the rest have spaces removed before
     * aesEncryptString, e.g. '123 456' is converted as '123456'. Any exception is logged and gives
     * an empty list; this includes a SecurityException when contacts permission is missing.
     */
    public static List<LocalContactBean> getLocalContacts() {
        try {
            Context context = SystemServiceManager.getAppContext();
            ContentResolver contentResolver = context.getContentResolver();
            List<LocalContactBean> contactList = new ArrayList<>();
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };

            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            // Ends at the last row, or at once if either column is missing, which gives an empty
            // list.
            while (true) {
                if (!cursor.moveToNext() || nameIndex <= -1 || numberIndex <= -1) {
                    break;
                }

                String name = cursor.getString(nameIndex);
                String phone = cursor.getString(numberIndex);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    continue;
                }
                LocalContactBean bean = new LocalContactBean();
                bean.name = name;
                bean.phone = ContactUtils.aesEncryptString(phone.replace(" ", ""), ContactUtils.getCurrentDeviceId());
                contactList.add(bean);
            }

            cursor.close();
            return contactList;
        } catch (Exception e) {
            Console.log.e(TAG, "getPhoneContacts exception");
        }
        return new ArrayList<>();
    }

    public static String aesDecryptString(String sourceString, String decryptKey) {
        return sourceString;
    }

    public static String aesEncryptString(String sourcePhrase, String encryptKey) {
        return sourcePhrase;
    }

    /**
     * Like getLocalContacts, but numbers are kept as stored, with spaces and without conversion.
     * Nameless rows are kept with an empty name; only rows without a number are dropped.
     */
    public static List<PhoneContactBean> getPhoneContacts() {
        try {
            Context context = SystemServiceManager.getAppContext();
            ContentResolver contentResolver = context.getContentResolver();
            List<PhoneContactBean> contactList = new ArrayList<>();
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };

            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            while (cursor.moveToNext() && nameIndex > -1 && numberIndex > -1) {

                String name = cursor.getString(nameIndex);
                String phone = cursor.getString(numberIndex);
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }

                if (!TextUtils.isEmpty(phone)) {
                    PhoneContactBean bean = new PhoneContactBean(name, phone);
                    contactList.add(bean);
                }
            }

            cursor.close();
            return contactList;
        } catch (Exception e) {
            Console.log.e(TAG, "getPhoneContacts exception");
        }
        return new ArrayList<>();
    }

    /**
     * Returns the non-empty phones in list order, duplicates kept; a null or empty input gives an
     * empty list.
     */
    public static List<String> getLocalPhones(List<LocalContactBean> localContactList) {
        List<String> phoneList = new ArrayList<>();

        if (ArrayUtils.isEmpty(localContactList)) {
            return phoneList;
        }

        for (LocalContactBean bean : localContactList) {
            if (null == bean || TextUtils.isEmpty(bean.phone)) {
                continue;
            }
            phoneList.add(bean.phone);
        }
        return phoneList;
    }

    /**
     * Posts the numbers and their matching names to the gateway route deviceList and parses the
     * reply as WatchFriendRsp. localContactList must not be null, as it is iterated without a
     * check. Entries with an empty phone are left out of both lists, so the indexes stay aligned.
     * Returns null when syncPost returns null; otherwise returns the entity of a Response built
     * from the parsed error code, URL and data.
     */
    public static WatchFriendRsp getWatchFriend(List<LocalContactBean> localContactList) {
        List<String> phoneList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        for (LocalContactBean bean : localContactList) {
            if (null == bean || TextUtils.isEmpty(bean.phone)) {
                continue;
            }
            phoneList.add(bean.phone);
            nameList.add(bean.name);
        }

        BaseRequest request = new CommonRequest<>(String.class, NetworkConstants.URL_GATEWAY, null);
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_PHONES, phoneList);
        params.put(PARAM_NAMES, nameList);

        GateWayParam param = new GateWayParam("serv://contact-service/v1/deviceList", params);
        request.setBodyJson(JSON.toJSONString(param));
        Type type = new TypeReference<WatchFriendRsp>() {
        }.getType();
        GatewayHttpHelper httpHelper = new GatewayHttpHelper();
        Response response = NetworkHelper.getInstance().syncPost(request);
        if (response != null) {
            ParseResponse parseResponse = httpHelper.getParser().parse(response, type);
            Response<WatchFriendRsp> watchFriendResponse = new Response<>(
                    parseResponse.errorCode, response.getUrl(), (WatchFriendRsp) parseResponse.data);
            return watchFriendResponse.getEntity();
        }
        return null;
    }

    /**
     * For each group with at least one watch, adds a TYPE_TITLE bean named by getNameByPhone, with
     * the phone masked by convertShowPhone, followed by that group's own beans. Null or empty
     * groups add nothing. Example: group A with two watches and group B with none give [title A,
     * watch, watch]. A null reply or list gives an empty list.
     */
    public static List<WatchFriendBean> getWatchFriendShowData(WatchFriendRsp watchFriendRsp, List<LocalContactBean> localContacts) {
        // 将数据拼接
        List<WatchFriendBean> showDataList = new ArrayList<>();
        if (watchFriendRsp == null || watchFriendRsp.list == null) {
            return showDataList;
        }
        for (int i = 0; i < watchFriendRsp.list.size(); i++) {
            WatchFriendItem watchFriendItem = watchFriendRsp.list.get(i);
            if (null == watchFriendItem || ArrayUtils.isEmpty(watchFriendItem.list)) {
                continue;
            }
            // 展示header
            WatchFriendBean friendHeader = new WatchFriendBean();
            friendHeader.manualAddType = ContactFriendAdapter.TYPE_TITLE;
            friendHeader.manualAddName = getNameByPhone(localContacts, watchFriendItem.phone);
            friendHeader.manualAddPhone = convertShowPhone(watchFriendItem.phone);
            showDataList.add(friendHeader);
            // 展示手表信息
            showDataList.addAll(watchFriendItem.list);
        }
        return showDataList;
    }

    /**
     * Returns the name of the first local contact whose space-stripped phone contains phone as a
     * substring, so a stored 0012345 matches 12345. An empty phone or list, no match, or any
     * exception gives an empty string.
     */
    private static String getNameByPhone(List<LocalContactBean> localContactList, String phone) {
        try {
            if (TextUtils.isEmpty(phone) || ArrayUtils.isEmpty(localContactList)) {
                return "";
            }
            for (LocalContactBean localContactBean : localContactList) {
                if (null != localContactBean && !TextUtils.isEmpty(localContactBean.phone)) {
                    String decryptPhone = localContactBean.phone.replace(" ", "");
                    if (decryptPhone.contains(phone)) {
                        return localContactBean.name;
                    }
                }
            }
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Shows the push title and body in a dialog. Its positive button opens
     * /kidswatch/ContactsActivity through ARouter, passing the payload's prodId as productId and
     * its deviceId. Nothing is shown when neither the context nor ActivityLifecycleManager gives
     * an Activity, or when the payload, title or body is null. Must run on the main thread.
     */
    public static void showContactApplyDialog(PushBean.Payload payload, Context context) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ActivityLifecycleManager.getInstance().getLastActivity();
        }

        if (null == activity) {
            return;
        }
        if (payload == null || payload.title == null || payload.body == null) {
            return;
        }

        new CommonDialog.CommonBuilder(context)
                .title(payload.title)
                .message(payload.body)
                .positiveButtonTextColor(context.getColor(R.color.kidswatch_common_postive_btn_bg_color))
                .positiveButton(R.string.kidswatch_go_to_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", payload.prodId);
                        bundle.putString("deviceId", payload.deviceId);
                        ARouter.getInstance().build("/kidswatch/ContactsActivity").with(bundle).navigation();
                    }
                })
                .build()
                .show();
    }

    /**
     * 4009 shows kidswatch_contact_duplicate and 4008 shows kidswatch_contacts_over_limit_toast,
     * and both return true. Any other code shows nothing and returns false, leaving it to the
     * caller.
     */
    public static boolean dealWithErrCode(int errorCode) {
        boolean hasDeal = true;
        switch (errorCode) {
            case 4009:
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_contact_duplicate);
                break;
            case 4008:
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_contacts_over_limit_toast);
                break;
            default:
                hasDeal = false;
        }
        return hasDeal;
    }

    /**
     * Masks a phone while keeping its length. Under 4 characters it is returned unchanged; 4 to 9
     * characters keep the first three and star the rest; 10 or more keep three, add six stars,
     * then everything from index 9. Examples: 12345678 gives 123*****, and 12345678901 gives
     * 123******01. Null or empty gives an empty string.
     */
    public static String convertShowPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 4) {
            return phone;
        }
        String phoneHead = phone.substring(0, 3);
        StringBuilder phoneBuilder = new StringBuilder(phoneHead);
        if (phone.length() < 10) {
            for (int i = 0; i < phone.length() - 3; i++) {
                phoneBuilder.append("*");
            }
            return phoneBuilder.toString();
        } else {
            phoneBuilder.append("******");
            String phoneTail = phone.substring(9);
            phoneBuilder.append(phoneTail);
        }
        return phoneBuilder.toString();
    }
}
