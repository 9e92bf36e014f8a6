/*
 * Shows a tip card asking the user to migrate parent-helper data, unless the user chose "not
 * suggestions" within the last week, and clears it when migration results arrive. execute checks
 * that the family module is on and the time gate, then queries migration status on an IO thread.
 * Back on the main thread, it builds the card through CommonTipsCardProcessor only when the query
 * succeeded and migration is unfinished. A second subscription clears the container when
 * observePairs emits a pair whose first list is non-empty. As an enum singleton, both
 * subscriptions are shared by all callers, so each call disposes those left by the previous call.
 */
package com.hihonor.magichome.familyspace.ui.summary.processor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public enum ParentHelperMigrateProcessor {

    INSTANCE;

    private static final String TAG = "ParentHelperMigrateProcessor";

    /**
     * Status-query subscription, replaced on each execute.
     */
    private Disposable mDisposable;

    /**
     * Subscription to migration results. It is disposed on the next execute, after a non-empty
     * result, or when the user declines the card.
     */
    private Disposable mCompleteDisposable;

    public void execute(final Context context, ViewGroup viewGroup) {
        if (!IFamilySpaceOutService.get().isFamilyModuleEnable()) {
            LogUtil.logInfo(TAG, "execute: FamilyModule not enable");
            return;
        }
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week. The stored timestamp is written only by
        // noNoticeFilter, so the card is held back for a week after a decline.
        final long migrateHintTime = PrefManager.getLongPref(context,
            PrefType.PREF_HOME_FAMILY_MIGRATE_HINT_TIMESTAMP);
        // 一星期提示一次
        if (System.currentTimeMillis() - migrateHintTime < 604800000L) {
            LogUtil.logInfo(TAG, "initParentHelperMigrate time no match");
            return;
        }
        // Cancels an earlier query so repeated calls do not both add a card to a container.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = FamilySpaceService.inst().getParentHelperService().queryMigrateStatus().subscribeOn(
                Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(parentMigrateStatus -> {
                if (!parentMigrateStatus.getSuccess) {
                    LogUtil.logInfo(TAG, "init: isGetSuccess false");
                    return;
                }

                if (parentMigrateStatus.finished) {
                    LogUtil.logInfo(TAG, "init: isFinish true");
                    return;
                }

                LogUtil.logInfo(TAG, "init: isFinish false");

                CommonTipsCardProcessor.CardParams cardParams = new CommonTipsCardProcessor.CardParams();
                cardParams.desc = context.getString(R.string.parent_helper_migrare_desc);
                cardParams.noNoticeText = context.getString(R.string.not_suggestions);
                cardParams.knowText = context.getString(R.string.go_to_migrate);
                cardParams.cardType = CommonTipsCardProcessor.CardType.PARENT_HELPER_MIGRATE;
                cardParams.useCardStyle = true;
                // Declining stores the current time as the hint timestamp, which blocks execute
                // for the next week, and stops the completion watcher.
                cardParams.noNoticeFilter = view -> {
                    PrefManager.putLongPref(context, PrefType.PREF_HOME_FAMILY_MIGRATE_HINT_TIMESTAMP,
                        System.currentTimeMillis());
                    if (mCompleteDisposable != null) {
                        mCompleteDisposable.dispose();
                    }
                    return true;
                };
                // Starts migration through ParentHelperManager and returns false.
                cardParams.knowFilter = view -> {
                    LogUtil.logInfo(TAG, "cardBtn from ParentHelperMigrateProcessor startMigrate");
                    ParentHelperManager.getInstance(context).startMigrate(context);
                    return false;
                };

                // A null view leaves the container as it was; otherwise the container is emptied,
                // made visible and given the card with the card's own layout params.
                View cardView = CommonTipsCardProcessor.createCardView(cardParams, viewGroup,
                    context, viewGroup::removeAllViews);
                if (null == cardView) {
                    return;
                }
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.addView(cardView, cardView.getLayoutParams());
            }, throwable -> {
                LogUtil.logErrorWithThrowable(TAG, "execute: throwable ", throwable);
            });
        if (mCompleteDisposable != null) {
            mCompleteDisposable.dispose();
        }
        // Subscribed right away, whether or not the card appears. Pairs with an empty first list
        // are ignored, and the first non-empty one clears the container and ends this
        // subscription.
        mCompleteDisposable = ParentHelperManager.getInstance(context).observePairs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(stringStringPair -> {
                LogUtil.logInfo(TAG, "execute: migration complete " + stringStringPair.second);
                if (ListUtil.isEmpty(stringStringPair.first)) {
                    return;
                }
                viewGroup.removeAllViews();
                if (mCompleteDisposable != null) {
                    mCompleteDisposable.dispose();
                }
            }, throwable -> {
                LogUtil.logErrorWithThrowable(TAG, "execute: getMigrationComplete throwable ",
                    throwable);
            });
    }
}
