/*
 * Shows a login button in the home list and keeps it pinned to the bottom of the list area unless
 * the page asks for top alignment. Each bind sets the click handler and re-registers a
 * layout-change listener on the item view, and unbind removes it. On every layout the listener
 * finds the parent RecyclerView, reads the page Params from the holder's extra, and adjusts the
 * root layout's top padding. Padding changes are posted to run after the current layout pass.
 */
package com.hihonor.magichome.home.vh;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeLoginButtonBinding;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_home_login_button)
public class LoginButtonVH extends LVH<LoginButtonVH.ItemViewData> {
    public static final String TAG = "LoginButtonVH";
    public final VhHomeLoginButtonBinding binding;
    /**
     * Created once in the constructor so the same instance can be removed and re-added across
     * binds.
     */
    public final View.OnLayoutChangeListener layoutChangeListener;

    public static class ItemViewData extends LItemViewData {
        public ItemViewData(int spanSize, Rect outRect) {
            super(spanSize, outRect);
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @NotNull
        @Override
        public LItemData copy() {
            return new ItemViewData(this.spanSize, this.outRect);
        }
    }

    public LoginButtonVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                KExt.ifPresent(getRecyclerView(), (Consumer<RecyclerView>) recyclerView -> {
                    VhHomeLoginButtonBinding binding = this.binding;
                    if (binding == null) {
                        return;
                    }
                    final FrameLayout layout = binding.rootLayout;
                    int recyclerViewHeight = recyclerView.getMeasuredHeight();
                    HomeUsualSubPage.Params params = getParams();
                    if (params == null) {
                        return;
                    }
                    // When alignTop is set the button sits at the top, so any padding left over
                    // from bottom alignment is cleared.
                    if (params.alignTop.get()) {
                        if (layout.getPaddingTop() != 0) {
                            // Padding changes are posted so that the layout they request runs
                            // after this layout callback, not inside it.
                            layout.post(() -> {
                                LogUtil.info(TAG, "LoginButtonVH: set top is 0");
                                layout.setPadding(layout.getPaddingLeft(), 0, layout.getPaddingRight(), layout.getPaddingBottom());
                            });
                        }
                        return;
                    }
                    // Push the button down to the bottom of the list
                    final int newPaddingTop = recyclerViewHeight - layout.getBottom();
                    // Example: a RecyclerView measured at 1000 px with the layout's bottom at 700
                    // gives 300 px of top padding. A zero or negative result means the item
                    // already reaches or passes the list's bottom edge, and it leaves the padding
                    // unchanged. A value equal to the current padding is skipped too.
                    if (newPaddingTop > 0 && layout.getPaddingTop() != newPaddingTop) {
                        layout.post(() -> {
                            LogUtil.info(TAG, "LoginButtonVH: set top is " + newPaddingTop);
                            layout.setPadding(layout.getPaddingLeft(), newPaddingTop, layout.getPaddingRight(), layout.getPaddingBottom());
                        });
                    }
                });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removing the listener here stops a recycled holder from adjusting padding while it is
        // detached from its data.
        itemView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    public final HomeUsualSubPage.Params getParams() {
        // Params arrive through the holder's extra. Any other type, or none, yields null, and the
        // layout listener then does nothing.
        Object params = getExtra();
        return params instanceof HomeUsualSubPage.Params ? (HomeUsualSubPage.Params)params : null;
    }

    public final RecyclerView getRecyclerView() {
        ViewParent parent;
        // Returns null when the item view has no parent.
        do {
            parent = itemView.getParent();
            if (parent == null) {
                return null;
            }
        } while (!(parent instanceof RecyclerView));
        return (RecyclerView)parent;
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        binding.loginButton.setOnClickListener(new SafeOnClickListener(v -> {
            LogUtil.info(TAG, "bind: login start");
            KExt.ifPresent(
                ActivityStackManager.getInstance().getTopActivity(),
                (Consumer<Activity>) activity -> {
                    LogUtil.info(TAG, "bind: login");
                    // No result listener is passed, so this button does not observe the login
                    // outcome.
                    LoginManager.getInstance().login(activity, null);
                }
            );
        }));
        // Removing before adding keeps exactly one registration when the same holder is bound
        // again.
        itemView.removeOnLayoutChangeListener(layoutChangeListener);
        itemView.addOnLayoutChangeListener(layoutChangeListener);
    }
}
