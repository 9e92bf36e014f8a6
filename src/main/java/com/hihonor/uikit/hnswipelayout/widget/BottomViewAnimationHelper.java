/*
 * Positions and animates the icons behind a swipe row as its surface view is dragged.
 * layoutBottomView is the entry point for each drag step: it re-reads the items, surface and
 * bottom view from the HnSwipeLayout and measures the exposed gap. It then resets the icons,
 * spreads them with a staggered lag, or, in delete mode, runs a delete-icon transition chosen by
 * comparing the previous and current open status. The deltaX and previousDeltaX fields are read on
 * every frame of a running progress animation, so writing them retargets it. computeCurvedLeft
 * separately damps drag steps beyond the open position.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.dynamicanimation.util.DynamicCurveRate;

import java.util.ArrayList;
import java.util.List;

public class BottomViewAnimationHelper {
    /**
     * Target translation of the delete icon. The progress animator reads it every frame, so a
     * later write redirects a running animation: resetBottomViews writes 0 and
     * showDeleteItemDirect writes a new centre. After the staggered layout it holds the last
     * item's offset.
     */
    public float deltaX = 0;
    /**
     * Start translation of the current progress animation, copied from deltaX just before a new
     * target is set.
     */
    public float previousDeltaX = 0;

    /**
     * Set created by the expand or collapse transition; a running one is cancelled before it is
     * replaced.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator progressAnimator;

    @NonNull
    public List<BottomViewItem> bottomViewItems;

    @NonNull
    public HnSwipeLayout swipeLayout;

    public Interpolator interpolator;

    /**
     * Open status recorded at the end of the last layoutBottomView, or a qualifying
     * updateLayoutFromRect, call. It is compared with the layout's current status to detect
     * crossings of Limit and Middle.
     */
    @NonNull
    public HnSwipeLayout.Status status = HnSwipeLayout.Status.Close;

    public View surfaceView;
    /**
     * Cached by layoutBottomView. The Left-edge offset in animateDeleteExpand and
     * showDeleteItemDirect reads its width, so that method must have run first.
     */
    public View bottomView;
    public DynamicCurveRate curveRate;

    /**
     * Refreshes the layout's item list before taking it, and loads the interpolator that both
     * delete animator sets use.
     */
    public BottomViewAnimationHelper(@NonNull HnSwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
        swipeLayout.refreshBottomViewItems();
        this.bottomViewItems = swipeLayout.getBottomViewItems();
        this.interpolator = AnimationUtils.loadInterpolator(swipeLayout.getContext(),
                R.anim.cubic_bezier_interpolator_type_20_80);
    }

    /**
     * Returns the icons to rest. An icon already at zero translation is skipped, except when the
     * status has just gone from beyond Middle back to Middle. A delete item without a drawable
     * stops the whole loop.
     */
    public final void resetBottomViews() {
        HnLog.logEnter();
        int size = bottomViewItems.size();
        ImageView imageView;
        for (int i = 0; i < size; i++) {
            if (bottomViewItems.get(i) == null) {
                HnLog.logVerbose("Bottom view is null");
                continue;
            }
            imageView = bottomViewItems.get(i).getImageView();
            if (Float.compare(imageView.getTranslationX(), 0) == 0
                    && (status.compareTo(HnSwipeLayout.Status.Middle) <= 0
                    || swipeLayout.getOpenStatus() != HnSwipeLayout.Status.Middle)) {
                continue;
            }
            // Zeroing the shared target makes a running progress animation head back to rest
            // instead of being cancelled.
            deltaX = 0;
            if (bottomViewItems.get(i).hasDeleteDrawable()) {
                if (bottomViewItems.get(i).getDeleteDrawable() == null) {
                    HnLog.logError("Delete drawable is null");
                    return;
                }
                // With animation enabled the running set finishes the move. When it is disabled,
                // the icon is placed where the current fraction would put it.
                if (animatorSet != null && animatorSet.isRunning()) {
                    if (!swipeLayout.deleteAnimationEnabled) {
                        float fraction = progressAnimator.getAnimatedFraction();
                        imageView.setTranslationX(previousDeltaX + (deltaX - previousDeltaX) * fraction);
                    }
                } else {
                    imageView.setTranslationX(deltaX);
                }
                bottomViewItems.get(i).getDeleteDrawable().setProgress(0);
            } else {
                // Other icons are left alone while a set runs, because its alpha animators drive
                // them.
                if (animatorSet == null || !animatorSet.isRunning()) {
                    imageView.setTranslationX(deltaX);
                    imageView.setAlpha(1);
                }
            }
        }
        HnLog.logExit();
    }

    /**
     * Runs when the drag first reaches Limit. The delete icon slides to the centre of the gap and
     * grows toward 1.1 while the other icons fade out. Half progress is set even when animation is
     * disabled, and in that case nothing moves.
     */
    public final void animateDeleteExpand(int childWidth) {
        HnLog.logEnter();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        int size = bottomViewItems.size();
        BottomViewItem deleteItem = swipeLayout.getDeleteItem();
        if (deleteItem == null || deleteItem.getDeleteDrawable() == null) {
            HnLog.logError("item or drawable is null");
            return;
        }

        deleteItem.getDeleteDrawable().setProgress(0.5F);
        if (!swipeLayout.deleteAnimationEnabled) {
            return;
        }
        ImageView imageView = deleteItem.getImageView();
        int originLeftDistance;
        // For the Left edge the icon's left is shifted by how much the gap exceeds the bottom
        // view's width, which gives its position inside the gap.
        if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
            originLeftDistance = imageView.getLeft() + childWidth - this.bottomView.getWidth();
        } else {
            originLeftDistance = imageView.getLeft();
        }
        // Centred target: childWidth 400 and icon width 48 give 176. With the icon at left 300 on
        // the Right edge, deltaX is -124.
        int currentLeftDistance = (childWidth - imageView.getWidth()) / 2;
        previousDeltaX = deltaX;
        deltaX = currentLeftDistance - originLeftDistance;

        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setDuration(200); // 动画时长
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = progressAnimator.getAnimatedFraction();
                HnLog.logInfo("setTranslationX = " + (previousDeltaX + (deltaX - previousDeltaX) * fraction));
                imageView.setTranslationX(previousDeltaX + (deltaX - previousDeltaX) * fraction);
                // Each frame closes a fraction of the remaining scale gap, so the scale reaches
                // 1.1 when the fraction is 1.
                imageView.setScaleX(imageView.getScaleX() + (1.1f - imageView.getScaleX()) * fraction);
                imageView.setScaleY(imageView.getScaleY() + (1.1f - imageView.getScaleY()) * fraction);
            }
        });
        animatorList.add(progressAnimator);

        View imageView2;
        ObjectAnimator alphaAnimator;
        // Every item except the last fades, so the delete item is expected at the end of the list.
        int deleteChildIndex = size - 1;
        for (int i = 0; i < deleteChildIndex; i++) {
            if (bottomViewItems.get(i) == null) {
                continue;
            }
            imageView2 = bottomViewItems.get(i).getImageView();
            alphaAnimator = ObjectAnimator.ofFloat(imageView2, "alpha", new float[] {imageView2.getAlpha(), 0});
            alphaAnimator.setDuration(50);
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
        HnLog.logExit();
    }

    /**
     * Runs when the drag falls back below Limit. The delete icon returns to its staggered slot at
     * scale 1 while the others fade back in.
     */
    public final void animateDeleteCollapse(int childWidth) {
        HnLog.logEnter();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        BottomViewItem deleteItem = swipeLayout.getDeleteItem();
        if (deleteItem == null || deleteItem.getDeleteDrawable() == null) {
            HnLog.logError("item or drawable is null");
            return;
        }
        int distanceDiff = childWidth - swipeLayout.getDragDistance();
        // Progress is the gap's position between the drag and limit distances: childWidth 300,
        // drag 200 and limit 400 give 0.5, so the drawable gets 0.25.
        float progress = (float) distanceDiff / (swipeLayout.getDragLimitDistance() - swipeLayout.getDragDistance());
        HnLog.logInfo("progress = " + progress);
        deleteItem.getDeleteDrawable().setProgress(0.5F * progress);
        if (!swipeLayout.deleteAnimationEnabled) {
            return;
        }
        ImageView imageView = deleteItem.getImageView();
        int originRightDistance = swipeLayout.getDragDistance() - imageView.getRight();
        int originLeftDistance = imageView.getLeft();
        // The lag is 20% of the extra width, rounded, which is the last item's ratio in the
        // staggered layout.
        int leftDuration = (int) (distanceDiff * 0.2F + 0.5F);
        // Right-edge example: drag 200, icon left 132, right 180, width 48 and childWidth 300 give
        // originRight 20, lag 20, target 212 and deltaX 80.
        int currentLeftDistance = childWidth - imageView.getWidth() - (originRightDistance + leftDuration);
        previousDeltaX = deltaX;
        if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
            deltaX = leftDuration - distanceDiff;
        } else {
            deltaX = currentLeftDistance - originLeftDistance;
        }

        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setDuration(200); // 动画时长
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = progressAnimator.getAnimatedFraction();
                imageView.setTranslationX(previousDeltaX + (deltaX - previousDeltaX) * fraction);
                imageView.setScaleX(imageView.getScaleX() + (1.0f - imageView.getScaleX()) * fraction);
                imageView.setScaleY(imageView.getScaleY() + (1.0f - imageView.getScaleY()) * fraction);
            }
        });
        animatorList.add(progressAnimator);

        View imageView2;
        ObjectAnimator alphaAnimator;
        int size = bottomViewItems.size();
        int deleteChildIndex = size - 1;
        for (int i = 0; i < deleteChildIndex; i++) {
            imageView2 = bottomViewItems.get(i).getImageView();
            alphaAnimator = ObjectAnimator.ofFloat(imageView2, "alpha", new float[] {imageView2.getAlpha(), 1});
            alphaAnimator.setDuration(50);
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
        HnLog.logExit();
    }

    /**
     * True on the layout pass where the status first reaches or passes Limit.
     */
    public final boolean isOpeningPastLimit() {
        return status.compareTo(HnSwipeLayout.Status.Limit) < 0
                && swipeLayout.getOpenStatus().compareTo(HnSwipeLayout.Status.Limit) >= 0;
    }

    /**
     * True on the pass where the status drops from Limit or beyond to below it.
     */
    public final boolean isClosingFromLimit() {
        return status.compareTo(HnSwipeLayout.Status.Limit) >= 0
                && swipeLayout.getOpenStatus().compareTo(HnSwipeLayout.Status.Limit) < 0;
    }

    /**
     * Keeps the delete icon centred while the drag stays at or past Limit, using its scaled width
     * rounded to the nearest pixel. deltaX is written before the running check, so an enabled
     * running animation just heads to the new centre. Otherwise any set is cancelled and the final
     * state is applied at once.
     */
    public final void showDeleteItemDirect(int childWidth) {
        HnLog.logEnter();
        int size = bottomViewItems.size();
        BottomViewItem deleteItem = swipeLayout.getDeleteItem();
        if (deleteItem == null || deleteItem.getDeleteDrawable() == null) {
            HnLog.logError("Item or drawable is null");
            return;
        }
        ImageView imageView = swipeLayout.getDeleteItem().getImageView();

        int originLeftDistance;
        if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
            originLeftDistance = imageView.getLeft() + childWidth - this.bottomView.getWidth();
        } else {
            originLeftDistance = imageView.getLeft();
        }
        HnLog.logInfo("originLeftDistance = " + originLeftDistance);
        int currentLeftDistance = (int) ((childWidth - (int) (imageView.getWidth() * imageView.getScaleX())) / 2
                + 0.5F);
        HnLog.logInfo("targetWidth = " + childWidth);
        HnLog.logInfo("currentLeftDistance = " + currentLeftDistance);
        deltaX = currentLeftDistance - originLeftDistance;
        if (animatorSet != null && animatorSet.isRunning()) {
            if (swipeLayout.deleteAnimationEnabled) {
                return;
            }
            animatorSet.cancel();
        }
        imageView.setTranslationX(deltaX);
        HnLog.logInfo("setTranslationX mDeltaX = " + deltaX);
        deleteItem.getDeleteDrawable().setProgress(0.5F);
        imageView.setScaleX(1.1F);
        imageView.setScaleY(1.1F);
        // Hides every item but the last, matching the fade in animateDeleteExpand.
        int deleteChildIndex = size - 1;
        for (int i = 0; i < deleteChildIndex; i++) {
            if (bottomViewItems.get(i) == null) {
                HnLog.logVerbose("Bottom view is null");
                continue;
            }
            bottomViewItems.get(i).getImageView().setAlpha(0);
        }
        HnLog.logExit();
    }

    /**
     * Damps a drag step once the surface is past its resting open position. That overshoot is the
     * surface's left minus the open left, and the curve's factor for its absolute size keeps only
     * that share of dx. For example, left 100, dx -10 and factor 0.4 give 106. With no surface, or
     * outside the edge's range, left is returned unchanged.
     */
    public int computeCurvedLeft(int left, int dx) {
        HnLog.logInfo("left = " + left + " dx = " + dx);
        surfaceView = swipeLayout.getSurfaceView();
        if (surfaceView == null) {
            return left;
        }
        HnSwipeLayout.DragEdge dragEdge = swipeLayout.getDragEdge();
        if ((dragEdge == HnSwipeLayout.DragEdge.Right && left < swipeLayout.getDragFullDistance()
                - swipeLayout.getDragDistance())
                || (dragEdge == HnSwipeLayout.DragEdge.Left && left > swipeLayout.getPaddingLeft())) {
            curveRate = new DynamicCurveRate(swipeLayout.getDragFullDistance(), 2.0F);
            int distance;
            if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
                distance = surfaceView.getLeft() - (swipeLayout.getPaddingLeft() + swipeLayout.getDragDistance());
            } else {
                distance = surfaceView.getLeft() - (swipeLayout.getPaddingLeft() - swipeLayout.getDragDistance());
            }

            HnLog.logInfo("distance = " + distance);

            float rate = curveRate.a(Math.abs(distance));
            int ret = (int) (left - dx + dx * rate + 0.5f);
            HnLog.logInfo("ret = " + ret + " rate = " + rate);
            return ret;
        }
        return left;
    }

    /**
     * Crossing into Limit expands and leaving it collapses. Staying at or past Limit keeps the
     * icon centred, and below Limit the icons follow the drag.
     */
    public final void updateBottomViewsAnimation(int childWidth) {
        if (isOpeningPastLimit()) {
            animateDeleteExpand(childWidth);
        } else if (isClosingFromLimit()) {
            animateDeleteCollapse(childWidth);
        } else if (swipeLayout.getOpenStatus().compareTo(HnSwipeLayout.Status.Limit) >= 0) {
            showDeleteItemDirect(childWidth);
        } else {
            animateBottomViews(childWidth);
        }
    }

    /**
     * Spreads the icons without animation as the gap grows past the drag distance. An icon's left,
     * width and right distance add up to the drag distance, so each icon moves by the extra width
     * minus its lag, with the direction mirrored for the Left edge.
     */
    public final void layoutBottomViewsStaggered(int childWidth) {
        int distanceDiff = childWidth - swipeLayout.getDragDistance();
        int size = bottomViewItems.size();
        // Ratios fall geometrically from 0.6 for the first item to 0.2 for the last, and a single
        // item gets 0.2. With three items and 100 extra pixels the lags are 60, 35 and 20, so the
        // shifts are 40, 65 and 80.
        double lambda = (size <= 1) ? 0.0 : Math.log(3.0) / (size - 1);

        for (int i = 0; i < size; i++) {
            ImageView imageView = bottomViewItems.get(i).getImageView();
            int originRightDistance = swipeLayout.getDragDistance() - imageView.getRight();
            int originLeftDistance = imageView.getLeft();
            double ratio = Math.exp(lambda * (size - 1 - i)) * 0.2F;
            HnLog.logInfo("distance = " + distanceDiff + " rate = " + ratio);
            int leftDuration = (int) (distanceDiff * ratio + 0.5);
            int currentLeftDistance = childWidth - imageView.getWidth() - (originRightDistance + leftDuration);
            float deltaX;
            if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
                deltaX = leftDuration - distanceDiff;
            } else {
                deltaX = currentLeftDistance - originLeftDistance;
            }
            this.deltaX = deltaX;
            imageView.setTranslationX(deltaX);
            imageView.setAlpha(1);
        }
    }

    /**
     * Delete-mode counterpart of the staggered layout below Limit. It uses the same offsets, but
     * the delete icon's target goes into deltaX and its drawable progress follows the gap.
     */
    public final void animateBottomViews(int childWidth) {
        HnLog.logEnter();
        int distanceDiff = childWidth - swipeLayout.getDragDistance();
        int size = bottomViewItems.size();
        double lambda = (size <= 1) ? 0.0 : Math.log(3.0) / (size - 1);

        for (int i = 0; i < size; i++) {
            if (bottomViewItems.get(i) == null) {
                HnLog.logVerbose("Bottom view is null");
                continue;
            }
            ImageView imageView = bottomViewItems.get(i).getImageView();
            int originRightDistance = swipeLayout.getDragDistance() - imageView.getRight();
            int originLeftDistance = imageView.getLeft();
            double ratio = Math.exp(lambda * (size - 1 - i)) * 0.2F;
            int leftDuration = (int) (distanceDiff * ratio + 0.5);
            int currentLeftDistance = childWidth - imageView.getWidth() - (originRightDistance + leftDuration);
            float deltaX;
            if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
                deltaX = leftDuration - distanceDiff;
            } else {
                deltaX = currentLeftDistance - originLeftDistance;
            }
            // Writing the shared target first lets a running delete animation retarget instead of
            // jumping.
            if (bottomViewItems.get(i).hasDeleteDrawable()) {
                this.deltaX = deltaX;
            } else {
                imageView.setTranslationX(deltaX);
            }
            // While an enabled set runs, the rest of this item's update is left to it. Otherwise
            // the set is cancelled, and later items see it stopped.
            if (animatorSet != null && animatorSet.isRunning()) {
                if (swipeLayout.deleteAnimationEnabled) {
                    continue;
                }
                animatorSet.cancel();
            }

            if (bottomViewItems.get(i).hasDeleteDrawable()) {
                if (bottomViewItems.get(i).getDeleteDrawable() == null) {
                    HnLog.logError("Drawable is null");
                    continue;
                }
                imageView.setTranslationX(deltaX);
                // Same progress ratio as animateDeleteCollapse, halved before it goes to the
                // drawable.
                float progress = (float) distanceDiff / (swipeLayout.getDragLimitDistance()
                        - swipeLayout.getDragDistance());
                bottomViewItems.get(i).getDeleteDrawable().setProgress(0.5f * progress);
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
            } else {
                imageView.setAlpha(1);
            }
        }
        HnLog.logExit();
    }

    /**
     * The two edge tests mirror each other: with zero padding and drag distance 200, Left needs
     * left above 200 and Right needs it below -200.
     */
    public final boolean isDragBeyondDistance(int left) {
        switch (swipeLayout.getDragEdge()) {
            case Left:
                return left > swipeLayout.getPaddingLeft() + swipeLayout.getDragDistance();
            case Right:
                return left < swipeLayout.getPaddingLeft() - swipeLayout.getDragDistance();
            default:
                return false;
        }
    }

    /**
     * Handles only the Left and Right edges. The status is recorded after the icons are updated,
     * so the next call compares against this pass.
     */
    public void layoutBottomView(int left) {
        if (swipeLayout.getDragEdge() != HnSwipeLayout.DragEdge.Left
                && swipeLayout.getDragEdge() != HnSwipeLayout.DragEdge.Right) {
            return;
        }

        swipeLayout.refreshBottomViewItems();
        bottomViewItems = swipeLayout.getBottomViewItems();
        surfaceView = swipeLayout.getSurfaceView();
        bottomView = swipeLayout.getCurrentBottomView();

        if (surfaceView == null || bottomView == null) {
            return;
        }
        // The gap runs from the padding to the surface's left for the Left edge, or from the
        // surface's right to the inner right edge. For example, width 1080, no padding and surface
        // right 780 give childWidth 300.
        int startPoint;
        if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
            startPoint = swipeLayout.getPaddingLeft();
        } else {
            startPoint = surfaceView.getRight();
        }
        int endPoint;
        if (swipeLayout.getDragEdge() == HnSwipeLayout.DragEdge.Left) {
            endPoint = surfaceView.getLeft();
        } else {
            endPoint = swipeLayout.getWidth() - swipeLayout.getPaddingRight();
        }

        int childWidth = endPoint - startPoint;
        if (isDragBeyondDistance(left)) {
            if (swipeLayout.isDeleteMode()) {
                updateBottomViewsAnimation(childWidth);
            } else {
                layoutBottomViewsStaggered(childWidth);
            }
        } else {
            resetBottomViews();

        }

        bottomView.layout(startPoint, bottomView.getTop(), endPoint, bottomView.getBottom());
        status = swipeLayout.getOpenStatus();
    }

    /**
     * Acts only on a return from beyond Middle to Middle in LayDown mode. The icons are reset and
     * the bottom view takes the rect's bounds; in every other case no status is recorded.
     */
    public void updateLayoutFromRect(Rect rect) {
        if (rect == null) {
            HnLog.logError("rect is null");
            return;
        }
        if (status.compareTo(HnSwipeLayout.Status.Middle) > 0
                && swipeLayout.getOpenStatus() == HnSwipeLayout.Status.Middle
                && swipeLayout.getShowMode() == HnSwipeLayout.ShowMode.LayDown) {
            resetBottomViews();
            bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
            status = swipeLayout.getOpenStatus();
        }
    }
}
