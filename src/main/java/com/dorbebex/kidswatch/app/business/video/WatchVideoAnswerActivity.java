package com.dorbebex.kidswatch.app.business.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.business.video.viewmodel.WatchVideoViewModel;
import com.dorbebex.kidswatch.app.core.activity.BaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.hihonor.magichome.utils.IntentHelper;

/**
 * An incoming video call from the watch (opened from its push message, whose "param" is the
 * call): tells the service the call rings here, then answer or reject. Answering signs in to the
 * call engine, which opens the call page when the call arrives; rejecting ends it. A call message
 * that can't be read closes the page.
 */
@Route(path = "/kidswatch/WatchVideoAnswerActivity")
public class WatchVideoAnswerActivity extends BaseActivity {
    private static final String TAG = "WatchVideoAnswerActivity";

    @Autowired
    public String productId;

    @Autowired
    public String param;

    @Autowired
    public String linkUrl;

    @Autowired
    public String deviceId;

    @Autowired
    public long sendTime;

    private WatchVideoViewModel mViewModel;

    private WatchVideoRtcNotifyBean mNotifyBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = IntentHelper.getStringSafe(getIntent(), "param");
        try {
            mNotifyBean = TextUtils.isEmpty(param) ? null : JSON.parseObject(param, WatchVideoRtcNotifyBean.class);
        } catch (RuntimeException e) {
            mNotifyBean = null;
        }
        if (mNotifyBean == null) {
            Console.log.e(TAG, "no call in the message, closing");
            finish();
            return;
        }
        setContentView(R.layout.kidswatch_activity_watch_video_answer);
        TextView nameTv = findViewById(R.id.video_caller_tv);
        nameTv.setText(WatchDeviceManager.getInstance().getCurDevName());
        if (JCDuoHelper.getInstance().getJcClient() == null) {
            JCDuoHelper.getInstance().init();
        }
        mViewModel = new ViewModelProvider(this).get(WatchVideoViewModel.class);
        mViewModel.mFinishLiveData.observe(this, v -> finish());
        mViewModel.notifyReceived();
        findViewById(R.id.video_answer_btn).setOnClickListener(v -> {
            JCDuoHelper.getInstance().login(mNotifyBean, false);
            finish();
        });
        findViewById(R.id.video_reject_btn).setOnClickListener(v -> mViewModel.termCall(false));
    }
}
