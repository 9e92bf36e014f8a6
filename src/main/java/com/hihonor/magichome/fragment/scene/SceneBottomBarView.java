/*
 * Bottom bar with a left button, a right button and a play toggle, inflated from
 * layout_scene_bottom_bar into itself. setBottomBarState picks one of three presets by code (16
 * start, 17 cut, 18 delete) that set the button icons and labels, and most setters return this so
 * calls can be chained. Clicks are turned into action codes for a single ISceneBottomBarListener:
 * 10 for the left button, 30 for the right one, and for the play toggle the code of the
 * ActionResMapper that matches its new selected state. Several setters just forward to
 * setBottomBarState, setLeftEnabled, setRightEnabled or setListener.
 */
package com.hihonor.magichome.fragment.scene;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.LayoutSceneBottomBarBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SceneBottomBarView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "Tag" + SceneBottomBarView.class.getSimpleName();

    /**
     * Filled in initView with false mapped to ACTION_START and true mapped to ACTION_STOP.
     */
    public final ArrayMap<Boolean, ActionResMapper> actionResMapper = new ArrayMap<>(2);

    public Context context;
    public LayoutSceneBottomBarBinding binding;
    /**
     * Starts at 0, so the first call with 16, 17 or 18 always applies a preset.
     */
    public int state;


    /**
     * When null, button clicks do nothing beyond the play toggle flipping its own icon.
     */
    public ISceneBottomBarListener listener;


    public interface State {
    }

    public interface Action {
    }

    /**
     * Pairs the action code sent to the listener with the icon shown: ACTION_START (20) shows the
     * stop drawable, ACTION_STOP (21) shows the start drawable.
     */
    public enum ActionResMapper {
        /**
         * 开始播放
         */
        ACTION_START(20, R.drawable.icsvg_hnrecorder_stop_filled),
        /**
         * 播放结束
         */
        ACTION_STOP(21, R.drawable.icsvg_hnrecorder_start_filled);

        final int action;
        final int res;

        /**
         * Each constant keeps its action code and drawable id.
         */
        ActionResMapper(final int action, final int res) {
            this.action = action;
            this.res = res;
        }
    }

    public SceneBottomBarView(Context context) {
        super(context);
        // All three constructors end in initView, so binding is never null once a constructor
        // returns.
        initView(context);
    }

    public SceneBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
    public SceneBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SceneBottomBarView setListener(final ISceneBottomBarListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The only preset that clears the play button's click listener and sets its icon to
     * ACTION_STOP's drawable; the play button stays invisible.
     */
    public final void applyCutState() {
        binding.llSelectAudioLeft.setOnClickListener(this);
        binding.llSelectAudioRight.setOnClickListener(this);

        binding.ivSelectAudioPlay.setOnClickListener(null);

        binding.tvSelectAudioLeft.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_cut_selector, 0, 0);
        binding.tvSelectAudioLeft.setText(R.string.str_scene_cut_audio);


        binding.tvSelectAudioRight.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_tip_selector, 0, 0);
        binding.tvSelectAudioRight.setText(R.string.str_scene_tips_audio);

        binding.ivSelectAudioPlay.setVisibility(INVISIBLE);
        binding.ivSelectAudioPlay.setImageResource(ActionResMapper.ACTION_STOP.res);


    }

    /**
     * Same labels as the cut preset, but leaves the play button's icon and listener as they were.
     */
    public final void applyStartState() {
        binding.llSelectAudioLeft.setOnClickListener(this);
        binding.llSelectAudioRight.setOnClickListener(this);

        binding.tvSelectAudioLeft.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_cut_selector, 0, 0);
        binding.tvSelectAudioLeft.setText(R.string.str_scene_cut_audio);

        binding.tvSelectAudioRight.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_tip_selector, 0, 0);
        binding.tvSelectAudioRight.setText(R.string.str_scene_tips_audio);

        binding.ivSelectAudioPlay.setVisibility(INVISIBLE);
    }

    /**
     * Swaps the left button to delete while the right button stays as the tip action.
     */
    public final void applyDeleteState() {
        binding.llSelectAudioLeft.setOnClickListener(this);
        binding.llSelectAudioRight.setOnClickListener(this);

        binding.tvSelectAudioLeft.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_del_selector, 0, 0);
        binding.tvSelectAudioLeft.setText(R.string.delete);

        binding.tvSelectAudioRight.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_scene_select_tip_selector, 0, 0);
        binding.tvSelectAudioRight.setText(R.string.str_scene_tips_audio);

        binding.ivSelectAudioPlay.setVisibility(INVISIBLE);
    }

    public final void initView(final Context context) {
        this.context = context;

        // Attached to this LinearLayout, so the inflated views become its children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_scene_bottom_bar, this, true);

        // Boolean keys: false maps to ACTION_START, true maps to ACTION_STOP.
        actionResMapper.put(Boolean.FALSE, ActionResMapper.ACTION_START);
        actionResMapper.put(Boolean.TRUE, ActionResMapper.ACTION_STOP);
    }

    //设置bar应用状态
    public SceneBottomBarView setBottomBarState(final int newState) {
        // Repeating the current state only logs; for example, a second 18 does not reapply the
        // delete preset. A code other than 16 to 18 is stored but changes no views.
        if (state == newState) {
            LogUtil.u(TAG, "setBottomBarState state:" + newState);
            return this;
        }

        state = newState;
        if (newState == 16) {
            // 本地音频、线上音频
            applyStartState();
        } else if (newState == 17) {
            // 剪切界面
            applyCutState();
        }else if(newState == 18) {
            // 删除&TIP 界面
            applyDeleteState();
        }
        return this;
    }

    public SceneBottomBarView setLeftEnabled(boolean enabled) {
        // Enables both the clickable container and its label, so the label's look follows the
        // enabled state.
        binding.llSelectAudioLeft.setEnabled(enabled);
        binding.tvSelectAudioLeft.setEnabled(enabled);
        return this;
    }

    public SceneBottomBarView setRightEnabled(boolean enabled) {
        binding.llSelectAudioRight.setEnabled(enabled);
        binding.tvSelectAudioRight.setEnabled(enabled);
        return this;
    }

    /**
     * Same as {@link #setBottomBarState(int)}: 16 start, 17 cut, 18 delete.
     */
    public SceneBottomBarView setBarType(int type) {
        return setBottomBarState(type);
    }

    public SceneBottomBarView setBottomBarType(int type) {
        // Another alias of setBottomBarState, taking the same codes.
        return setBottomBarState(type);
    }

    /**
     * The first (left) button is the edit button: cut or delete, action 10.
     */
    public SceneBottomBarView setFirstButtonEnabled(boolean enabled) {
        return setLeftEnabled(enabled);
    }

    public SceneBottomBarView setEditEnabled(boolean enabled) {
        // Alias of setLeftEnabled.
        return setLeftEnabled(enabled);
    }

    /**
     * The right button applies the selection, action 30.
     */
    public SceneBottomBarView setApplyEnabled(boolean enabled) {
        return setRightEnabled(enabled);
    }

    public SceneBottomBarView setSecondButtonEnabled(boolean enabled) {
        // Alias of setRightEnabled.
        return setRightEnabled(enabled);
    }

    public SceneBottomBarView setOnButtonClickListener(final ISceneBottomBarListener listener) {
        // Replaces any earlier listener, because only one is kept.
        return setListener(listener);
    }


    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        final int viewId = v.getId();
        if (viewId == R.id.ll_select_audio_left) {
            if(listener!=null) {
                listener.onBottomBarClick(v,10);
            }
        } else if (viewId == R.id.ll_select_audio_right) {
            if(listener!=null) {
                listener.onBottomBarClick(v,30);
            }
        } else if (viewId == R.id.iv_select_audio_play) {
            // The selected state flips before the code is chosen: pressing an unselected toggle
            // makes it selected, shows the stop drawable and reports 20; pressing it again reports
            // 21.
            binding.ivSelectAudioPlay.setSelected(!binding.ivSelectAudioPlay.isSelected());

            ActionResMapper actionMapper = (binding.ivSelectAudioPlay.isSelected()
                    ? ActionResMapper.ACTION_START
                    : ActionResMapper.ACTION_STOP);
            binding.ivSelectAudioPlay.setImageResource(actionMapper.res);
            if(listener!=null) {
                listener.onBottomBarClick(v,actionMapper.action);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the icon and the selected state without notifying the listener, so the next tap flips
     * from this value; true gives ACTION_START's drawable.
     */
    public void setAudioButtonIsPlay(final boolean play) {
        ActionResMapper resMapper = play ? ActionResMapper.ACTION_START : ActionResMapper.ACTION_STOP;
        binding.ivSelectAudioPlay.setImageResource(resMapper.res);
        binding.ivSelectAudioPlay.setSelected(play);
    }

    public interface ISceneBottomBarListener {
        /**
         * The action is 10, 30, 20 or 21, as produced in onClick.
         */
        void onBottomBarClick(final View view, final int action);
    }
}
