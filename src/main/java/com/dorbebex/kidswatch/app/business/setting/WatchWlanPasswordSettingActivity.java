/*
 * Lets the user enter or edit the name and password of one watch Wi-Fi entry, or delete an
 * existing entry. initData reads the list position, the item bean and the operation type from the
 * launching Intent, fills in the fields, and adds a delete button to the title bar only for EDIT.
 * Saving checks the fields, writes the password into the bean, and posts a WatchWlanSettingsEvent
 * on the default EventBus before starting the settings list screen. Confirming a delete posts the
 * same event type with DELETE and the position. initData always leaves mWatchWlanItemBean
 * non-null, and the click callbacks depend on that.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.business.setting.event.WatchWlanSettingsEvent;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 手表WIFI密码设置页面
 *
 */
@SuppressLint("NonConstantResourceId")
@NBSInstrumented
public class WatchWlanPasswordSettingActivity extends TitleBarBaseActivity implements View.OnClickListener
{
    /**
     * WIFI的位置
     */
    public static final String WIFI_POSITION = "WIFI_POSITION";

    /**
     * WIFI的数据
     */
    public static final String WIFI_BEAN = "WIFI_BEAN";

    /**
     * WIFI的操作类型
     */
    public static final String WIFI_TYPE = "WIFI_TYPE";

    /**
     * Log tag passed to IntentHelper.startActivitySafe whenever this screen starts the list
     * screen.
     */
    private String TAG = "WatchWlanPasswordSettingActivity";

    private LinearLayout mWlanNameLl;

    private LinearLayout mWlanPasswordLl;

    private TextView mWlanNameTv;

    private EditText mWlanPasswordTv;

    private View mSaveTv;

    private ImageView mWlanStatusIv;

    /**
     * Operation requested by the caller. It stays ADD when the Intent has no usable WIFI_TYPE, so
     * a launch without that extra is saved as a new entry.
     */
    private WatchWatchWlanSettingsActivity.WlanType mWlanType = WatchWatchWlanSettingsActivity.WlanType.ADD;

    /**
     * Index of the entry in the caller's list, or -1 when WIFI_POSITION is absent. It is sent only
     * with DELETE events.
     */
    private int mPosition;

    /**
     * The bean is edited in place: the name dialog and save write into it, and this same object is
     * posted in the events.
     */
    private WatchWlanItemBean mWatchWlanItemBean;

    /**
     * True while the password field masks its text. The status icon toggles it, and it starts true
     * to match the masked field set up in initView.
     */
    private boolean mIsPasswordEncrypt = true;

    private String mEncryptPassword = "";

    /**
     * Password copied from the incoming bean in initData and shown in the password field.
     */
    private String mNormalPassword = "";

    private CommonEditDialog mEditNameDialog;

    private CommonEditDialog mEditPasswordDialog;

    private void showDeleteDialog()
    {
        // Cancel only closes the dialog. Confirm posts a DELETE event with the bean and mPosition,
        // then starts the settings list screen.
        CommonDialog commonDialog = new CommonDialog.CommonBuilder(this).title(R.string.kidswatch_delete_dialog_title)
                .message(R.string.kidswatch_wifi_delete_dialog_content)
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_delete, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        EventBus.getDefault()
                                .post(new WatchWlanSettingsEvent(
                                    mWatchWlanItemBean,
                                    mPosition,
                                    WatchWatchWlanSettingsActivity.WlanType.DELETE));
                        IntentHelper.startActivitySafe(
                            WatchWlanPasswordSettingActivity.this,
                            new Intent(
                                WatchWlanPasswordSettingActivity.this, WatchWatchWlanSettingsActivity.class),
                            TAG);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .build();
        commonDialog.show();
    }

    private void showWifiNameEdit()
    {
        // The name dialog is prefilled with the label's current text and limited to 100
        // characters. It is kept in a field so the positive callback can dismiss it.
        mEditNameDialog = new CommonEditDialog.EditBuilder(this).maxLen(100)
                .title(R.string.kidswatch_wlan_name)
                .msg(mWlanNameTv.getText().toString())
                .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .positiveButton(R.string.kidswatch_common_ui_confirm, new CommonEditDialog.OnPositiveClickListener()
                {
                    @Override
                    public void onClick(String value)
                    {
                        // A fast repeated tap is ignored and the dialog stays open, so the value
                        // is applied only once.
                        if (SystemUtils.isFastDoubleClick())
                        {
                            return;
                        }
                        mEditNameDialog.dismiss();
                        // Both the bean and the label are updated. Save checks the label text, not
                        // the bean's name.
                        mWatchWlanItemBean.wifiName = value;
                        mWlanNameTv.setText(value);
                    }
                })
                .build();

        mEditNameDialog.show();
    }

    private void showWifiPasswordEdit()
    {
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the name label must not be
     * empty, the password must not be empty, and the password must have at least 8 characters. For
     * example, a 7-character password passes the blank check but fails the length check, and its
     * message is formatted with 8.
     */
    private void saveWifiSetting()
    {
        if (TextUtils.isEmpty(mWlanNameTv.getText().toString()))
        {
            SystemUtils.showToast(this, getString(R.string.kidswatch_input_wlan_name));
            return;
        }

        String password = mWlanPasswordTv.getText().toString();
        if (TextUtils.isEmpty(password))
        {
            SystemUtils.showToast(this, R.string.kidswatch_wlan_password_blank);
            return;
        }

        if (password.length() < 8)
        {
            SystemUtils.showToast(this, SportsUtils.formatStr(getString(R.string.kidswatch_wlan_password_short), 8));
            return;
        }

        // Only the password is copied here; the name was already written into the bean by the name
        // dialog, or came with the incoming bean.
        mWatchWlanItemBean.password = password;
        // New entries get status "-1", while edits keep the status the bean already has.
        if (mWlanType == WatchWatchWlanSettingsActivity.WlanType.ADD)
        {
            mWatchWlanItemBean.status = "-1";
        }
        // This event is built without the position, unlike the DELETE event in showDeleteDialog.
        EventBus.getDefault().post(new WatchWlanSettingsEvent(mWatchWlanItemBean, mWlanType));

        // 回到WIFI设置界面
        IntentHelper.startActivitySafe(
            this, new Intent(this, WatchWatchWlanSettingsActivity.class), TAG);
    }

    /**
     * Builds one asterisk for each character of mNormalPassword, so "abc12345" gives "********". A
     * null or empty password gives "".
     */
    private String getEncryptPassword()
    {
        String str = "";
        if (!TextUtils.isEmpty(mNormalPassword))
        {
            for (int i = 0; i < mNormalPassword.length(); i++)
            {
                str = str + "*";
            }
        }
        return str;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.kidswatch_activity_watch_wlan_password_setting;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState)
    {
        super.initView(contentView, savedInstanceState);

        mWlanNameLl = findViewById(R.id.ll_wlan_name);
        mWlanPasswordLl = findViewById(R.id.ll_wlan_password);
        mWlanNameTv = findViewById(R.id.tv_wlan_name);
        mWlanNameTv = findViewById(R.id.tv_wlan_name);
        mWlanPasswordTv = findViewById(R.id.tv_wlan_password);
        // Masked by default, in line with mIsPasswordEncrypt starting as true.
        mWlanPasswordTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mSaveTv = findViewById(R.id.tv_save);
        mWlanStatusIv = findViewById(R.id.iv_password_status);
        // The whole name and password rows react to taps, not just their text views, and all four
        // views share this activity's onClick.
        mWlanNameLl.setOnClickListener(this);
        mWlanPasswordLl.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mWlanStatusIv.setOnClickListener(this);

        // Adjusts the save button's bottom margin through the shared utility.
        CommonBottomMarginUtil.setBottomMargin(this, mSaveTv);
    }

    @Override
    public void initData()
    {
        super.initData();

        if (getIntent() != null)
        {
            // Falls back to -1 when the caller gives no position.
            mPosition = IntentHelper.getIntSafe(getIntent(), WIFI_POSITION, -1);

            Serializable serializableSafe = IntentHelper.getSerializableSafe(getIntent(), WIFI_BEAN);
            // The instanceof checks make a missing or wrongly typed extra leave the field at its
            // default instead of throwing.
            if (serializableSafe instanceof WatchWlanItemBean)
            {
                mWatchWlanItemBean = (WatchWlanItemBean) serializableSafe;
            }

            Serializable serializableSafe1 = IntentHelper.getSerializableSafe(getIntent(), WIFI_TYPE);
            if (serializableSafe1 instanceof WatchWatchWlanSettingsActivity.WlanType)
            {
                mWlanType = (WatchWatchWlanSettingsActivity.WlanType) serializableSafe1;
            }
        }

        // Only an existing entry being edited gets the delete button. Tapping it reaches
        // onRightClick, which opens the delete dialog.
        if (mWlanType == WatchWatchWlanSettingsActivity.WlanType.EDIT)
        {
            mTitleBar.setRightButton(R.drawable.icsvg_public_toolbar_delete_black,
                    ScreenUtils.dip2px(this, 24), ScreenUtils.dip2px(this, 24));
        }

        // When no bean arrives, a fresh one is created so later writes have a target, and the
        // fields keep their layout defaults.
        if (mWatchWlanItemBean != null)
        {
            mWlanNameTv.setText(mWatchWlanItemBean.wifiName);
            mNormalPassword = mWatchWlanItemBean.password;
            mWlanPasswordTv.setText(mNormalPassword);
        }
        else
        {
            mWatchWlanItemBean = new WatchWlanItemBean();
        }
    }

    @Override
    public void onRightClick()
    {
        super.onRightClick();
        showDeleteDialog();
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Fast repeated taps return early, but the exit hook is still called so every enter hook
        // is paired with an exit.
        if (SystemUtils.isFastDoubleClick())
        {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The view id decides the action: save, password row, name row, or the show/hide password
        // icon.
        if (v.getId() == R.id.tv_save)
        {
            saveWifiSetting();
        }
        else if (v.getId() == R.id.ll_wlan_password)
        {
            showWifiPasswordEdit();
        }
        else if (v.getId() == R.id.ll_wlan_name)
        {
            showWifiNameEdit();
        }
        else if (v.getId() == R.id.iv_password_status)
        {
            // Each tap switches between masked and plain display and swaps the icon to match.
            mIsPasswordEncrypt = !mIsPasswordEncrypt;
            mWlanPasswordTv.setTransformationMethod(mIsPasswordEncrypt
                    ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            mWlanStatusIv.setImageResource(mIsPasswordEncrypt
                    ? R.drawable.kidswatch_wifi_password_encrpt
                    : R.drawable.kidswatch_wifi_password_normal);
            // Puts the cursor back at the end of the text after the display mode changes.
            mWlanPasswordTv.setSelection(mWlanPasswordTv.length());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to the gesture instrumentation before normal dispatch runs.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // onCreate, onRestart, onResume and onStart call the superclass between a begin hook and
        // an end hook. onStop and onKeyDown report first and then delegate. None of them change
        // the activity's own behavior.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
