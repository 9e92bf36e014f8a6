/*
 * Gson maps the response's homeRegionInfos array into data, which stays null when that key is
 * absent.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

public class HomeRegionResp extends BaseMcpResp {
	@SerializedName("homeRegionInfos")
	public HomeRegionInfo[] data;
}
