/*
 * Gives typed access to the single text view cText in layout vh_text_common2. Every inflate
 * overload resolves to inflateInternal with that layout id, and bind looks an existing view up
 * under the same id. A subclass maps the view and passes it to the protected constructor.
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
 * Binding for the second common text row.
 */
public abstract class VhTextCommon2Binding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView cText;

    protected VhTextCommon2Binding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView cText
    ) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.cText = cText;
    }

    @NonNull
    public static VhTextCommon2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhTextCommon2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhTextCommon2Binding>inflateInternal(inflater, R.layout.vh_text_common2, root, attachToRoot, component);
    }

    @NonNull
    public static VhTextCommon2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false yields a detached root with no parent
        // LayoutParams.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhTextCommon2Binding bind(@NonNull View view) {
        // view has to be the root of vh_text_common2 for the lookup by layout id to match.
        return (VhTextCommon2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_text_common2);
    }
}
