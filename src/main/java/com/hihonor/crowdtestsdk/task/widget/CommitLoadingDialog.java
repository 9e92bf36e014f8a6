/*
 * Wraps a non-cancelable AlertDialog that shows a loading tip and, on request, a coin animation
 * with a points label. The dialog is built lazily on the first show(str), so startAnim is only
 * usable after show has run at least once. AnimationUtil starts a Y-axis rotation on the coin when
 * the view is built and returns a translate-and-alpha set that startAnim plays on the coin layout.
 * The shared animationListener forwards start and end to an optional OnAnimationListener.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.util.AnimationUtil;

public class CommitLoadingDialog {
    public ImageView mCoinIv;

    public Context mContext;

    public AlertDialog mDialog;

    public TextView mIntegralTv;

    public TextView mLoadTipTv;

    public AnimationSet mAnimationSet;

    public LinearLayout mCoinLayout;

    public OnAnimationListener mOnAnimationListener;

    public CommitLoadingDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the views, the rotation, the animation set and the dialog in one go.
     * setCancelable(false) means only dismiss() can close it.
     */
    private void init() {
        View view = View.inflate(mContext, R.layout.layout_commit_loading_dialog_ry, null);
        mCoinLayout = view.findViewById(R.id.coin_layout);
        mCoinIv = view.findViewById(R.id.coin_iv);
        mIntegralTv = view.findViewById(R.id.integral_tv);
        mLoadTipTv = view.findViewById(R.id.load_tip_tv);
        AnimationUtil.setYRotateAnimation(mCoinIv, 500);
        mAnimationSet =
                AnimationUtil.setTranslateAndAlpha(mCoinLayout, 1500, 100, 1, 0, animationListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(false);
        mDialog = builder.create();
    }

    /**
     * Calling show again while the dialog is visible only replaces the tip text and does not show
     * the dialog a second time.
     */
    public void show(String str) {
        if (mDialog == null) {
            init();
        }

        if (mDialog != null) {
            mLoadTipTv.setText(str);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * When the set starts, the coin's own rotation is cleared and the points label is revealed
     * before the external listener is told, so any listener runs after both changes.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mCoinIv.clearAnimation();
            mIntegralTv.setVisibility(View.VISIBLE);
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @SuppressLint("SetTextI18n")
    public void startAnim(String bonusPoint) {
        mCoinLayout.startAnimation(mAnimationSet);
        mIntegralTv.setText(" + " + bonusPoint);
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.mOnAnimationListener = onAnimationListener;
    }

    public interface OnAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
