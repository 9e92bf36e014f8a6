/*
 * Holds privacy-policy and end-user licence agreement state: update flags, document URLs and
 * versions, and approval and licence markers. Each value is read and written through plain
 * accessors, with no checks or cross-field logic.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class PrivacyPolicyEntityModel extends BaseEntityModel {
	private static final long serialVersionUID = 4490268074547235855L;
	// 隐私政策协议是否需要更新
	private int isPrivacyPolicyUpdate = -1;
	// 隐私政策协议地址
	private String privacyPolicyUrl = "";
	// 最终用户许可协议是否需要更新
	private int isEulaUpdate = -1;
	// 最终用户许可协议地址
	private String eulaUrl = "";
	// 用户协议是否已同意
	private int approve = -1;
	// 用户协议许可标识
	private int liscence = -1;
	// 隐私政策协议版本
	private String privacyVersion = "";
	// 最终用户许可协议版本
	private String eulaVersion = "";
	// 隐私协议是否需要升级
	private int is_privacypolicy_update = -1;

	/**
	 * Int fields start at -1 and string fields at an empty string, so an unset value reads as -1
	 * or "". A value is null only if a setter stored null.
	 */
	public int getIsPrivacyPolicyUpdate() {
		return isPrivacyPolicyUpdate;
	}

	public void setIsPrivacyPolicyUpdate(int isPrivacyPolicyUpdate) {
		this.isPrivacyPolicyUpdate = isPrivacyPolicyUpdate;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public int getIsEulaUpdate() {
		return isEulaUpdate;
	}

	public void setIsEulaUpdate(int isEulaUpdate) {
		this.isEulaUpdate = isEulaUpdate;
	}

	public String getEulaUrl() {
		return eulaUrl;
	}

	public void setEulaUrl(String eulaUrl) {
		this.eulaUrl = eulaUrl;
	}

	public int getApprove() {
		return approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}
	
	/**
	 * These accessors read and write the liscence field despite the different spelling of their
	 * names.
	 */
	public int getLicense() {
		return liscence;
	}

	public void setLicense(int liscence) {
		this.liscence = liscence;
	}

	public String getPrivacyVersion() {
		return privacyVersion;
	}

	public void setPrivacyVersion(String privacyVersion) {
		this.privacyVersion = privacyVersion;
	}

	public String getEulaVersion() {
		return eulaVersion;
	}

	public void setEulaVersion(String eulaVersion) {
		this.eulaVersion = eulaVersion;
	}

	/**
	 * This pair is backed by is_privacypolicy_update, which is a separate field from the one
	 * behind getIsPrivacyPolicyUpdate. Setting either field leaves the other unchanged.
	 */
	public int getPrivacyPolicyUpdate() {
		return is_privacypolicy_update;
	}

	public void setPrivacyPolicyUpdate(int is_privacypolicy_update) {
		this.is_privacypolicy_update = is_privacypolicy_update;
	}
}
