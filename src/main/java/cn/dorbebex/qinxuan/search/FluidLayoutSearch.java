package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row of hot search words on the search page.
 */
public class FluidLayoutSearch extends MaxLineFluidLayout {
    public FluidLayoutSearch(Context context) {
        super(context);
    }

    public FluidLayoutSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
