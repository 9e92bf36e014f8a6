/*
 * Sub-header view for blur layouts that works on the list, recyclerView and overScrollListener
 * fields it inherits from BaseSubHeader. setLinkHeaderView adds header views to the front of the
 * inherited list. attachOverScrollProxy wraps the recycler view's current over-scroll listener and
 * this header's own listener in one dynamic proxy, then installs that proxy on the recycler view.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hwrecyclerview.widget.HwOnOverScrollListener;

import java.lang.reflect.Proxy;

public class HwSubHeaderForBlur extends BaseSubHeader {
    public HwSubHeaderForBlur(@NonNull Context context) {
        this(context, null);
    }

    public HwSubHeaderForBlur(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubHeaderForBlur(@NonNull Context context,
                              AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts the given view at the front of the linked header views.
     *
     * @param anchorView header view to link
     */
    public void setLinkHeaderView(FrameLayout anchorView) {
        // A null view is logged and ignored, leaving the list unchanged.
        if (anchorView == null) {
            Logger2.error("HwSubHeaderForBlur", "link header view is null");
            return;
        }
        list.add(0, anchorView);
    }

    public void attachOverScrollProxy() {
        HnOnOverScrollListener old = recyclerView.getOverScrollListener();
        // Skips installation when the recycler view already uses this header's listener, so it is
        // not wrapped again; the current listener must be non-null, or this call throws.
        if (old.equals(overScrollListener)) {
            return;
        }
        // The proxy implements only HwOnOverScrollListener and is defined in the recycler view's
        // class loader; OverScrollProxyHandler receives both the previous listener and this
        // header's listener.
        Object proxy = Proxy.newProxyInstance(recyclerView.getClass().getClassLoader(),
                new Class[]{HwOnOverScrollListener.class},
                new OverScrollProxyHandler(old, overScrollListener));
        // Checks the proxy's type before casting, so the listener is replaced only when the proxy
        // has the type setOverScrollListener expects.
        if (proxy instanceof HwOnOverScrollListener) {
            recyclerView.setOverScrollListener((HwOnOverScrollListener) proxy);
        }

    }
}
