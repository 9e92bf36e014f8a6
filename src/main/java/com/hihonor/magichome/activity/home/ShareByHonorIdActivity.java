/*
 * Runs the screen where a user picks who to share with, either by typing a phone number or email
 * or by choosing a phone contact. It then opens ChooseDeviceShareActivity when the launch intent's
 * "mode" extra is 1, and ChooseShareActivity otherwise. Typed input goes through
 * submitShareByHonorId, which strips spaces and validates it before passing it on as
 * "share_phone". The contact icon shows an explanation dialog and asks for READ_CONTACTS; the
 * permission callbacks then either open the system contact picker through contactPickerLauncher or
 * offer the settings page. The picker result is resolved by getContactDataByIntent into a name and
 * a phone number, forwarded as "share_name" and "share_phone", and both paths read the shared mode
 * field set in initData.
 */
package com.hihonor.magichome.activity.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDeviceShareActivity;
import com.hihonor.magichome.databinding.ActivityShareByHonoridBinding;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * honorid分享成员是分享的入口
 */
@NBSInstrumented
public class ShareByHonorIdActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = ShareByHonorIdActivity.class.getSimpleName();

    /**
     * READ_CONTACTS is the only permission requested here, and onPermissionFailed checks the
     * rationale for this one permission alone.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    public static String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * 申请权限
     */
    public static void askPermissions(ShareByHonorIdActivity activity, String[] permission) {
        activity.requestPermissions(permission);
    }

    /**
     * 打开权限设置页面
     */
    public static void openPermissionSettings(ShareByHonorIdActivity activity) {
        activity.moveToSettingPermission();
    }

    /**
     * Null until setContentView runs, so initView, initData and submitShareByHonorId depend on
     * setContentView having been called first.
     */
    public ActivityShareByHonoridBinding binding;

    public ActivityResultLauncher<Intent> contactPickerLauncher;

    /**
     * A value of 1 selects the device-sharing target and the invitation title; any other value,
     * including the default 0, uses ChooseShareActivity and leaves the title as laid out.
     */
    public int mode = 0;

    public ShareByHonorIdActivity() {
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity reaches the STARTED state; registering later in the
        // lifecycle throws.
        contactPickerLauncher = registerForActivityResult
                (new ActivityResultContracts.StartActivityForResult(), result -> {
                    Intent contactIntent = result.getData();
                    // A cancelled picker returns no data, so nothing is opened and the user stays
                    // on this screen.
                    if (contactIntent != null && contactIntent.getData() != null) {
                        Intent mIntent = new Intent();
                        if (mode == 1) {
                            mIntent.setClass(ShareByHonorIdActivity.this, ChooseDeviceShareActivity.class);
                        } else {
                            mIntent.setClass(ShareByHonorIdActivity.this, ChooseShareActivity.class);
                        }
                        // If the target activity is already in the task, the activities above it
                        // are cleared and it is brought forward instead of stacking a second copy.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Map<String, String> contactInfo =
                                getContactDataByIntent(contactIntent);
                        // Even when no name or number could be read, the target is still opened,
                        // just without share extras.
                        if (contactInfo == null || contactInfo.isEmpty()) {
                            IntentHelper.startActivitySafe(ShareByHonorIdActivity.this, mIntent, TAG);
                        } else {
                            mIntent.putExtra("share_name",
                                    contactInfo.get("share_name"));
                            mIntent.putExtra("share_phone",
                                    contactInfo.get("share_phone"));
                            IntentHelper.startActivitySafe(ShareByHonorIdActivity.this, mIntent, TAG);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is absent, which selects the general share target.
            mode = IntentHelper.getIntSafe(intent, "mode", 0);
        }
        if (mode == 1) {
            binding.shareIdContentTittle.setText(R.string.home_share_device_by_honor_id_invition);
        }
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        setFullWidth(R.id.container);
        binding.appBar.setAppBarListener(this);
        binding.shareIdEditText.setHint(getString(R.string.home_share_input_honor_id));
        binding.shareByIdSubmitButton.setOnClickListener(this);
        binding.shareIdEditTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                HAUtil.reportViewClickWithName("010000653", null,
                        "share_id_edit_text");
                // The explanation dialog is shown before the request and is dismissed later by
                // onPermissionAllGranted or onPermissionFailed.
                createDialog(R.string.app_permission_contact_caption, R.string.app_permission_use_instruction_contact);
                askPermissions(ShareByHonorIdActivity.this, getPermissions());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        CommonBottomMarginUtil.adjustBottomMargin(this, binding.shareByIdSubmitButton);
    }

    @Override
    public int getResId() {
        return R.layout.activity_share_by_honorid;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // The back button in the app bar reaches this handler because initView registers this
        // activity as the app bar listener.
        if (id == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010000651", null,
                    "titlebar_back");
            finish();
        } else if (id == R.id.share_by_id_submit_button) {
            HAUtil.reportViewClickWithName("010000652", null,
                    "share_by_id_submit_button");
            submitShareByHonorId();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public final void submitShareByHonorId() {
        String contact = binding.shareIdEditText.getText().toString();
        contact = contact.replace(" ", "");
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToast(this, R.string.home_share_by_honor_id_account_error);
            return;
        }
        // Input that is neither a mobile number nor an email is blanked, so the next check shows
        // the same error toast as for empty input.
        if (!(SecurityUtil.isMobileNumber(contact) || SecurityUtil.isEmail(contact))) {
            contact = "";
        }

        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToast(this, R.string.home_share_by_honor_id_account_error);
            return;
        }
        Intent intent = new Intent();
        if (mode == 1) {
            intent.setClass(this, ChooseDeviceShareActivity.class);
        } else {
            intent.setClass(this, ChooseShareActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Emails are also sent under the "share_phone" key; no name is added on this path.
        intent.putExtra("share_phone", contact);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * Resolves a picked contact in two queries: the picked URI gives the display name and contact
     * _ID, then the phone table is searched by that ID for a number. Always returns a map, never
     * null: empty when the intent has no URI or the first lookup fails, and holding only
     * "share_name" when no number is found. Query errors are logged and swallowed, and each cursor
     * is closed in its finally block.
     */
    public final Map<String, String> getContactDataByIntent(Intent intent) {
        Map<String, String> contacts = new HashMap<>();
        if (intent.getData() == null) {
            LogUtil.logWarn(TAG, "getContactDataByIntent error can not get data");
            return contacts;
        }
        String contactId = "";
        Cursor cursor = null;
        try {
            // A null projection returns every column, so the name and _ID columns are looked up by
            // name below.
            cursor = getContentResolver().query(intent.getData(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    contacts.put("share_name",
                            cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                }
            }
        } catch (SQLException exception) {
            LogUtil.logErrorWithThrowable(TAG, "getContactsDataByIntent sql error", exception);
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getContactsDataByIntent got exception", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 只处理含有contactID的数据
        if (TextUtils.isEmpty(contactId)) {
            LogUtil.logWarn(TAG, "getContactsDataByIntent get contacts fail id do not exit");
            return contacts;
        }
        try {
            // The contact ID is bound through the "?" placeholder rather than joined into the
            // selection text.
            cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] {contactId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, so a contact with several numbers yields whichever
                // one the provider returns first.
                if (cursor.moveToFirst()) {
                    contacts.put("share_phone",
                            cursor.getString(cursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }
            }
        } catch (SQLException exception) {
            LogUtil.logErrorWithThrowable(TAG, "getContactsDataByIntent get phone sql error", exception);
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getContactsDataByIntent got exception", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    @Override
    public void onPermissionAllGranted() {
        // Closes the explanation dialog opened from the contact icon click before the picker
        // appears.
        dismissDialog();
        try {
            Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            contactPickerLauncher.launch(pickContactIntent);
        } catch (ActivityNotFoundException anfe) {
            LogUtil.logError(TAG, "deviceShare_by honor id select fail, not found activity");
        }
    }

    @Override
    public void onPermissionFailed(List<String> deniedList) {
        // An empty or null denied list means there is nothing to handle, so no dialog is touched.
        if (deniedList == null || deniedList.size() == 0) {
            return;
        }
        LogUtil.logDebug(TAG, "onPermissionFailed: not all permission are granted");
        // The rationale check returns false once the user has asked not to be prompted again, so
        // the settings page is the only way to grant access; when it returns true, the dialog is
        // just dismissed and the user can tap the icon to be asked again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            DialogUtil.showNormalDialogWithCancel(mContext, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    dismissDialog();
                    // The confirm button leads to the app's permission settings; the negative
                    // button only closes the dialog.
                    openPermissionSettings(ShareByHonorIdActivity.this);
                }
            }, new NegativeListener() {
                @Override
                public void onNegative() {
                    dismissDialog();
                }
            }, getResources().getString(
                            R.string.permission_contacts_setting),
                    getResources().getString(R.string.app_permission_contacts_reason),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.permission_go_setting));
        } else {
            dismissDialog();
        }
    }

}
