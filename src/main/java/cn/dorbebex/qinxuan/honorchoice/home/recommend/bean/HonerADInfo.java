/*
 * Holds an ad picture URL, a product URL and a supportVersionCode; the code can be written through
 * setSupportVersion but has no getter.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

public class HonerADInfo{
	private String adPicUrl;
	private String adPrdUrl;
	private int    supportVersionCode;

	public HonerADInfo() {
	}

	public String getAdPicUrl() {
		return this.adPicUrl;
	}


	public String getAdPrdUrl(){
		return this.adPrdUrl;
	}

	public void setAdPicUrl(String adPicUrl) {
		this.adPicUrl = adPicUrl;
	}

	public void setAdPrdUrl(String adPrdUrl) {
		this.adPrdUrl = adPrdUrl;
	}

	public void setSupportVersion(int supportVersionCode){
		this.supportVersionCode=supportVersionCode;
	}
}
