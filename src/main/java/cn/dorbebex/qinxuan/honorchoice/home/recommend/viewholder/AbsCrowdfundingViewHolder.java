/*
 * Base RecyclerView holder for a crowdfunding card: subclasses receive the card's module and its
 * adapter position through bindData, while the constructor only hands the item view to
 * RecyclerView.ViewHolder.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.CrowdfundingModule;

/**
 * 众筹卡抽象类.
 *
 */
public abstract class AbsCrowdfundingViewHolder extends RecyclerView.ViewHolder{

    public AbsCrowdfundingViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        // Do nothing
    }

    /**
     * 绑定众筹数据.
     * @param align 众筹模块
     * @param position 卡片位置
     */
    public abstract void bindData(CrowdfundingModule align, int position);

}
