package com.dorbebex.kidswatch.app.business.wechat.items;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageContent;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageStatus;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.business.wechat.media.SimpleMediaPlayListener;
import com.dorbebex.kidswatch.app.business.wechat.media.WeChatMediaPlayer;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 测量语音布局的最大和最小宽度，然后用（最大值-最小值）/ 60，求出单位像素
 * 语音时长为0或1秒时为最小宽度，之后每秒递增单位像素，最大60秒
 */
@NBSInstrumented
public class WeChatBaseAudioItem implements CommonAdapterItem<WeChatMessageData> {
    /**
     * Longest duration, in seconds, that still gets its own width step. Longer clips use maxWidth.
     */
    private static final int DEFAULT_AUDIO_LENGTH = 60;
    protected String currentAudioUrl;
    protected AutoLoadImageView senderView;
    protected WatchTextView nickView;
    protected TextView timeView;
    private View audioView;
    protected View playerView;
    protected View unreadView;
    protected OnItemLongListener longClickListener;
    protected AnimationDrawable playerAnim;
    protected boolean isPlaying;
    private int maxWidth;
    private WeChatMessageContent audioMessage;
    private int minWidth;
    private int diffWidth;
    private boolean isSelect;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void setViews() {
        WeChatMediaPlayer.getInstance().addMediaPlayerListener(new SimpleMediaPlayListener() {
            @Override
            public void onPlaying() {
                // Stays null until play() runs on this item.
                if (currentAudioUrl == null) {
                    return;
                }
                // A different clip started, so this bubble stops animating and only the playing
                // item keeps its animation.
                if (!currentAudioUrl.equals(WeChatMediaPlayer.getInstance().getPlayUrl())) {
                    stopAnimation();
                }
            }

            @Override
            public void onStopped() {
                stopAnimation();
            }

            @Override
            public void onCompletion() {
                stopAnimation();
            }

            @Override
            public void onError(int what, String msg) {
                stopAnimation();
            }
        });
    }

    @Override
    public void handleData(WeChatMessageData data, int position) {
        if (data == null) {
            return;
        }
        WeChatUser chatUser = data.chatUser;
        if (chatUser != null) {
            senderView.setImageUrlWithCircle(chatUser.getAvatar());
            if (nickView != null && !TextUtils.isEmpty(data.chatUser.getName())) {
                nickView.setText(data.chatUser.getName());
            }
        }

        ViewGroup.LayoutParams containerParams = audioView.getLayoutParams();
        audioMessage = data.messageContent;
        // While data.isDelete is 1, taps neither play nor stop the clip.
        isSelect = data.isDelete == 1;
        if (audioMessage != null) {
            // Set on every bind because a recycled view otherwise keeps the previous message's
            // width.
            containerParams.width = calWidth(audioMessage.duration);
            timeView.setText(audioMessage.duration + "＂");
        }

        audioView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onLongClick(v, position, data);
            }
            // Returning false leaves the long press unconsumed, so lifting the finger can also
            // fire the click listener below.
            return false;
        });

        audioView.setOnClickListener(v -> {
            if (isSelect) {
                return;
            }
            if (isPlaying) {
                stop();
            } else {
                play();
            }
            // The status is set on every tap. It is saved, and the unread badge hidden, only when
            // the badge was showing.
            data.messageStatus = WeChatMessageStatus.READ.toString();
            if (unreadView != null && unreadView.getVisibility() == View.VISIBLE) {
                unreadView.setVisibility(View.GONE);
                WeChatRepository.getInstance().updateMessage(data);
            }
        });
    }

    /**
     * 根据语音时长，计算语音布局宽度
     *
     * @param duration 语音时间
     * @return 宽度
     */
    private int calWidth(int duration) {
        // Example: maxWidth 200px and minWidth 80px give diffWidth 2. Then 30 seconds gives 80 +
        // 2×30 = 140px, and 60 or more gives 200px.
        if (duration == 1 || duration == 0) {
            return minWidth;
        } else if (duration >= DEFAULT_AUDIO_LENGTH) {
            return maxWidth;
        } else {
            return minWidth + diffWidth * duration;
        }
    }

    @Override
    public void bindViews(@NonNull View root) {
        audioView = root.findViewById(R.id.wechat_voice_layout);
        senderView = root.findViewById(R.id.wechat_portrait);
        timeView = root.findViewById(R.id.wechat_audio_time);
        playerView = root.findViewById(R.id.wechat_audio_player);
        unreadView = root.findViewById(R.id.wechat_audio_unread);
        nickView = root.findViewById(R.id.wechat_nick_name);
        maxWidth = root.getResources().getDimensionPixelSize(R.dimen.wechat_audio_layout_max_width);
        minWidth = root.getResources().getDimensionPixelSize(R.dimen.wechat_audio_layout_min_width);
        // Integer division drops the remainder, so 59 seconds can fall a few pixels short of
        // maxWidth.
        diffWidth = (maxWidth - minWidth) / DEFAULT_AUDIO_LENGTH;
        // The player view's background must be an AnimationDrawable, or this cast throws.
        playerAnim = (AnimationDrawable) playerView.getBackground();
    }

    public View getAudioView() {
        return audioView;
    }

    public void setItemOnLongListener(OnItemLongListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void stopAnimation() {
        isPlaying = false;
        playerAnim.stop();
        // Rewinds to the first frame so the idle icon shows after stopping.
        playerAnim.selectDrawable(0);
    }

    public void stop() {
        WeChatMediaPlayer.getInstance().stop();
        stopAnimation();
    }

    public void play() {
        isPlaying = true;
        playerAnim.start();

        if (audioMessage != null) {
            String url = audioMessage.url;
            // With no remote url, the local file path is played instead.
            if (TextUtils.isEmpty(url)) {
                url = audioMessage.localPath;
            }
            currentAudioUrl = url;
            WeChatMediaPlayer.getInstance().play(url);
        }
    }
}
