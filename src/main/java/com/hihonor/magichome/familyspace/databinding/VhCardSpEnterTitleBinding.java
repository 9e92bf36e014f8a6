/*
 * Gives typed access to the three text views of layout vh_card_sp_enter_title: the title, the
 * description and the download progress text. The inflate overloads pass the layout id to
 * inflateInternal, which chooses the concrete subclass. bind wraps a view that was already
 * inflated from this layout. The subclass maps the views and passes all three to the protected
 * constructor, which stores them in final fields.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the entry card's title: title, description and download progress.
 */
public abstract class VhCardSpEnterTitleBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView familyDownloadProgress;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterDesc2;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterTitle2;

    /**
     * Argument order must match the field order the subclass passes: progress, then description,
     * then title.
     */
    protected VhCardSpEnterTitleBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView familyDownloadProgress
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterDesc2
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView spEnterTitle2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.familyDownloadProgress = familyDownloadProgress;
        this.spEnterDesc2 = spEnterDesc2;
        this.spEnterTitle2 = spEnterTitle2;
    }

    @NonNull
    public static VhCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component, then delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which binding implementation inflateInternal builds.
        return ViewDataBinding.<VhCardSpEnterTitleBinding>inflateInternal(inflater, R.layout.vh_card_sp_enter_title, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns an unattached root without parent
        // LayoutParams.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEnterTitleBinding bind(@NonNull View view) {
        // view should be the root of vh_card_sp_enter_title, since the lookup uses that layout id.
        return (VhCardSpEnterTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_enter_title);
    }
}
