/*
 * Builds the animators for card items in a list: corner-shape changes driven by the view's
 * HnCardDrawable background, and scale and elevation (translationZ) changes on the view itself.
 * Corner animators come from the drawable and get listeners that rewrite the drawable's card type.
 * The select animator sets the type to -1 when it starts. The release animator updates padding
 * through HnCardEffectUtils.updateCardPadding when it starts and stores the target type when it
 * ends. The click and release sets combine these corner animators with the scale and elevation
 * sets. Every property animator starts from the scale or translationZ the view has when the method
 * is called, not when the animator starts.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/**
 * HnCardRecyclerView animation utils<br>
 * create animation
 *
 */
public class HnCardAnimUtils {
    /**
     * Returns null when the background is not an HnCardDrawable or its type is already 0;
     * otherwise it returns the drawable's own select animator, built with argument 0.
     */
    @Nullable
    public static ObjectAnimator createSelectCornerAnim(@NonNull final View view) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }

        // mutate() lets the corner changes alter only this view's drawable and not others sharing
        // the same constant state.
        final HnCardDrawable cardDrawable = (HnCardDrawable) drawable.mutate();
        if (cardDrawable.getCardType() == 0) {
            return null;
        }

        ObjectAnimator objectAnimator = cardDrawable.getSelectCornerAnim(0);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                HnLogger.h("HnCardAnimUtils", "CornerAnim start.");
                // Setting -1 at start puts the drawable out of every type 0 to 4, so
                // needsPaddingAdjust and needsBackgroundUpdate report a mismatch for any real type
                // afterwards, and a later release or apply call redraws.
                cardDrawable.setCardType(-1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // no operation
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no operation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no operation
            }
        });
        return objectAnimator;
    }

    /**
     * Returns null when the background is not a card drawable or already has targetType, so
     * callers must handle "nothing to animate".
     */
    @Nullable
    public static ObjectAnimator createReleaseCornerAnim(@NonNull final View view, final int targetType) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }

        final HnCardDrawable cardDrawable = (HnCardDrawable) drawable.mutate();
        if (cardDrawable.getCardType() == targetType) {
            return null;
        }
        ObjectAnimator animator = cardDrawable.getReleaseCornerAnim(targetType);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onAnimationStart(Animator animation) {
                HnLogger.h("HnCardAnimUtils", "ReleaseCornerAnim start targetType = " + targetType);
                // Padding is adjusted before the type is stored. updateCardPadding compares the
                // drawable's current type (for example -1 after a select) with targetType, sees a
                // difference and applies the padding.
                HnCardEffectUtils.updateCardPadding(view, targetType);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                HnLogger.h("HnCardAnimUtils",
                        "ReleaseCornerAnim end targetType = " + targetType + " current type = "
                                + cardDrawable.getCardType());
                // The type is written only here, so during the animation the drawable still
                // reports its previous type.
                cardDrawable.setCardType(targetType);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no operation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no operation
            }
        });
        return animator;
    }

    /**
     * The release set always holds the reset animations (scale back to 1, translationZ back to 0,
     * 250 ms); the corner animator is added only when createReleaseCornerAnim returns one.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createReleaseCornerAnimSet(@NonNull final View view, final int targetType) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }

        AnimatorSet animatorSet = createResetAnimSet(view);
        Animator animator = createReleaseCornerAnim(view, targetType);
        if (animator != null) {
            // The corner animator gets the same 33_33 curve that the reset set uses for
            // translationZ.
            animator.setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                    R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
            animatorSet.playTogether(animator);
        }
        return animatorSet;
    }

    /**
     * Returns null without a card background; otherwise a two-phase set.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createClickAnimSet(@NonNull final View view) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }

        AnimatorSet firstAnimSet = createPressScaleAnimSet(view);
        Animator cornerAnim = createSelectCornerAnim(view);
        // The corner change runs in the same first phase as the 0.97 press scale.
        firstAnimSet.playTogether(cornerAnim);
        // Duration 150 ms is set on the whole first phase, since createPressScaleAnimSet sets none
        // of its own.
        firstAnimSet.setDuration(150L);

        AnimatorSet secondAnimSet = createPopUpAnimSet(view);
        secondAnimSet.setDuration(50);
        secondAnimSet.setStartDelay(50L);

        // Played in order: 150 ms press, then 50 ms delay, then 50 ms pop-up to 1.03, about 250 ms
        // in total.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(firstAnimSet, secondAnimSet);
        return animatorSet;
    }

    /**
     * Does not check the background, so it also works on views without a card drawable. Scale uses
     * the 0_100 curve and elevation the 33_33 curve, and all three run for 250 ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createResetAnimSet(@NonNull final View view) {
        Animator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1f);
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 1f);
        Animator translationZAnim = ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(), 0.0f);
        Interpolator interpolator1 = AnimationUtils.loadInterpolator(view.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33);
        Interpolator interpolator2 = AnimationUtils.loadInterpolator(view.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
        scaleXAnim.setInterpolator(interpolator2);
        scaleYAnim.setInterpolator(interpolator2);
        translationZAnim.setInterpolator(interpolator1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationZAnim);
        animatorSet.setDuration(250L);
        return animatorSet;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createElevateAnimSet(@NonNull View view) {
        // Changes only elevation, to the same 15 that the pop-up uses; scale is left as is.
        Animator translationZAnim =
                ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(), 15.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationZAnim);
        animatorSet.setDuration(200L);
        return animatorSet;
    }

    /**
     * Creates a spring animation that scales the card back to its normal size and lowers it.
     *
     * @param view card view
     * @return the animator set, or null if the view has no card background
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createSpringRecoverAnimSet(@NonNull View view) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return null;
        }

        // Three keyframes: a card at 1.03 after the pop-up goes 1.03 to 0.97 to 1.0, dipping below
        // rest before settling.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
            new float[]{view.getScaleX(), 0.97f, 1.0f});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
            new float[]{view.getScaleY(), 0.97f, 1.0f});
        // One interpolator instance serves both scale axes, and both take their duration from its
        // b() value cast to int, so X and Y stay in step.
        SpringInterpolator springInterpolator = new SpringInterpolator(DynamicAnimation.s, 300f, 30f, 1f);
        scaleXAnim.setInterpolator(springInterpolator);
        scaleXAnim.setDuration((int) springInterpolator.b());
        scaleYAnim.setInterpolator(springInterpolator);
        scaleYAnim.setDuration((int) springInterpolator.b());

        ObjectAnimator translationZAnim = ObjectAnimator.ofFloat(view, "translationZ", view.getTranslationZ(), 0f);
        translationZAnim.setInterpolator(AnimationUtils
            .loadInterpolator(view.getContext(), R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
        // Elevation runs on its own fixed 200 ms, apart from the spring-derived duration of the
        // scale animators.
        translationZAnim.setDuration(200L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationZAnim);
        return animatorSet;
    }

    /**
     * Creates an animation that scales the card down while it is pressed.
     *
     * @param view card view
     * @return the animator set
     */
    public static AnimatorSet createPressScaleAnimSet(@NonNull final View view) {
        // No duration is set here, so the ObjectAnimator default of 300 ms applies unless the
        // caller sets one, as createClickAnimSet does with 150 ms.
        Animator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 0.97f);
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), 0.97f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));

        return animatorSet;
    }

    /**
     * Creates an animation that enlarges and raises the card.
     *
     * @param view card view
     * @return the animator set
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static AnimatorSet createPopUpAnimSet(@NonNull View view) {
        // The 1.03 scale and 15 translationZ reached here are the values that
        // createSpringRecoverAnimSet and createResetAnimSet bring back to 1.0 and 0.
        Animator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX",
            view.getScaleX(), 1.03f);
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY",
            view.getScaleY(), 1.03f);
        Animator translationZAnim = ObjectAnimator.ofFloat(view, "translationZ",
            view.getTranslationZ(), 15.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationZAnim);
        animatorSet.setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                R.anim.hwrecyclerview_cubic_bezier_interpolator_type_33_33));
        return animatorSet;
    }
}
