/*
 * Callback for a click on a row view at an adapter position.
 */
package cn.dorbebex.qinxuan.recommend;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
