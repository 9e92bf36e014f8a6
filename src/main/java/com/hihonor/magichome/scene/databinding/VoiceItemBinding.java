/*
 * Binds a layout whose root view is a single HwTextView with no children. bind only casts the
 * root, so no lookup can fail, and both fields refer to that one view.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Classname VoiceItemBinding
 * Description xml
 */
public final class VoiceItemBinding implements ViewBinding {

    /**
     * The same object as text, because bind passes one view for both.
     */
    @NonNull
    public final HwTextView rootText;

    @NonNull
    public final HwTextView text;

    @NonNull
    public static VoiceItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VoiceItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is never attached during inflation; it is added by hand when z is true, and
        // that case needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.voice_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public VoiceItemBinding(@NonNull HwTextView hwTextView, @NonNull HwTextView hwTextView2) {
        this.rootText = hwTextView;
        this.text = hwTextView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public HwTextView getRoot() {
        return this.rootText;
    }

    @NonNull
    public static VoiceItemBinding bind(@NonNull View view) {
        // An explicit check, because no child lookup would otherwise surface a null view.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Fails with a ClassCastException if the layout root is not an HwTextView.
        HwTextView hwTextView = (HwTextView) view;
        return new VoiceItemBinding(hwTextView, hwTextView);
    }
}
