/*
 * Shows one migrated child beside an existing child and animates merging them, or adding the
 * migrated child as new. setMegreData must run first: it binds the bean's two portraits and names
 * into the item views, either in place or by sliding a newly inflated item in. startNewOrMegre
 * then marks the child as merged or new and starts the RelativeAnimationVIew merge animation. When
 * that animation ends, listener starts one of two Lottie line animations. Each time a Lottie
 * animation ends, the bean goes to the presenter's megreDataToTrancen, and resetView records
 * whether editing is still incomplete, which decides how the next setMegreData shows its item.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;
import com.hihonor.parentcontrol.parentaar.migration.bean.MegreStudentBean;
import com.hihonor.parentcontrol.parentaar.migration.interfaces.AnimationCompleteInterface;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 迁移合并界面，被迁移孩子和原有孩子合并
 */
@NBSInstrumented
public class FamilyMergeView extends MigrationBaseView {

    private static final String TAG = "FamilyMergeView";
    /**
     * Sort position that viewOrder reports for this scene; the base class uses 0, the success view
     * 3 and the failure view 4.
     */
    public static int VIEW_ORDER = 2;
    /**
     * Chooses which Lottie view plays once the merge animation ends: true plays lottie_view_end,
     * false plays lottie_view.
     */
    private boolean isMegre = false;
    /**
     * Set at the end of a Lottie run to the inverse of the presenter's isEditComplete. When true,
     * the next setMegreData slides a fresh item in instead of rebinding the current one.
     */
    private boolean resetView = false;
    /**
     * True from startNewOrMegre until the next setMegreData, and reported through
     * isAnimationRuning.
     */
    private boolean animationRuning = false;
    private RelativeLayout rootView;
    private View mView;
    private RelativeAnimationVIew mRelativeAnimationVIew;
    private LottieAnimationView LineAnimationView;
    private LottieAnimationView LineAnimationViewNew;
    private RelativeLayout endRl;
    private MegreStudentBean megreBean;
    private AnimationCompleteInterface completeInterface = new AnimationCompleteInterface() {
        @Override
        public void animationEnd() {
            Logger2.info(TAG, "AnimationEnd");
            resetView = !mMigrationDataPresenter.isEditComplete();
            mMigrationDataPresenter.megreDataToTrancen(megreBean, mMigrationDataPresenter.isEditComplete());
        }
    };

    /**
     * Passed to RelativeAnimationVIew.startMegre. Only the end event acts: it reveals and starts
     * the Lottie line view that matches isMegre, with a repeat count of 3. Both Lottie views start
     * out hidden in initOther.
     */
    private Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(@NonNull Animator animator) {

        }

        @Override
        public void onAnimationEnd(@NonNull Animator animator) {
            if (isMegre) {
                LineAnimationView.setVisibility(View.VISIBLE);
                LineAnimationView.setRepeatCount(3);
                LineAnimationView.playAnimation();
            } else {
                LineAnimationViewNew.setVisibility(View.VISIBLE);
                LineAnimationViewNew.setRepeatCount(3);
                LineAnimationViewNew.playAnimation();
            }

            Logger2.info(TAG, "FamilyMergeView -> onAnimationEnd");
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animator) {

        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animator) {

        }
    };

    /**
     * Inflates a new megre_icon_item with no parent and binds it through initOther. setMegreData
     * adds the result to rootView itself.
     */
    private View initView(MegreStudentBean studentBean) {
        View view = LayoutInflater.from(mContext).inflate(
            R.layout.megre_icon_item,
            null);
        initOther(view, studentBean);
        return view;
    }

    /**
     * Called from the MigrationBaseView constructor before this class's field initializers run.
     * rootView and mView have no initializers, so the values set here survive. This mView is this
     * class's own field (the view_first child) and hides the base field that holds the inflated
     * root.
     */
    @Override
    public void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        mView = view.findViewById(R.id.view_first);
    }

    /**
     * The base constructor inflates sence_megre, calls initView and builds the Scene.
     */
    public FamilyMergeView(Context context, MigrationDataPresenter mMegrePresenter) {
        super(context, R.layout.sence_megre, mMegrePresenter);
    }

    /**
     * Binds a bean into an item view. It hides both Lottie views, loads the two portraits and
     * nicknames, links the start and end layouts to the merge animation and registers the Lottie
     * end handlers. endRl afterwards points to this item's end layout, which startNewOrMegre may
     * hide.
     */
    private void initOther(View view, MegreStudentBean bean) {
        mRelativeAnimationVIew = view.findViewById(R.id.re_anima);
        LineAnimationView = view.findViewById(R.id.lottie_view_end);
        LineAnimationViewNew = view.findViewById(R.id.lottie_view);
        LineAnimationView.setVisibility(View.GONE);
        LineAnimationViewNew.setVisibility(View.GONE);

        endRl = view.findViewById(R.id.rl_end_anmi);
        HwImageView startImageView = view.findViewById(R.id.iv_image);
        HwImageView endImageView = view.findViewById(R.id.iv_image_new);

        // The left avatar is the migrated child (studentInfo) and the right one is the bean
        // itself. Both are circle-cropped, and the placeholder shows while loading and on error.
        Glide.with(mContext).load(bean.getStudentInfo().getPortrait())
            .apply(RequestOptions
                .bitmapTransform(new CircleCrop())).placeholder(R.drawable.account_image_null)
            .error(R.drawable.account_image_null)
            .into(startImageView);
        Glide.with(mContext).load(bean.getPortrait())
            .apply(RequestOptions
                .bitmapTransform(new CircleCrop())).placeholder(R.drawable.account_image_null)
            .error(R.drawable.account_image_null)
            .into(endImageView);

        HwTextView textView1 = view.findViewById(R.id.tv_parent);

        HwTextView textView2 = view.findViewById(R.id.tv_home);

        // tv_parent gets the migrated child's nickname and tv_home gets the bean's nickname,
        // matching the avatar sides above.
        textView1.setText(bean.getStudentInfo().getNickName());
        textView2.setText(bean.getNickName());

        RelativeLayout linearLayout = view.findViewById(R.id.rl_start_anmi);
        // Gives the merge animation its start and end layouts, so that startMegre can move between
        // them.
        mRelativeAnimationVIew.setImage(linearLayout, endRl);
        // At each end of the line animation, the bean is handed to the presenter together with the
        // current edit-complete flag, and resetView is updated. Then the animation is played
        // again, so this handler runs again on every pass.
        LineAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetView = !mMigrationDataPresenter.isEditComplete();
                mMigrationDataPresenter.megreDataToTrancen(megreBean, mMigrationDataPresenter.isEditComplete());
                LineAnimationView.playAnimation();
            }
        });
        LineAnimationViewNew.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetView = !mMigrationDataPresenter.isEditComplete();
                mMigrationDataPresenter.megreDataToTrancen(megreBean, mMigrationDataPresenter.isEditComplete());
                LineAnimationViewNew.playAnimation();
            }
        });
    }

    private Bitmap loadIcon(String aiPath) {
        if (aiPath == null || aiPath.isEmpty()) {
            return NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.account_image_null);
        }
        return BitmapUtils2.downloadBitmap(aiPath);
    }

    @Override
    public void destoryView() {

    }

    /**
     * Lets the scene switcher see whether a merge started by startNewOrMegre is still pending a
     * new setMegreData.
     */
    @Override
    public boolean isAnimationRuning() {
        return animationRuning;
    }

    @Override
    public int viewOrder() {
        return VIEW_ORDER;
    }

    /**
     * Only reports the click to the instrumentation enter/exit hooks; no click is handled.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Takes the next bean to show and clears animationRuning. Which path it takes depends on
     * resetView, set by the previous Lottie run.
     */
    public void setMegreData(MegreStudentBean mMegreBean) {
        animationRuning = false;
        this.megreBean = mMegreBean;
        if (resetView) {
            Animation animationLeftOut = AnimationUtils.loadAnimation(mContext, R.anim.view_left_out);
            mView.startAnimation(animationLeftOut);
            // The old item is removed only when its slide-out ends, so it stays visible while the
            // new item slides in over the same period.
            animationLeftOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.removeView(mView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            Animation animationRightIn = AnimationUtils.loadAnimation(mContext, R.anim.view_right_in);
            // The new item is added to rootView while the old one is still attached, so both
            // animate at the same time.
            View resultView = initView(megreBean);
            rootView.addView(resultView);
            resultView.startAnimation(animationRightIn);
        } else {
            // Rebinds the existing view_first item in place with the new bean.
            initOther(mView, megreBean);
        }
    }

    /**
     * Requires setMegreData first, because it uses megreBean and endRl.
     */
    public void startNewOrMegre(boolean isMegre) {
        animationRuning = true;
        this.isMegre = isMegre;
        if (isMegre) {
            // Merge path: copies the bean's family id and portrait onto the child and sets
            // isCreate to "0". MergeSucessView.createHeader later groups children by this flag,
            // with "0" as merged and "1" as new.
            megreBean.getStudentInfo().setFamilyId(megreBean.getFamilyId());
            megreBean.getStudentInfo().setPortrait(megreBean.getPortrait());
            megreBean.getStudentInfo().setIsCreate("0");
        } else {
            megreBean.getStudentInfo().setIsCreate("1");
            // A new child has no existing child to merge into, so the right-hand end layout is
            // hidden.
            endRl.setVisibility(View.GONE);
        }
        // Starts the merge animation; listener continues with the Lottie line animation when it
        // ends.
        mRelativeAnimationVIew.startMegre(listener, this.isMegre);
    }
}
