/*
 * Screen that shows a share QR code for the currently selected watch. initView fills the tip and
 * step texts, and initData draws the current device's avatar and name before starting showQrCode.
 * showQrCode runs on a background executor, builds a request bundle from the device ID and a
 * product/sub-type string, asks WatchManager for a share link, and turns that link into a QR
 * bitmap that is posted back to the UI thread. A push event with notify ID HOME_SHR2_SCANNED asks
 * the member list to refresh and fetches a fresh code. The lifecycle and input overrides only wrap
 * the super calls with instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.bind.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.WatchManager;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.member.event.MemberEvent;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.common.util.ZXingUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.push.PushMsgEvent;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/kidswatch/WatchBindCodeActivity")
public class WatchBindCodeActivity extends TitleBarBaseActivity {
    private static final String TAG = "WatchBindCodeActivity";

    /**
     * Minute count formatted into the share tips text; it is only displayed, and no timer in this
     * class uses it.
     */
    private static final int MAX_SHOW_MIN = 10;

    /**
     * Step numbers formatted into the three step titles.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;

    private TextView qrDescTv;

    private ImageView mQrIv;

    private AutoLoadImageView mDeviceIv;

    /**
     * Returns true so the base activity treats this screen as an event bus user, which onPushMsg
     * depends on to receive PushMsgEvent.
     */
    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_watch_bind_code_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mDeviceIv = findViewById(R.id.device_iv);
        qrDescTv = findViewById(R.id.qr_desc_tv);
        mQrIv = findViewById(R.id.qr_iv);

        TextView shareTipsTv = findViewById(R.id.kidswatch_watch_code_share_tips_tv);
        TextView step1TitleTv = findViewById(R.id.step1_title_tv);
        TextView step2TitleTv = findViewById(R.id.step2_title_tv);
        TextView step3TitleTv = findViewById(R.id.step3_title_tv);

        // The tips resource and each step-title resource take one integer format argument,
        // supplied from the constants above.
        shareTipsTv.setText(getString(R.string.kidswatch_watch_code_share_tips, MAX_SHOW_MIN));
        step1TitleTv.setText(getString(R.string.kidswatch_watch_code_step1_title, STEP_1));
        step2TitleTv.setText(getString(R.string.kidswatch_watch_code_step2_title, STEP_2));
        step3TitleTv.setText(getString(R.string.kidswatch_watch_code_step3_title, STEP_3));
    }

    @Override
    public void initData() {
        DeviceInfo currentDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (null != currentDeviceInfo) {
            showData(currentDeviceInfo);
        }
        showQrCode();
    }

    /**
     * Loads the device header image cropped to a circle, using the default avatar while it loads
     * or if it fails, then puts the device display name into the QR description.
     */
    private void showData(@NonNull DeviceInfo deviceInfo) {
        Glide.with(this)
                .load(deviceInfo.header)
                .placeholder(R.drawable.kidswatch_default_avatar)
                .error(R.drawable.kidswatch_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mDeviceIv);
        qrDescTv.setText(getString(R.string.kidswatch_device_qrcode, DeviceUtils.getDeviceDisplayName(deviceInfo)));
    }

    private void showQrCode() {

        // Runs on the HTTP executor so that the property reads and the share-code call stay off
        // the main thread.
        ThreadTool.getHttpExecutor().execute(() -> {
            Bundle bundle = new Bundle();
            // The current device is read again here because it may have changed or been cleared
            // between scheduling and running.
            DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();

            if (null == deviceInfo) {
                return;
            }
            String deviceId = deviceInfo.deviceId;
            bundle.putString("deviceId", deviceId);
            // The sub-type defaults to "0" and keeps that value if the property is absent, is not
            // a String, or the lookup throws; the catch also covers a null device returned by the
            // lookup.
            String subType = "0";
            try {
                Object value = WatchDeviceManager.getInstance().getCurrentHonorDevice().
                        getSubDevType("deviceInfo", "subDevType").getPropertyValue();
                if (value instanceof String) {
                    subType = (String) value;
                }
            } catch (Exception e) {
                Console.log.i(TAG, "getSubType error");
            }

            // Example: productId ABC with the default sub-type gives "p=ABC&t=0".
            String ext = "p=" + deviceInfo.productId + "&t=" + subType;
            Console.log.i(TAG, "ext:" + ext);
            bundle.putString("ext", ext);
            // The result arrives through the listener, and this code does not choose the callback
            // thread, so the view update below is posted with runOnUiThread.
            WatchManager.getInstance().getShareQRCode(bundle, new ResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    Console.log.i(TAG, "showQrCode finish");
                    if (bundle == null) {
                        return;
                    }
                    // A null bundle or an empty shortUrl leaves the previous QR image on screen,
                    // and no error is shown.
                    String url = bundle.getString("shortUrl");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Console.log.d(TAG, "url is " + url);
                    // The bitmap is encoded on the callback thread; only setting it on the view
                    // moves to the UI thread.
                    Bitmap bitmap = ZXingUtils.createQRCode(url);
                    runOnUiThread(() -> {
                        // Skipped when the activity is finishing or destroyed, because the request
                        // can outlive the screen.
                        if (!isFinishing() && !isDestroyed()) {
                            mQrIv.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailure(Bundle bundle) {
                    // Failure is only logged, and the QR view keeps whatever it showed before.
                    Console.log.e(TAG, "showQrCode err");
                }
            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsg(PushMsgEvent event) {
        if (event == null || event.msgModel == null) {
            return;
        }
        // Once the code has been scanned, the member list is told to refresh and a new code is
        // requested, which replaces the scanned one on screen.
        if ("HOME_SHR2_SCANNED".equals(event.msgModel.notifyID)) {
            EventBus.getDefault().post(new MemberEvent.RefreshListEvent(true));
            showQrCode();
        }
    }

    /**
     * This and the lifecycle and input overrides below only bracket the super calls with
     * instrumentation hooks; all behavior comes from the base class.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch event is reported to the gesture instrumentation first; the value returned is
        // the superclass's dispatch result.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
