/*
 * Shows the headline marquee at the top of the page: bindData sets side padding, starts the
 * marquee on the news list and gives it a 1-based position, and reportExposure asks the marquee to
 * report the item it shows now.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.ContentNewsResp;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.ui.MarqueeView;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;

/**
 * 页面顶部样式。
 */

public class HeadLineViewHolder extends RecyclerView.ViewHolder implements IReportItemExposure {
  // 头条滚播视图
  public MarqueeView marqueeView;

  public int position = 1;
  public Context context;

  /**
   * context is assigned after initView, which does not use it; bindData needs it for the device
   * checks.
   */
  public HeadLineViewHolder(@NonNull View itemView,Context context) {
    super(itemView);
    initView(itemView);
    this.context = context;
  }

  private void initView(View itemView) {
    marqueeView = itemView.findViewById(R.id.marqueeview);
  }

  // 绑定数据
  public void bindData(ContentNewsResp componentBeen,int index) {
    // pad上要大，手机上要小
    if(!ViewUtils.isMagicWindowMode(context) && ViewUtils.isTablet(context) && !ViewUtils.isActivityInMultiWindow(context)){
      // Full-size tablets outside magic window and multi-window get 12dp side padding; every other
      // case gets none.
      if(ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)){
        itemView.setPadding(UIUtils.dpToPx(context,12),0,UIUtils.dpToPx(context,12),0);
      }else {
        itemView.setPadding(0,0,0,0);
      }
    }else{
      itemView.setPadding(0,0,0,0);
    }
    marqueeView.startMarquee(componentBeen.getContentNewsList(), 3000);
    // position keeps the 0-based index while the marquee receives index + 1, e.g. index 0 is
    // reported as 1.
    position = index;
    //滚播根据 position进行上报
    marqueeView.setViewPosition(index + 1);
  }


  @Override
  public void reportExposure() {
    LogUtils.debug("DAP.OkHttpClientUtils","亲选头条曝光");
    if (marqueeView != null) {
      marqueeView.reportCurrentExposure();
    }
  }
}
