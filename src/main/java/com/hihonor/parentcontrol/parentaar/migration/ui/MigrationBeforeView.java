/*
 * Shows the pre-migration screen as a sequence of animations: a status animation plays first, and
 * when it ends the migration scene replaces it and the moving-icon view is given a callback. The
 * migration scene stops only once the flag set through setmDataComplete is true. The stop comes
 * either when the icon view reports a finished round or when the looping migration animation has
 * repeated enough times. The external completion callback is then told, and destoryView cancels
 * the two status animations but not the looping one.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.AnimationCompleteInterface;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MigrationBeforeView extends MigrationBaseView {
    /**
     * Returned by viewOrder, so this screen reports 0 and the doing screen reports 1.
     */
    public static int VIEW_ORDER = 0;

    private LottieAnimationView mLottieAnimation;

    private LottieAnimationView mRefreshView;

    private LottieAnimationView mLottiemigrate;

    private View mLeftImage;

    private View view;

    private View mRightImage;

    private RelativeAnimationVIew relativeAnimationVIew;

    //动画执行的次数
    private int mAnimationCount = 0;

    //老的安卓数据搬迁数据是否收集完整
    private boolean mDataComplete = false;

    private AnimationCompleteInterface animationCompleteInterface;

    /**
     * 数据搬迁的动画
     */
    private AnimationCompleteInterface listner = new AnimationCompleteInterface() {
        @Override
        public void animationEnd() {
            //数据收集完成时停止动画
            if (mDataComplete) {
                relativeAnimationVIew.setStopAinmation(true);
                animationCompleteInterface.animationEnd();
            }
        }
    };

    public MigrationBeforeView(Context context, MigrationDataPresenter migrationDataPresenter,
                               AnimationCompleteInterface animationCompleteInterface) {
        super(context, R.layout.sence_migrate_before, migrationDataPresenter);
        this.animationCompleteInterface = animationCompleteInterface;
    }

    /**
     * Runs when the status animation ends: it hides the status and refresh views, shows the
     * migration views, and attaches the callback so the icon view can report rounds back here.
     */
    private void startMigrateAnimator() {
        mLottieAnimation.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mLottiemigrate.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        relativeAnimationVIew.setVisibility(View.VISIBLE);
        relativeAnimationVIew.setCallback(listner);
    }

    /**
     * 状态刷新动画
     */
    public void changeStatusAnimator() {
        mLottieAnimation.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.GONE);
        mLottieAnimation.playAnimation();
    }

    @Override
    public int viewOrder() {
        return VIEW_ORDER;
    }

    @Override
    public void destoryView() {
        // Only the two status animations are cancelled here.
        if (mRefreshView.isAnimating()) {
            mRefreshView.cancelAnimation();
        }
        if (mLottieAnimation.isAnimating()) {
            mLottieAnimation.cancelAnimation();
        }
    }

    @Override
    public void initView(View v) {
        view = v.findViewById(R.id.view_first);
        relativeAnimationVIew = v.findViewById(R.id.re_anima);
        mLeftImage = v.findViewById(R.id.rl_start_anmi);
        mRightImage = v.findViewById(R.id.rl_end_anmi);
        // Must follow both lookups, because the icon view measures its travel between these two
        // endpoints.
        relativeAnimationVIew.setImage(mLeftImage, mRightImage);
        mRefreshView = v.findViewById(R.id.lottie_view);
        mLottiemigrate = v.findViewById(R.id.lottie_migrate);
        mLottieAnimation = v.findViewById(R.id.lottie_view1);
        mLottieAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                startMigrateAnimator();
            }
        });
        mLottiemigrate.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                //如果数据收集成功和动画执行了三次
                if (mDataComplete && mAnimationCount >= 2) {
                    relativeAnimationVIew.setStopAinmation(true);
                    animationCompleteInterface.animationEnd();
                    mAnimationCount = 0;
                } else {
                    mAnimationCount++;
                }
            }
        });
    }

    @Override
    public boolean isAnimationRuning() {
        // Reports only the looping migration animation, not the status or icon animations.
        return mLottiemigrate.isAnimating();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean ismDataComplete() {
        return mDataComplete;
    }

    /**
     * Read on the next animation repeat or icon round, so setting it true does not stop anything
     * at once.
     */
    public void setmDataComplete(boolean mDataComplete) {
        this.mDataComplete = mDataComplete;
    }
}
