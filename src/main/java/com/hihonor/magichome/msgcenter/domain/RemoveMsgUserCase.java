package com.hihonor.magichome.msgcenter.domain;

import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter_api.bean.RemoveMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;

import java.util.List;

/**
 * Removes messages from the cloud. Each call blocks until the server answers and throws
 * ResponseException when it reports an error, so callers run it off the main thread.
 */
public class RemoveMsgUserCase {

	public final MsgRepository repository;

	public RemoveMsgUserCase() {
		this.repository = MsgRepository.getInstance();
	}

	/**
	 * Removes the device or system messages with the given ids.
	 */
	public void setMsgIds(List<String> msgIds) {
		ResponseEntity<RemoveMsgResp> resp = repository.removeMsg(null, null, msgIds).blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

	/**
	 * Removes the scene execution logs with the given ids.
	 */
	public void removeMsgs(List<String> sceneLogIds) {
		ResponseEntity<String> resp = repository.deleteSceneLogs(sceneLogIds).blockingGet();
		ResponseException.checkResponseEntity(resp);
	}

}
