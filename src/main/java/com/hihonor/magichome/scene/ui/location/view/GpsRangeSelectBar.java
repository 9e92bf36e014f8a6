/*
 * A labelled slider that writes its progress into GpsFragmentViewModel as the range and shows the
 * current range in meters. init() inflates the layout and configures the seek bar.
 * setListener(owner) then obtains the view model; progress changes made before that are dropped.
 * The meter label is refreshed from the view model's range LiveData, not from the slider listener.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsFragmentViewModel;
import com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public class GpsRangeSelectBar extends FrameLayout {
    public static final String TAG = GpsRangeSelectBar.class.getSimpleName();


    public HwListSeekBar seekBar;
    public GpsFragmentViewModel viewModel;

    public GpsRangeSelectBar(@NonNull Context context) {
        super(context);
        init();
    }

    public GpsRangeSelectBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GpsRangeSelectBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void setSeekBar(View rootView) {
        seekBar = rootView.findViewById(R.id.seekbar);
        seekBar.setType(2);
        seekBar.c();
        seekBar.b(getContext().getString(R.string.scene_new_condition_positioning_range), 0);

        HwSeekBar seek = seekBar.findViewById(R.id.hwlistpattern_seekbar);
        // The slider covers 500 to 1000. The max is raised before the min is set, so the min never
        // exceeds the max at any step.
        seek.setMax(1000);
        seek.setMin(500);

        seekBar.a(true, 5, false);
        seekBar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {

            @Override
            public void a(HwSeekBar bar, int progress, boolean fromUser) {
                if (viewModel != null) {
                    // Each progress value is stored as the range, whether it comes from the user
                    // or from setProgress. The label changes only through the range LiveData
                    // observer.
                    viewModel.setRange(progress);
                }
            }

            @Override
            public void a(HwSeekBar bar) {

            }

            @Override
            public void b(HwSeekBar bar) {

            }
        });
    }

    /**
     * GpsRangeSelectBar元素的事件监听
     *
     * @param owner dialog fragment
     */
    public void setListener(final AppCompatDialogFragment owner) {
        viewModel = new ViewModelProvider(owner).get(GpsFragmentViewModel.class);
        // The observer is tied to the fragment's lifecycle. A null range leaves the label
        // unchanged.
        viewModel.getRangeLiveData().observe(owner, i -> {
                    if (i != null) {
                        seekBar.b(getContext().getString(R.string.scene_gps_meter, i.intValue()), 1);
                    }
                }
        );
        // Seeds the slider and the label from a range the view model already holds. The LiveData
        // holds a Double, so intValue() truncates it: 750.9 becomes 750.
        if (viewModel.getRangeLiveData().getValue() != null) {
            seekBar.setProgress(viewModel.getRangeLiveData().getValue().intValue());
            seekBar.b(getContext().getString(R.string.scene_gps_meter, viewModel.getRangeLiveData().getValue().intValue()), 1);
        }
    }

    public final void init() {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_gps_range_select_bar, this,
                true);

        setSeekBar(rootView);
    }
}
