/*
 * Holds typed references to the log upload screen's app bar, horizontal progress bar and three
 * text views. The constructor receives eight mapped views in a fixed order, passes the component,
 * root and observed-field count to ViewDataBinding, and stores five of them in final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public abstract class ActivityLogUploadBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final ProgressBar horizontalProgress;

    @NonNull
    public final TextView blockText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView tipText;

    public ActivityLogUploadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HonorAppBar appBar
        , HwColumnRelativeLayout columnRelativeLayout
        , ProgressBar horizontalProgress
        , LinearLayout llPb
        , LinearLayout llProgress
        , TextView blockText
        , TextView progressText
        , TextView tipText
    ) {
        // Fields are final and assigned once here, so callers read the same view objects for the
        // binding's whole lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.horizontalProgress = horizontalProgress;
        this.blockText = blockText;
        this.progressText = progressText;
        this.tipText = tipText;
    }
}
