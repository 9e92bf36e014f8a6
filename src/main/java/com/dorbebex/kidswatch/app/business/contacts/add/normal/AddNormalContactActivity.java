/*
 * Runs a form for adding a contact with a name, a phone number and an optional short number. The
 * name and number come from typing, from intent extras or from the system contacts picker.
 * initView wires the views and registers the picker's result launcher, and initData then pre-fills
 * the fields from the KEY_NAME and KEY_PHONE extras. Pressing the add view checks connectivity,
 * then validates the fields in a fixed order and stops at the first failure with a toast. On
 * success it calls addContact, which posts a gateway request with the phone encrypted against the
 * current device id. A successful reply broadcasts ContactEvent.RefreshContactsEvent and closes
 * the screen, while a failure shows an error toast and keeps the form open.
 */
package com.dorbebex.kidswatch.app.business.contacts.add.normal;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.event.ContactEvent;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AddNormalContactActivity extends TitleBarBaseActivity {

    /**
     * Used as the log tag in the request callbacks.
     */
    private static final String TAG = "AddNormalContactActivity";

    private EditText mNameEt;
    private EditText mNumberEt;
    private ImageView mContactIv;
    private View mAddView;

    /**
     * Optional field: an empty value skips its validation and leaves it out of the request.
     */
    private EditText mShortNumberEt;

    //选择系统联系人的回调
    private ActivityResultLauncher<Intent> mSelectContactLauncher;

    /**
     * Extra keys read by initData to pre-fill the name and phone fields.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_PHONE = "phone";

    // 短号
    public static final String KEY_SHORT_NUM = "shortNum";

    // 短号提示文案中的位数参数
    private static final int MSG_SHORT_NUMBER_TIPS_D_ONE = 2;
    /**
     * Fill the four placeholders of the short-number tips text, in order. ONE and TWO also fill
     * the invalid-short-number toast, and ONE is the minimum short-number length checked on
     * submit.
     */
    private static final int MSG_SHORT_NUMBER_TIPS_D_TWO = 6;
    private static final int MSG_SHORT_NUMBER_TIPS_D_THREE = 1;
    private static final int MSG_SHORT_NUMBER_TIPS_D_FOUR = 2;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_add_normal_contact_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Each caret goes to the end of the pre-filled text, capped at index 10 for the name and
        // 20 for the phone. For example, a 4-character name puts the caret at 4 and a 15-character
        // name at 10; taking the min with the length keeps setSelection inside the text.
        if (getIntent() != null) {
            String intentName = IntentHelper.getStringSafe(getIntent(), KEY_NAME);
            if (!TextUtils.isEmpty(intentName)) {
                mNameEt.setText(intentName);
                mNameEt.setSelection(Math.min(10, intentName.length()));
            }
            String phone = IntentHelper.getStringSafe(getIntent(), KEY_PHONE);
            if (!TextUtils.isEmpty(phone)) {
                mNumberEt.setText(phone);
                mNumberEt.setSelection(Math.min(20, phone.length()));
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mNameEt = (EditText) findViewById(R.id.nickname_desc_et);
        mNumberEt = (EditText) findViewById(R.id.number_desc_et);
        mContactIv = (ImageView) findViewById(R.id.contact_iv);
        mShortNumberEt = findViewById(R.id.short_number_et);
        mAddView = findViewById(R.id.add_tv);
        CommonBottomMarginUtil.a(this, mAddView);
        TextView msgShortNumTips = findViewById(R.id.msg_short_number_tips_tv);
        // Formats the tips text with 2, 6, 1 and 2, in the order of the format string's
        // placeholders.
        msgShortNumTips.setText(String.format(getString(R.string.kidswatch_msg_short_number_tips),MSG_SHORT_NUMBER_TIPS_D_ONE, MSG_SHORT_NUMBER_TIPS_D_TWO,
                MSG_SHORT_NUMBER_TIPS_D_THREE, MSG_SHORT_NUMBER_TIPS_D_FOUR));
        mContactIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (SystemUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The picker opens only from onGranted, so no picker launches without READ_CONTACTS.
            PermissionUtil.checkAndRequestPermissions(AddNormalContactActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    new SuperPermissionCallback(AddNormalContactActivity.this) {
                        @Override
                        public void onGranted(String[] grantedList) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // Restricting the picker to phone entries makes the returned URI point
                            // at a phone data row, which carries the DISPLAY_NAME and NUMBER
                            // columns queried in the result callback.
                            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // 显示所有联系人
                            getSelectContactLauncher(AddNormalContactActivity.this).launch(intent);
                        }
                    });
            NBSActionInstrumentation.onClickEventExit();
        });

        mAddView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (SystemUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Connectivity is checked before any field, so an offline user sees only the
            // no-network toast.
            if (!NetworkUtil.isNetworkConnected(AddNormalContactActivity.this)) {
                SystemUtils.showToast(AddNormalContactActivity.this, R.string.kidswatch_no_network);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String nick = String.valueOf(mNameEt.getText());
            String number = String.valueOf(mNumberEt.getText());

            // 短号不为必填项
            String shortNumber = String.valueOf(mShortNumberEt.getText());

            // Checks run in the order name empty, name symbols, number empty, number format, then
            // short number, and each failure toasts and returns before addContact.
            if (TextUtils.isEmpty(nick)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_contact_name);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if(StringUtils.isNameSymbolIllegal(nick)){
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (TextUtils.isEmpty(number)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_phone);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(StringUtils.isPhoneNumberIllegal(number)){
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_phone_number);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // 校验短号
            if (!TextUtils.isEmpty(shortNumber)) {
                if (StringUtils.isPhoneNumberIllegal(shortNumber)) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(), getString(R.string.kidswatch_illegal_short_number, MSG_SHORT_NUMBER_TIPS_D_ONE, MSG_SHORT_NUMBER_TIPS_D_TWO));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (shortNumber.length() < MSG_SHORT_NUMBER_TIPS_D_ONE) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(), getString(R.string.kidswatch_illegal_short_number, MSG_SHORT_NUMBER_TIPS_D_ONE, MSG_SHORT_NUMBER_TIPS_D_TWO));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
            }
            addContact(nick, number, shortNumber);
            NBSActionInstrumentation.onClickEventExit();
        });

        //注册选择系统联系人回调
        mSelectContactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a successful pick with a non-null data URI is handled, and a cancelled
                    // picker leaves the form unchanged.
                    if (result != null && result.getResultCode() == RESULT_OK &&
                            result.getData() != null && result.getData().getData() != null) {
                        try {
                            Uri contactUri = result.getData().getData();
                            // 查询所选联系人的姓名和电话号码
                            String[] projection = new String[] {
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                            };
                            Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);

                            if (cursor != null && cursor.moveToFirst()) {
                                // getColumnIndex returns -1 for a missing column, which is why
                                // each field is guarded before reading.
                                int firstNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                int firstNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                if (firstNameIndex != -1) {
                                    String name = cursor.getString(firstNameIndex);
                                    // A picked name fills the field only when it is empty, so a
                                    // name already typed or passed in is kept; the number below
                                    // always replaces the current one.
                                    if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(mNameEt.getText())) {
                                        mNameEt.setText(name);
                                        mNameEt.setSelection(Math.min(10, name.length()));

                                    }
                                }
                                if (firstNumberIndex != -1) {
                                    String phoneNumber = cursor.getString(firstNumberIndex);
                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                        // Spaces are stripped from the picked number, so "12 34
                                        // 56" becomes "123456", before the 20-character caret cap
                                        // is applied.
                                        phoneNumber = phoneNumber.replace(" ", "");
                                        mNumberEt.setText(phoneNumber);
                                        mNumberEt.setSelection(Math.min(20, phoneNumber.length()));
                                    }
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * 新增普通联系人
     *
     * @param displayName 名称
     * @param phoneNumber 手机号
     * @param shortNumber 短号
     */
    private void addContact(String displayName, String phoneNumber, String shortNumber) {
        // The request body sends displayName and shortNum as plain text, the phone encrypted, and
        // header as an empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("displayName", displayName);
        String deviceId = ContactUtils.getCurrentDeviceId();
        // The phone is encrypted with the current device id passed as the second argument, so the
        // request is tied to whichever device ContactUtils reports as current.
        params.put("phone", ContactUtils.aesEncryptString(phoneNumber, deviceId));
        // Leaving out the key, rather than sending an empty value, marks the short number as not
        // given.
        if (!TextUtils.isEmpty(shortNumber)) {
            params.put(KEY_SHORT_NUM, shortNumber);
        }

        // 头像为空
        params.put("header", "");

        // 构造参数
        GateWayParam gateWayParam = new GateWayParam("serv://contact-service/v1/contact/add", params);

        // 创建请求
        CommonRequest request = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(gateWayParam),
                new TypeReference<String>() {
                }.getType(),
                new IGatewayCallback<String>() {

                    @Override
                    public void onSuccess(int code, String result) {
                        // Posting the refresh event lets event-bus subscribers reload contacts
                        // before this screen finishes.
                        Console.log.i(TAG, "addContact finish");
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_add_contact_success);
                        EventBus.getDefault().post(new ContactEvent.RefreshContactsEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        Console.log.e(TAG, "addContact err, code is " + code + ", msg is " + errMsg);
                        // Codes that ContactUtils.dealWithErrCode reports as handled get no toast
                        // here. Otherwise code 1401 shows the invalid-input toast and any other
                        // code the generic failure toast; in both cases the screen stays open for
                        // another try.
                        boolean isKnowErr = ContactUtils.dealWithErrCode(code);
                        if (!isKnowErr) {
                            if (code == 1401) {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_invalid_input_txt);
                            } else {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_add_contact_fail);
                            }
                        }
                    }
                });

        // 发起网络请求
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Static accessor used from the anonymous permission callback. It returns the raw launcher and
     * gives null if called before initView has registered it.
     */
    public static ActivityResultLauncher getSelectContactLauncher(AddNormalContactActivity addNormalContactActivity) {
        return addNormalContactActivity.mSelectContactLauncher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in the other lifecycle overrides, the instrumentation begin and end calls bracket the
        // superclass call.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reported before super.onStop, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
