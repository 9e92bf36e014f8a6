/*
 * Binds item_association_word, a RelativeLayout root with a divider view and a text view. inflate
 * creates the layout and passes it to bind. bind looks up both children in order and throws on the
 * first missing one, so it never returns a binding with a null field.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ItemAssociationWordBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Typed only as View, so whatever view class carries R.id.divider in the layout satisfies this
     * lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HwTextView associationText;

    public ItemAssociationWordBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
            @NonNull HwTextView associationText) {
        this.rootView = rootView;
        this.divider = divider;
        this.associationText = associationText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAssociationWordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving attachment and layout params to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAssociationWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false prevents automatic attachment; a non-null parent is used only for layout params.
        View root = inflater.inflate(R.layout.item_association_word, parent, false);
        // parent must be non-null whenever this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAssociationWordBinding bind(@NonNull View rootView) {
        int id;
        // Checks divider before tv_association, and id is reassigned before each check, so the
        // exception names whichever of the two is found missing first.
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_association;
            HwTextView associationText = ViewBindings.findChildViewById(rootView, id);
            if (associationText == null) {
                break missingId;
            }

            // The root has to be a RelativeLayout for this cast; other types throw
            // ClassCastException.
            return new ItemAssociationWordBinding((RelativeLayout) rootView, divider,
                    associationText);
        }
        // Only reached by a break; the message gives the resource name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
