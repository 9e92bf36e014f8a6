/*
 * Shows a recorded audio clip with play and delete buttons and animates a wave icon while the clip
 * plays. After the view is attached, setAudioSouce loads a file path into a reused MediaPlayer and
 * binds the buttons, and the play button then toggles between playing with the animation and
 * stopping. The animation runs on a background thread that posts frame numbers to a handler, which
 * swaps the image in the static waveAnim view. The playing and mTickerStopped flags track playback
 * and animation separately, and stop, stopFlash and the completion callback return them to idle.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/*录音播放按钮*/
public class CustAudioRecordButton extends RelativeLayout {
    /**
     * Seven frames indexed by message codes 0–6. The last entry is the idle icon, so each
     * animation cycle passes once through the resting image.
     */
    public static int[] waveRes = {R.drawable.audio_wave1,
            R.drawable.audio_wave2,
            R.drawable.audio_wave3,
            R.drawable.audio_wave4,
            R.drawable.audio_wave5,
            R.drawable.audio_wave6,
            R.drawable.record_wave_icon};

    /**
     * Static so the static ShowWaveHandler can reach it. It is assigned in setPlayListener, so it
     * holds the view of whichever instance most recently loaded audio.
     */
    public static ImageView waveAnim;
    public Button btnPlay;
    public Button btnDelete;
    public boolean playing = false;
    public MediaPlayer mediaPlayer;
    public Handler mHandler;
    public ShowPlayingWaveThread thread;
    /**
     * True while no animation thread is running. startFlash checks it, so repeated calls launch at
     * most one thread.
     */
    public boolean mTickerStopped = true;
    /**
     * Keeps counting across animation runs, so a restarted animation resumes at index % 7 rather
     * than at frame 0.
     */
    public int index = 0;

    public OnDeleteAudioListener deleteAudioListener;

    public interface OnDeleteAudioListener {
        void onDeleteAudio();
    }

    public void setOnDeleteAudioListener(OnDeleteAudioListener deleteAudioListener) {
        this.deleteAudioListener = deleteAudioListener;
    }

    public CustAudioRecordButton(Context context) {
        this(context, null);
    }

    public CustAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.imag_audio_record_attach_ry, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created here so the handler binds to the looper of the thread that attaches the view,
        // letting the animation thread post image changes to it. The animation must not start
        // before attachment.
        mHandler = new ShowWaveHandler();
    }

    public static class ShowWaveHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Ignores codes outside 0–6, the valid index range of waveRes.
            if (msg.what > -1 && msg.what < 7) {
                waveAnim.setImageResource(waveRes[msg.what]);
            }
        }
    }

    public class ShowPlayingWaveThread extends Thread {
        public volatile boolean running = true;

        private ShowPlayingWaveThread() {}

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            // Posts one frame every 200 ms. After exit() the loop ends at its next check, up to
            // one sleep later.
            while (running && running) {
                // Example: index 13 gives 13 % 7 = 6, which is the idle icon.
                mHandler.sendEmptyMessage(index % 7);
                index++;
                try {

                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    L.e("BETACLUB_SDK_ALL", "ShowPlayingWaveThread error!", e);
                }
            }
        }
    }

    public int setAudioSouce(String path) {
        // Ends any running animation before the player is reloaded.
        stopFlash();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Registered only when the player is first created, because the player is reused. On
            // natural completion it returns the flags, icon and button to the idle state.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playing = false;
                    stopFlash();
                    waveAnim.setImageResource(R.drawable.record_wave_icon);
                    btnPlay.setBackgroundResource(R.drawable.audio_record_play_button);
                }
            });
        }

        setPlayListener();
        int duration = 0;
        try {
            // reset() returns a reused player to the idle state so that setDataSource can be
            // called again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "setAudioSouce error!", e);
            Toast.makeText(getContext(), getContext().getString(R.string.record_audio_no_exist), Toast.LENGTH_SHORT).show();
        }
        return duration;
    }

    private void setPlayListener() {
        btnPlay = findViewById(R.id.audio_record_play_button);
        btnDelete = findViewById(R.id.audio_record_del_button);
        waveAnim = findViewById(R.id.audio_wave_anmi);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mediaPlayer != null) {
                    // Toggles playback. stop rewinds to the start, so the next press replays the
                    // clip from the beginning.
                    if (playing) {
                        stop();
                        waveAnim.setImageResource(R.drawable.record_wave_icon);
                    } else {
                        mediaPlayer.start();
                        startFlash();
                        playing = true;
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.record_audio_no_exist), Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Playback is stopped only when a listener is set. With no listener the press does
                // nothing.
                if (deleteAudioListener != null) {
                    stop();
                    deleteAudioListener.onDeleteAudio();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 重置到播放状态
     */
    public void startFlash() {
        if (mTickerStopped) {
            mTickerStopped = false;
            thread = new ShowPlayingWaveThread();
            thread.start();
            // The button shows pause while the animation runs; stopFlash swaps it back.
            btnPlay.setBackgroundResource(R.drawable.audio_record_pause_button);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            // Seeking to 0 before pausing makes stop rewind rather than merely pause.
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
        }
        stopFlash();
        playing = false;
    }

    /**
     * 设置到语音图标播放播放状态
     */
    public void stopFlash() {
        // Set unconditionally, so startFlash is allowed again even when no thread existed.
        mTickerStopped = true;
        if (thread != null) {
            //停止播放声音动画线程
            thread.exit();
            thread = null;
            btnPlay.setBackgroundResource(R.drawable.audio_record_play_button);

        }
    }
}
