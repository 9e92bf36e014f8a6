package com.hihonor.magichome.scene.ui.adapter;

import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.scene.ui.create.DeviceCapsuleHandler;

/**
 * Adapter of rows drawn as capsule texts: the holders it makes report capsule taps to
 * {@link #capsuleBeanClickListener}, and device rows read their devices through the
 * {@link DeviceCapsuleHandler}.
 *
 * @param <T> row type
 */
public abstract class CapsuleAdapter<T> extends BaseAdapter<T, BaseAdapter.BaseViewHolder<T>> {
    protected CapsuleTextView.CapsuleBeanClickListener capsuleBeanClickListener;

    private DeviceCapsuleHandler deviceCapsuleHandler;

    /**
     * Takes effect for holders created afterwards.
     */
    public void setCapsuleClickListener(CapsuleTextView.CapsuleBeanClickListener listener) {
        this.capsuleBeanClickListener = listener;
        notifyDataSetChanged();
    }

    public DeviceCapsuleHandler getDeviceCapsuleHandler() {
        return deviceCapsuleHandler;
    }

    public void setDeviceCapsuleHandler(DeviceCapsuleHandler deviceCapsuleHandler) {
        this.deviceCapsuleHandler = deviceCapsuleHandler;
    }
}
