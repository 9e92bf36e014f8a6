/*
 * A slider row for picking the radius of a location trigger, kept in step with the
 * GpsFragmentViewModel of its host fragment. Each constructor inflates the layout and configures
 * the slider. setListener must be called afterwards to obtain the view model; until then, slider
 * moves are dropped. Progress flows out through setRange, and the view model's range LiveData
 * flows back through updateDistance, which rewrites the meter text.
 */
package com.hihonor.magichome.scene.createScene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

/**
 * 用于选择地理位置范围距离的自定义滑块控件
 * 允许用户指定基于位置的触发器的半径距离
 * 将用户选择与ViewModel同步
 */
public class GpsRangeSelectBar extends FrameLayout {
    // 用于日志记录的调试日志标签
    private static final String TAG = "GpsRangeSelectBar";

    // 用于范围选择的Hwui-kit滑块组件
    public HwListSeekBar seekBar;
    
    // 与此组件关联的ViewModel
    public GpsFragmentViewModel viewModel;

    /**
     * 使用上下文创建新GpsRangeSelectBar的构造函数
     *
     * @param context 视图的Context对象
     */
    public GpsRangeSelectBar(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * 使用上下文和属性集创建新GpsRangeSelectBar的构造函数
     *
     * @param context 视图的Context对象
     * @param attrs 包含XML定义属性的属性集
     */
    public GpsRangeSelectBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 使用上下文、属性集和默认样式创建新GpsRangeSelectBar的构造函数
     *
     * @param context 视图的Context对象
     * @param attrs 包含XML定义属性的属性集
     * @param defStyleAttr 引用当前主题中的样式属性的整型属性
     */
    public GpsRangeSelectBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置和配置滑块组件
     * 设置最小值和最大值、显示文本，以及
     * 在用户滑动滑块时更新范围的事件监听器
     *
     * @param view 从布局文件膨胀的根视图
     */
    private void setSeekBar(View view) {
        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setType(2);
        seekBar.hideTipText();

        // Text slot 0 holds the fixed label; slot 1 holds the distance text that updateDistance
        // and setListener rewrite.
        seekBar.setText(getContext().getString(R.string.scene_new_condition_positioning_range), 0);

        // The bounds are set on the inner HwSeekBar, found by the library's id, so its progress
        // runs from 500 to 1000.
        HwSeekBar hwSeekBar = seekBar.findViewById(com.hihonor.uikit.hwlistpattern.R.id.hwlistpattern_seekbar);
        hwSeekBar.setMax(1000);
        hwSeekBar.setMin(500);
        seekBar.updateSeekBar(true, 5, false);
        seekBar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so every progress change the bar reports is forwarded.
                // Changes made before setListener are ignored because viewModel is still null.
                if (viewModel != null) {
                    viewModel.setRange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {

            }
        });
    }

    /**
     * 初始化滑块视图组件
     * 从布局资源膨胀视图并初始化滑块控制
     */
    public final void initView() {
        final int layoutId = R.layout.view_gps_range_select_bar;
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        setSeekBar(view);
    }

    /**
     * 更新滑块显示以反映新的距离值
     * 使用格式化的距离文本更新右侧文本
     *
     * @param range 要显示的新距离值
     */
    public final void updateDistance(Double range) {
        if (range != null) {
            // intValue truncates, so a range of 750.9 is shown as 750.
            seekBar.setText(getContext().getString(R.string.scene_gps_meter, range.intValue()), 1);
        }
    }

    /**
     * 为滑块组件设置监听器和观察者
     * 初始化ViewModel，设置数据观察者，并在已有值时
     * 使用当前值初始化滑块
     *
     * @param parentFragment 将拥有此视图的AppCompatDialogFragment
     */
    public void setListener(AppCompatDialogFragment parentFragment) {
        // A provider scoped to parentFragment returns the same view model instance to any other
        // view given that fragment, such as the map view.
        viewModel = new ViewModelProvider(parentFragment).get(GpsFragmentViewModel.class);

        // Observing with the fragment as owner ties this subscription to the fragment's lifecycle,
        // so no manual removal is needed.
        viewModel.getRangeLiveData().observe(parentFragment, this::updateDistance);
        // The current value is applied once here so that the slider position and the text both
        // match a range already held by the view model. Later changes update only the text,
        // through the observer.
        if (viewModel.getRangeLiveData().getValue() != null) {
            seekBar.setProgress(viewModel.getRangeLiveData().getValue().intValue());
            seekBar.setText(getContext().getString(R.string.scene_gps_meter, viewModel.getRangeLiveData().getValue().intValue()), 1);
        }
    }
}
