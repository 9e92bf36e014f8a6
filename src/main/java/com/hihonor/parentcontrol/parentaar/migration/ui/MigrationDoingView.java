/*
 * Shows the in-progress migration screen, whose Lottie animation acts as a retry loop: each time a
 * pass ends, the presenter is asked to retry the migration and the animation plays again.
 * isAnimationRuning reports on that loop, and destoryView leaves it untouched.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Scene;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MigrationDoingView extends MigrationBaseView {
    public static int VIEW_ORDER = 1;
    private LottieAnimationView animationView;
    public MigrationDoingView(Context context, MigrationDataPresenter migrationDataPresenter) {
        super(context, R.layout.sence_migrate_doing, migrationDataPresenter);
    }

    @Override
    public int viewOrder() {
        return VIEW_ORDER;
    }

    @Override
    public void destoryView() {

    }

    /**
     * Returns the inherited scene field unchanged.
     */
    @Override
    public Scene getScene() {
        return mScene;
    }

    @Override
    public void initView(View v) {
        animationView = v.findViewById(R.id.lottie_view);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // The retry is requested before replaying, so each finished pass triggers one
                // retry request before the next pass starts.
                mMigrationDataPresenter.retryMigration();
                animationView.playAnimation();

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
    }

    @Override
    public boolean isAnimationRuning() {
        return animationView.isAnimating();
    }

    @Override
    public void onClick(View view) {
        // Click handling only reports entry and exit to the click instrumentation and takes no
        // other action.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
