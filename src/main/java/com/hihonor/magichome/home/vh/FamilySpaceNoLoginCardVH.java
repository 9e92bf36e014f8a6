/*
 * Shows a tappable card that starts an account login when the user is not signed in. The
 * constructor binds the generated layout binding to the item view. Each bind installs a click
 * handler on the root layout that looks up the top activity and hands it, with the shared
 * loginListener, to LoginManager. The listener only logs outcomes, except for re-login requests,
 * which it answers by calling reLogin with itself.
 */
package com.hihonor.magichome.home.vh;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeFamilySpaceNoLoginCardBinding;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * 家庭空间未登录卡片
 */
@LVHImpl(layoutId = R.layout.vh_home_family_space_no_login_card)
public class FamilySpaceNoLoginCardVH extends LVH<FamilySpaceNoLoginCardVH.ItemViewData> {
    public static final String TAG = "FamilySpaceNoLoginCardV";
    public final VhHomeFamilySpaceNoLoginCardBinding binding;
    /**
     * One listener per holder, reused for every click, so repeated binds do not create new
     * callbacks.
     */
    public final HonorAccountListener loginListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo accountInfo) {
            LogUtil.info(TAG, "login success");
        }

        @Override
        public void onLoginCancel(String errInfo) {
            LogUtil.info(TAG, "login cancelled, error" + errInfo);
        }

        @Override
        public void onLoginError(String errInfo) {
            LogUtil.info(TAG, "error" + errInfo);
        }

        @Override
        public void onLogout(HonorAccountInfo info) {
            LogUtil.info(TAG, "onLogout userId" + SecurityUtil.anonymize(info != null ? info.getUserId() : ""));
        }

        @Override
        public void onReLogin(String errCode) {
            // If no activity is on top, the re-login request is dropped without any log.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                LoginManager.getInstance().reLogin(activity, this);
            }
        }
    };

    public FamilySpaceNoLoginCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull ItemViewData itemData) {
        super.bind(itemData);
        // Setting the listener on each bind replaces the one from the previous bind rather than
        // stacking.
        binding.rootLayout.setOnClickListener(new SafeOnClickListener(v -> {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                LoginManager.getInstance().login(activity, loginListener);
            }
        }));
    }

    public static class ItemViewData extends LItemViewData {

        public ItemViewData(int spanSize, Rect outRect) {
            super(spanSize, outRect);
        }

        /**
         * Any two ItemViewData match here and in contentSameWith, so a diff treats the card as one
         * item whose content never changes.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }
    }
}
