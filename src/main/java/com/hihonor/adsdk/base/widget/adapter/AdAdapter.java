package com.hihonor.adsdk.base.widget.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.action.ActionListener;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;

/**
 * Binds views to ad data.
 */
public abstract class AdAdapter<VH extends AdAdapter.ViewHolder2> {

    /**
     * Ad to which the views are bound.
     */
    protected final BaseAd ad;

    /**
     * Observers are kept in registration order by ObserverList; registerObserver below adds each
     * observer at most once.
     */
    private final ObserverList observers = new ObserverList();

    public AdAdapter(@NonNull BaseAd ad) {
        this.ad = ad;
    }

    public abstract VH createViewHolder(@NonNull Context context);

    public abstract void bindViewHolder(@NonNull VH holder);

    /**
     * Notify the view to be bound to the data.
     */
    public void notifyChanged() {
        observers.notifyObservers();
    }

    /**
     * Register a data observer.
     *
     * @param observer Data observer
     */
    public void registerObserver(AdObserver observer) {
        // A repeated registration is ignored, so each observer is called at most once per
        // notifyChanged.
        if (observers.contains(observer)) {
            return;
        }

        observers.registerObserver(observer);
    }

    /**
     * Cancel the registration of the data observer.
     *
     * @param observer Data observer.
     */
    public void unregisterObserver(AdObserver observer) {
        // Unregistering an observer that was never registered does nothing.
        if (!observers.contains(observer)) {
            return;
        }

        observers.unregisterObserver(observer);
    }

    /**
     * Holds the bound root view, the optional close view and the listener that receives user
     * actions.
     */
    public abstract static class ViewHolder2 {

        protected final View view;

        protected AdFlagCloseView closeView;

        private ActionListener actionListener;

        public ViewHolder2(View view) {
            this.view = view;
        }

        /**
         * Obtains a view.
         *
         * @return  a view.
         */
        public View getView() {
            return view;
        }

        /**
         * Obtains the close view of the ad.
         *
         * @return Close view of the ad.
         */
        public AdFlagCloseView getCloseView() {
            return closeView;
        }

        /**
         * Find view id.
         *
         * @param viewId View ID.
         * @param <T> Generic.
         * @return View.
         */
        @Nullable
        public <T extends View> T findView(@IdRes int viewId) {
            // Returns null when there is no root view or no child with this ID; the result is cast
            // unchecked to T.
            return view == null ? null : view.findViewById(viewId);
        }

        /**
         * Callback triggered after bind the views.
         */
        public void onBind() {

        }

        /**
         * Callback triggered after the view is unbind.
         */
        public void onUnbind() {

        }

        public void setActionListener(ActionListener listener) {
            actionListener = listener;
        }

        public void triggerShake(View sensorOrAnimationView) {
            if (actionListener != null) {
                // Sends action code 3, the numeric form of ActionType.SHAKE. Nothing happens when
                // no listener is set.
                actionListener.onAction(sensorOrAnimationView, 3);
            }
        }

        public void triggerAction(View sensorOrAnimationView, int actionsType) {
            if (actionListener != null) {
                // Nothing happens when no listener is set.
                actionListener.onAction(sensorOrAnimationView, actionsType);
            }
        }
    }
}
