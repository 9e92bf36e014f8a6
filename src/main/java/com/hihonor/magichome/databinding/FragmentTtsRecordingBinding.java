/*
 * Declares the binding for the fragment_tts_recording layout. It exposes the recording controls,
 * the time and pause texts, the voice list, a placeholder view, and two included layouts as nested
 * bindings. Its one bindable variable is the voice capability adapter, set through an abstract
 * setter that a concrete subclass turns into an update of the voice list. Instances come from
 * inflate or bind, which pass the layout resource and an optional binding component to the data
 * binding library.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceItemCapabilityAdapter;
import com.hihonor.magichome.scene.databinding.ItemRemindVoiceItemCapabilityBinding;
import com.hihonor.magichome.scene.databinding.TitleToolbarLayoutBinding;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentTtsRecordingBinding extends ViewDataBinding {

    // 容器布局
    @NonNull
    public final FrameLayout clBottom;

    // 正在使用的语（声）音
    @NonNull
    public final ItemRemindVoiceItemCapabilityBinding currentUse;

    /**
     * Nested binding for the included title toolbar layout; the subclass passes null when that
     * included view is absent.
     */
    @NonNull
    public final TitleToolbarLayoutBinding dialogTitle;

    // 录音控制按钮
    @NonNull
    public final HwImageView ivRecordOperate;

    /**
     * Image view found under the iv_record_paused id.
     */
    @NonNull
    public final HwImageView ivRecordPaused;

    // 占位布局
    @NonNull
    public final View noData;

    // 录音暂停按钮
    @NonNull
    public final LinearLayout rlPause;

    // 录音布局
    @NonNull
    public final RelativeLayout rlRecord;

    // 用户自定义语（声）音列表
    @NonNull
    public final RecyclerView rvVoiceCapability;

    // 暂停文案
    @NonNull
    public final HwTextView tvPaused;

    // 录音时间
    @NonNull
    public final HwTextView tvRecordTime;

    // 用户自定义语（声）音文字
    @NonNull
    public final HwTextView tvTitle;

    // 当前正在使用文字
    @NonNull
    public final HwTextView tvTitleCurrentUse;

    /**
     * Adapter to attach to rvVoiceCapability; null until setAdapter is called.
     */
    @Bindable
    protected RemindVoiceItemCapabilityAdapter mAdapter;

    /**
     * Receives every view already found in the layout and keeps each in a final field, so they
     * stay fixed for the binding's lifetime.
     */
    public FragmentTtsRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout clBottom, ItemRemindVoiceItemCapabilityBinding currentUse, TitleToolbarLayoutBinding dialogTitle,
        HwImageView ivRecordOperate, HwImageView ivRecordPaused, View noData, LinearLayout rlPause,
        RelativeLayout rlRecord, RecyclerView rvVoiceCapability, HwTextView tvPaused, HwTextView tvRecordTime,
        HwTextView tvTitle, HwTextView tvTitleCurrentUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBottom = clBottom;
        this.currentUse = currentUse;
        this.dialogTitle = dialogTitle;
        this.ivRecordOperate = ivRecordOperate;
        this.ivRecordPaused = ivRecordPaused;
        this.noData = noData;
        this.rlPause = rlPause;
        this.rlRecord = rlRecord;
        this.rvVoiceCapability = rvVoiceCapability;
        this.tvPaused = tvPaused;
        this.tvRecordTime = tvRecordTime;
        this.tvTitle = tvTitle;
        this.tvTitleCurrentUse = tvTitleCurrentUse;
    }

    /**
     * Returns the last adapter set, or null.
     */
    @Nullable
    public RemindVoiceItemCapabilityAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Implementations store the adapter and schedule a rebind that attaches it to the voice list.
     */
    public abstract void setAdapter(@Nullable RemindVoiceItemCapabilityAdapter adapter);

    @NonNull
    public static FragmentTtsRecordingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTtsRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTtsRecordingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTtsRecordingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_tts_recording and returns its binding, adding the view to root only
        // when attachToRoot is true.
        return ViewDataBinding.<FragmentTtsRecordingBinding>inflateInternal(inflater, R.layout.fragment_tts_recording,
            root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTtsRecordingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the new view is not attached to any container.
        return ViewDataBinding.<FragmentTtsRecordingBinding>inflateInternal(inflater, R.layout.fragment_tts_recording,
            null, false, component);
    }

    @Deprecated
    public static FragmentTtsRecordingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast expects the view to come from
        // fragment_tts_recording.
        return (FragmentTtsRecordingBinding)bind(component, view, R.layout.fragment_tts_recording);
    }
}
