/*
 * Carries a device serial number, BSSID and UUID alongside the inherited error code, exposed
 * through plain accessors and a text form.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class RouterCfgBssidModel extends BaseEntityModel{
	private static final long serialVersionUID = -106082275283833132L;

	private String sn;
	private String bssid;
	private String uuid;
	
	public String getSn() {
		return sn;
	}
	
	public String getBssid() {
		return bssid;
	}
	
	public String getUuid() {
		return uuid;
	}
	

	public void setSn(String sn) {
		this.sn = sn;
	}
	
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * sn and bssid are masked through CommonLibUtil.fuzzyData before they are joined. uuid and the
	 * inherited errorCode are printed as stored, and a null uuid appears as "null".
	 */
	@Override
	public String toString() {
		return "RouterCfgBssidModel:{--sn = " + CommonLibUtil.fuzzyData(sn) + "---bssid = " + CommonLibUtil.fuzzyData(bssid) + "---errcode = " + errorCode + "---uuid = " + uuid + "}";
	}
}
