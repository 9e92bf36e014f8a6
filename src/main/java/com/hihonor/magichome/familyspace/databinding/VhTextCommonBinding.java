/*
 * Gives typed access to the text view cText in layout vh_text_common. The inflate overloads pass
 * that layout id to inflateInternal, and bind looks an inflated view up by the same id. The
 * concrete subclass supplies the mapped view through the protected constructor.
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
 * Binding for a common text row.
 */
public abstract class VhTextCommonBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView cText;

    protected VhTextCommonBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView cText
    ) {
        // localFieldCount is passed through to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.cText = cText;
    }

    @NonNull
    public static VhTextCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhTextCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhTextCommonBinding>inflateInternal(inflater, R.layout.vh_text_common, root, attachToRoot, component);
    }

    @NonNull
    public static VhTextCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root with no parent
        // LayoutParams.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhTextCommonBinding bind(@NonNull View view) {
        // view must be the root of vh_text_common, since the lookup is keyed by that layout id.
        return (VhTextCommonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_text_common);
    }
}
