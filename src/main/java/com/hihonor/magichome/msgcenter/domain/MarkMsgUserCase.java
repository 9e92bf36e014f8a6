/*
 * Marks messages as read through the repository: for all categories, for one device, for scenes,
 * or for the "2" category. The synchronous methods block on blockingGet and pass the response to
 * ResponseException.checkResponseEntity. markMsgRead and markSystemMsgRead instead return the
 * Single unsubscribed, so subscription and error handling are left to the caller.
 */
package com.hihonor.magichome.msgcenter.domain;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgReq;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;

import io.reactivex.rxjava3.core.Single;

public class MarkMsgUserCase {

	public final MsgRepository repository;

	public MarkMsgUserCase() {
		this.repository = MsgRepository.getInstance();
	}

	public void markAllMsgRead() {
		ResponseEntity<MarkMsgResp> resp = repository.markCategory(null, null).blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

	public Single<ResponseEntity<MarkMsgResp>> markMsgRead(MarkMsgReq data) {
		return repository.markMsg(data);
	}

	public void markDeviceMsgRead(String devId) {
		// A null or empty devId fails with ResponseException before any request is made.
		if (TextUtils.isEmpty(devId)) {
			throw new ResponseException("devId is null");
		}

		ResponseEntity<MarkMsgResp> resp = repository.markCategory("1", devId)
				.blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

	public void markSceneMsgRead() {
		ResponseEntity<MarkMsgResp> resp = repository.markCategory("scene", null)
				.blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

	public Single<ResponseEntity<MarkMsgResp>> markSystemMsgRead() {
		return repository.markCategory("2", null);
	}

	public void markSystemMsgReadSync() {
		ResponseEntity<MarkMsgResp> resp = repository.markCategory("2", null)
				.blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

}
