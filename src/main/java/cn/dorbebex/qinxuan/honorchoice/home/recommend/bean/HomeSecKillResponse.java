/*
 * Wraps the response's seckillInfo object as a single SecKillResponse.SecKillItem in the public
 * field info.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

/**
 * 首页秒杀活动
 */
public class HomeSecKillResponse extends BaseMcpResp {

    @SerializedName("seckillInfo")
    public SecKillResponse.SecKillItem info;
}
