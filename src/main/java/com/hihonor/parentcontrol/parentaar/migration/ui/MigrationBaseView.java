/*
 * Base for each scene in the family merge flow. The constructor inflates the layout with no parent
 * and lets the subclass find its views. It then wraps the view in an androidx Scene on the
 * presenter's root view, for transitions. Subclasses report their sort order and animation state.
 */
package com.hihonor.parentcontrol.parentaar.migration.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.transition.Scene;

import com.hihonor.parentcontrol.parentaar.migration.MigrationDataPresenter;

/**
 * 家庭合并动画界面View基类
 */
public abstract class MigrationBaseView implements View.OnClickListener {
    /**
     * Static, so each subclass declares its own VIEW_ORDER and returns it from viewOrder.
     */
    public static int VIEW_ORDER = 0;
    Scene mScene;
    View mView;
    Context mContext;
    MigrationDataPresenter mMigrationDataPresenter;

    /**
     * initView runs here, before any subclass field initializers. The presenter's getRootView must
     * be available, because it becomes the Scene root.
     */
    public MigrationBaseView(Context context, int layoutId,
                             MigrationDataPresenter mMigrationDataPresenter) {
        this.mContext = context;
        this.mMigrationDataPresenter = mMigrationDataPresenter;
        creatView(layoutId);
        initView(mView);
        mScene = new Scene(mMigrationDataPresenter.getRootView(), mView);
    }

    public void creatView(int layoutId) {
        mView = LayoutInflater.from(mContext).inflate(
            layoutId,
            null);
    }

    public Scene getScene() {
        return mScene;
    }

    public abstract void initView(View view);

    public abstract boolean isAnimationRuning();

    public abstract void destoryView();

    public View getView() {
        return mView;
    }

    public abstract int viewOrder();
}
