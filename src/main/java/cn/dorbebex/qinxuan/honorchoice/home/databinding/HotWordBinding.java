/*
 * Binds hot_word, a LinearLayout root with an icon and a text view. inflate builds the layout and
 * calls bind, which finds both children in order and throws on the first missing one. The binding
 * just holds final references to those three views.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class HotWordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from R.id.iv_hot_word and checked before the text view.
     */
    @NonNull
    public final ImageView hotWordIcon;

    @NonNull
    public final TextView hotWordText;

    public HotWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView hotWordIcon,
            @NonNull TextView hotWordText) {
        this.rootView = rootView;
        this.hotWordIcon = hotWordIcon;
        this.hotWordText = hotWordText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HotWordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result is not in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hot_word, parent, false);
        // Needs a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HotWordBinding bind(@NonNull View rootView) {
        int id;
        // If both iv_hot_word and tv_hot_word were missing, only iv_hot_word would be reported,
        // since the block exits at the first null.
        missingId:
        {
            id = R.id.iv_hot_word;
            ImageView hotWordIcon = ViewBindings.findChildViewById(rootView, id);
            if (hotWordIcon == null) {
                break missingId;
            }

            id = R.id.tv_hot_word;
            TextView hotWordText = ViewBindings.findChildViewById(rootView, id);
            if (hotWordText == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new HotWordBinding((LinearLayout) rootView, hotWordIcon, hotWordText);
        }
        // id still holds the lookup that failed when control reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
