/*
 * One-shot layout listener that caps the connection-failure dialog at 80% of the screen dimension
 * once its content view has been laid out.
 */
package com.hihonor.magichome.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.SysUtil;

class DeviceDetailActivity$26$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DeviceDetailActivity$26 this$1;
    public final CustomDialog val$dialog;
    public final View val$contentView;

    public DeviceDetailActivity$26$1(DeviceDetailActivity$26 outer, CustomDialog dialog, View contentView) {
        this.this$1 = outer;
        this.val$dialog = dialog;
        this.val$contentView = contentView;
    }

    // Limits the dialog height to 80% of the screen once the content is laid out
    @Override
    public void onGlobalLayout() {
        this.val$dialog.setHeightByRatio(SysUtil.getScreenDimension(this.this$1.this$0.mContext, false), 0.8F);
        // Removing itself makes the resize run on the first layout pass only; otherwise every
        // later pass would reapply the height.
        this.val$contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
