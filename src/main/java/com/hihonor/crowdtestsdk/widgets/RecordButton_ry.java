/*
 * Hold-to-record button: a press starts a microphone recording into a temporary 3GP/AMR-NB file
 * and shows a popup dialog, dragging off the button marks the take for cancelling, and release
 * either discards it or hands the file on. onTouchEvent drives the flow: permission check, an
 * optional overwrite confirmation through OnStartRecordListener, then initDialogAndStartRecord and
 * startRecording, which launches an ObtainDecibelThread that samples amplitude every 200 ms and
 * posts level codes to ShowVolumeHandler. On release, cancelRecord or finishRecord stop the
 * recorder, show a result page, post code 7 to dismiss the dialog later, and report a file name or
 * null to OnFinishedRecordListener. The dialog and its views are static, so all instances share
 * them.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.DateTimeUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.io.File;

/***************************************************************
 * 功能描述： 声音录制按钮
 ***************************************************************/
public class RecordButton_ry extends Button {

    /** 最短允许录音时间（3秒） */
    public static final int MIN_INTERVAL_TIME = 3000;

    /** 声音振幅图标 */
    public static int res[] = {R.drawable.amp1, R.drawable.amp2, R.drawable.amp3, R.drawable.amp4, R.drawable.amp5,
        R.drawable.amp6, R.drawable.amp7};

    /** 录音时显示Dialog */
    public static Dialog recordIndicator;

    /**
     * Popup pages: child 0 is shown while recording inside the button, child 1 while the finger is
     * outside, and child 2 shows the result text set by cancelRecord and finishRecord.
     */
    public static ViewFlipper viewFlipper;

    /**
     * ShowVolumeHandler swaps its image for res[level], where level runs from 0 to 6.
     */
    public static ImageView volume_anim;

    public static TextView result_text;

    public static View view;

    /** 上下文 */
    public Context mContext;

    /**
     * startRecording creates a new recorder for each take, and stopRecording releases and nulls
     * it. ObtainDecibelThread reads this field while polling.
     */
    public MediaRecorder recorder;

    /** 获取音量大小线程 */
    public ObtainDecibelThread thread;

    /** 完成音频录制事件监听 */
    public OnFinishedRecordListener finishedListener;

    /** 开始录制音频事件监听 */
    public OnStartRecordListener startRecordListener;

    /**
     * 声明一个handler用来根据mic获取的音量大小来更新显示音量大小的图片
     */
    public Handler volumeHandler;

    /** 判断是否需要确认是否覆盖原录制的音频文件 */
    public boolean isNeedconfirm = false;

    /** 录制声音开始时间 */
    public long startTime;

    /** 移动出按钮范围标志 */
    public boolean outside_move = false;

    /** 录制标志 */
    public boolean start_record = false;

    // 上一次开始录音的时间戳
    public long lastTime = 0;

    /** 文件名 */
    public String mFileName = null;

    /**
     * 功  能: 构造方法
     * 参 数 (输入/输出): Context context
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public RecordButton_ry(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * 功  能: 构造方法
     * 参 数 (输入/输出): Context context
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public RecordButton_ry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * 功  能: 构造方法
     * 参 数 (输入/输出): Context context
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public RecordButton_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 功  能: 初始化控件和事件
     * 说 明: 无
     */
    private void init() {
        // Handler() binds to the constructing thread's looper, so image changes and dismisses
        // posted by the decibel thread run on that thread.
        volumeHandler = new ShowVolumeHandler();
        view = View.inflate(mContext, R.layout.voice_rcd_hint_window_ry, null);
        viewFlipper = view.findViewById(R.id.voice_rcd_viewflipper);
        result_text = view.findViewById(R.id.voice_rcd_result_text);
        viewFlipper.setDisplayedChild(0);
        volume_anim = view.findViewById(R.id.voice_rcd_hint_anim);

        // The field is static, so constructing another button replaces the dialog and views that
        // every instance drives.
        recordIndicator = new Dialog(mContext, R.style.like_toast_dialog_style);

        recordIndicator.setContentView(view);
    }

    /**
     * 功  能: 用来实现touch事件的控制（录音、停止时间控制）
     * 参 数 (输入/输出): MotionEvent
     * 返 回 值: boolean
     * 说 明: 无
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event is refused with false while either permission is missing, so a press does
        // nothing until both are granted.
        if (!checkRecordingPermission()) {
            L.d("BETACLUB_SDK_ALL", "[RecordButton.onTouchEvent]Permission not granted!");
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下
                L.d("BETACLUB_SDK_ALL", "开始录音-------------");
                if (startRecordListener != null) {
                    // onStartRecord returning true means an earlier recording exists. Unless
                    // overwriting was already confirmed, this press only shows the dialog and
                    // records nothing. OK sets isNeedconfirm so the next press records, and Cancel
                    // leaves it false so the prompt returns. With no start listener set, a press
                    // does nothing.
                    if ((startRecordListener.onStartRecord()) && (!isNeedconfirm)) {
                        new AlertDialog.Builder(mContext).setTitle(R.string.login_activity_text_login_hint)
                            .setMessage(R.string.description_fragment_record_file_exists)
                            .setNegativeButton(R.string.description_fragment_issue_button_text_cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setConfirmFlag(false);
                                    }
                                })
                            .setPositiveButton(R.string.description_fragment_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setConfirmFlag(true);
                                }
                            })
                            .show();
                    } else {
                        long now = DateTimeUtils.b();
                        // 判断与上次开始录音的间隔，间隔过短不予录音
                        if (now - lastTime > 2) {
                            // The flag is set before starting so MOVE and UP see an active take.
                            // initDialogAndStartRecord resets it to false on failure.
                            if (!start_record) {
                                start_record = true;
                                if (initDialogAndStartRecord()) {
                                    // The recording background appears only when the recorder
                                    // really started.
                                    setBackgroundResource(R.drawable.right_button_audio_recording);
                                    viewFlipper.setDisplayedChild(0);
                                    outside_move = false;
                                    lastTime = now;
                                }
                            }
                            // 阻止父控件拦截事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP: // 抬起
                L.d("BETACLUB_SDK_ALL", "停止录音-------------");
                if (start_record) {
                    start_record = false;
                    // Cleared after each take, so the overwrite prompt shows again on the next
                    // press whenever onStartRecord reports an existing file.
                    isNeedconfirm = false;
                    if (outside_move) {
                        try {
                            cancelRecord();// 删除录音
                            setBackgroundResource(R.drawable.icon_add_voice_attachment);
                        } catch (Exception e) {
                            L.e("BETACLUB_SDK_ALL", "error", e);
                        }
                    } else {
                        try {
                            finishRecord();// 完成录音
                        } catch (Exception e) {
                            L.e("BETACLUB_SDK_ALL", "error", e);
                        }
                    }
                }
                // 恢复父控件的事件拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                if (start_record) {
                    // Inside means y > 0 and 0 < x < width, with no bottom bound, so dragging
                    // below the button still counts as inside. Example: with width 200, a touch at
                    // (250, 40) is outside and flags cancel.
                    if ((event.getY() > 0) && ((event.getX() > 0) && (event.getX() < getWidth()))) {
                        outside_move = false;
                        viewFlipper.setDisplayedChild(0);
                    } else {
                        outside_move = true;
                        viewFlipper.setDisplayedChild(1);
                    }
                }
                break;
            default:
                break;
        }
        // Every event passing the permission check is consumed, even when no recording starts, so
        // this view keeps getting the gesture.
        return true;
    }

    private boolean initDialogAndStartRecord() {
        // This is taken before the recorder starts, and finishRecord measures the take from it
        // against the 3-second minimum.
        startTime = System.currentTimeMillis();
        mFileName = Constants.getAudioRecordNameTemp(mContext);
        File file = new File(mFileName);
        // The missing parent directory is created first. A failed mkdirs is only left unlogged,
        // and the recording attempt goes ahead.
        if ((!file.getParentFile().exists()) && (file.getParentFile().mkdirs())) {
            L.d("BETACLUB_SDK_ALL", "[RecordButton.initDialogAndStartRecord]file.getParentFile().mkdirs is success!");
        }
        L.d("BETACLUB_SDK_ALL", "Record:" + mFileName);
        if (startRecording()) {
            L.d("BETACLUB_SDK_ALL", "显示对话框-------------");
            // The dialog is shown only after start() has succeeded.
            recordIndicator.show();
            return true;
        } else {
            start_record = false;
            return false;
        }
    }

    private boolean startRecording() {
        boolean startNewFile = PreferenceUtils.getSavedRecordCountPrefBooleanValue();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Format, encoder and output file must be set before prepare(), and prepare() before
        // start(), as MediaRecorder's state machine requires.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(mFileName);
        try {
            recorder.prepare();
            recorder.start();
            if (startNewFile) {
                cancelRecord();// 取消本次录音
                PreferenceUtils.setSavedRecordCountPrefBooleanValue(false);
            }
        } catch (Exception ex) {
            L.e("BETACLUB_SDK_ALL", "Record Error:", ex);
            return false;
        }
        thread = new ObtainDecibelThread();
        thread.start();
        return true;
    }

    public void stopRecording() {
        try {
            if (null != thread) {
                // The polling thread is stopped before the recorder is released. Its loop also
                // breaks once it sees running false or recorder null.
                thread.exit();
                thread = null;
            }

            if (null != recorder) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception ex) {
            // Errors from stop or release are logged and not rethrown, so callers go on to update
            // the popup.
            L.e("BETACLUB_SDK_ALL", "Stop Record Error:", ex);
        }
    }

    private void cancelRecord() throws Exception {
        result_text.setText(R.string.description_fragment_text_cancel_record);

        stopRecording();
        // Child 2 shows the cancel text set above, and message 7 dismisses the dialog 500 ms
        // later.
        viewFlipper.setDisplayedChild(2);
        Message msg = new Message();
        msg.what = 7;
        volumeHandler.sendMessageDelayed(msg, 500);

        File file1 = new File(mFileName);
        // The partial file is deleted and the listener gets null, the same signal as a too-short
        // take.
        if (file1.delete()) {
            L.d("BETACLUB_SDK_ALL", "file delete success!");
        }
        if (null != finishedListener) {
            finishedListener.onFinishedRecord(null);
        }
    }

    private void finishRecord() throws Exception {
        result_text.setText(R.string.description_fragment_text_stop_to_record);
        stopRecording();
        long intervalTime = System.currentTimeMillis() - startTime;
        // 录音时间小于3秒不予保存
        if (intervalTime < MIN_INTERVAL_TIME) {
            setBackgroundResource(R.drawable.icon_add_voice_attachment);
            result_text.setText(R.string.description_fragment_text_record_time_less_than_3_sec);
            viewFlipper.setDisplayedChild(2);
            Message msg = new Message();
            msg.what = 7;
            volumeHandler.sendMessageDelayed(msg, 2 * 1000);

            File file = new File(mFileName);
            if (file.delete()) {
                L.d("BETACLUB_SDK_ALL", "file delete success!");
            }
            if (null != finishedListener) {
                finishedListener.onFinishedRecord(null);
            }
        } else {
            // Dividing by 1000.0 keeps fractional seconds for the one-decimal display.
            double tempTime = intervalTime / 1000.0;
            setBackgroundResource(R.drawable.icon_add_voice_attachment);
            result_text
                .setText(mContext.getString(R.string.description_fragment_text_record_time)
                    + String.format("%.1f", tempTime).toString() + "s");
            viewFlipper.setDisplayedChild(2);
            Message msg = new Message();
            msg.what = 7;
            volumeHandler.sendMessageDelayed(msg, 1500);
            if (null != finishedListener) {
                finishedListener.onFinishedRecord(mFileName);
            }
        }
    }

    /**
     * 功  能: 检查录音相关权限
     * 参 数 (输入/输出): 无
     * 返 回 值: true：获取到权限
     * 说 明: 无
     */
    public boolean checkRecordingPermission() {
        // It returns at the first missing permission. Microphone access is requested by casting
        // the context to Activity, so the host must be an Activity, and request code 2 comes back
        // in its permission-result callback. Missing storage permission only shows a message.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // 没有获取到录音权限，去获取录音权限
            ActivityCompat.requestPermissions(((Activity) (mContext)), new String[] {Manifest.permission.RECORD_AUDIO},
                2);
            return false;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            // 没有获取到外置存储写入权限，提示用户
            ToastUtils.a(mContext, mContext.getString(R.string.external_storage_permission_not_open));
            return false;
        }
        return true;
    }

    /**
     * 获取音量值线程
     */
    public class ObtainDecibelThread extends Thread {

        /**
         * Declared volatile so that a call to exit() from the UI thread is seen by the polling
         * loop without locking.
         */
        public volatile boolean running = true;

        private ObtainDecibelThread() {
        }

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            int volume = 0;
            while (running) {
                try {
                    Thread.sleep(200);
                    // getMaxAmplitude returns the peak since the previous call, so each 200 ms
                    // sleep yields one sample for that window.
                    volume = recorder.getMaxAmplitude();
                } catch (Exception e) {
                    L.e("BETACLUB_SDK_ALL", "error", e);
                }
                if ((recorder != null) && (running)) {
                    // A zero reading is skipped, because log(0) is negative infinity.
                    if (volume != 0) {
                        // The value is 10·log10(amplitude), binned in 3-unit steps into levels 0
                        // to 6. Example: amplitude 1000 gives 30, which is below 32, so level 2
                        // and res[2]. Amplitude 20000 gives 43, which is level 6.
                        int db = (int) (10 * Math.log(volume) / Math.log(10));
                        if (db < 26) {
                            volumeHandler.sendEmptyMessage(0);
                        } else if (db < 29) {
                            volumeHandler.sendEmptyMessage(1);
                        } else if (db < 32) {
                            volumeHandler.sendEmptyMessage(2);
                        } else if (db < 35) {
                            volumeHandler.sendEmptyMessage(3);
                        } else if (db < 38) {
                            volumeHandler.sendEmptyMessage(4);
                        } else if (db < 41) {
                            volumeHandler.sendEmptyMessage(5);
                        } else {
                            volumeHandler.sendEmptyMessage(6);
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 显示音量大小声明的的Handler
     */
    public static class ShowVolumeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Codes 0 to 6 index res, and 7 is the delayed dismiss from cancelRecord and
            // finishRecord. The class is static and touches only static fields, so it acts on the
            // shared popup.
            if ((msg.what > -1) && (msg.what < 7)) {
                volume_anim.setImageResource(res[msg.what]);
            } else if (7 == msg.what) {
                recordIndicator.dismiss();
            }
        }
    }

    /**
     * 功  能: 设置是否已确认覆盖录音
     * 参 数 (输入/输出): boolean flag
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setConfirmFlag(boolean flag) {
        // The overwrite dialog's OK button sets this to true. onTouchEvent then skips the prompt
        // until ACTION_UP clears it.
        this.isNeedconfirm = flag;
    }

    /**
     * 功  能: 设置完成录音监听
     * 参 数 (输入/输出): OnFinishedRecordListener listener
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    /**
     * 功  能: 设置开始录音监听
     * 参 数 (输入/输出): OnStartRecordListener listener
     * 返 回 值: 无意义
     * 说 明: 无
     */
    public void setOnStartRecordListener(OnStartRecordListener listener) {
        startRecordListener = listener;
    }

    /**
     * 功  能: 录音完成监听接口
     */
    public interface OnFinishedRecordListener {

        /**
         * 功  能: 录音完成事件
         * 参 数 (输入/输出): String recordFileName 录音文件名称
         * 返 回 值: 无意义
         * 说 明: 无
         */
        public void onFinishedRecord(String recordFileName);
    }

    /**
     * 功  能: 开始录音监听接口
     */
    public interface OnStartRecordListener {

        /**
         * 功  能: 开始录音事件
         * 参 数 (输入/输出): 无
         * 返 回 值: true：已存在录音文件，需要确认是否覆盖
         * 说 明: 无
         */
        public boolean onStartRecord();
    }
}
