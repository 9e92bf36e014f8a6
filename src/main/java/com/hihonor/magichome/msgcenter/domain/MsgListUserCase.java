/*
 * Turns repository responses into display models for three message lists: device messages grouped
 * by day, scene execution logs grouped by the server's date string, and a flat system list. Each
 * query blocks on blockingGet and passes the response to ResponseException.checkResponseEntity. It
 * then feeds every item through an add method that fills a LinkedHashMap keyed by date, so the
 * groups keep the order in which their first item arrives. Scene text is built from string
 * resources read through the context from Server.appInfo. System messages whose notifyId marks
 * parent control have their content swapped for text converted by the family space service.
 */
package com.hihonor.magichome.msgcenter.domain;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceMsgComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneMsgComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSystemMsg;
import com.hihonor.magichome.msgcenter.domain.bean.UserSystemMsgComponent;
import com.hihonor.magichome.msgcenter.helper.SceneFailedCode;
import com.hihonor.magichome.msgcenter.utils.DevMassageUtils;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SceneLogListResp;
import com.hihonor.magichome.msgcenter_api.bean.SceneLogListResp.LList.SceneLogList;
import com.hihonor.magichome.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息列表展示业务
 *
 */
public class MsgListUserCase {

	private static final String TAG = "MsgListUserCase";
	public final MsgRepository repository;

	public MsgListUserCase() {
		this.repository = MsgRepository.getInstance();
	}

	//region 设备消息列表

	/**
	 * 查询设备消息列表
	 *
	 * @param pageNum 页码
	 * @param devId   null，查询所有方法
	 */
	public UserDeviceMsgComponent queryDeviceMsgs(int pageNum, String devId) {
		ResponseEntity<List<MsgItemResp>> resp = repository.getMsgList(null, pageNum, devId)
				.blockingGet();
		ResponseException.checkResponseEntity(resp);

		UserDeviceMsgComponent deviceMsgComponent = new UserDeviceMsgComponent();
		deviceMsgComponent.msgsByDate = new LinkedHashMap<>();

		// A null data list gives a component with an empty map, not an error.
		if (resp.data != null) {
			resp.data.forEach(itemResp -> addDeviceMsg(deviceMsgComponent, itemResp));
		}

		return deviceMsgComponent;
	}

	/**
	 * 从原始消息生成 UX 消息
	 */
	public final void addDeviceMsg(UserDeviceMsgComponent deviceMsgComponent, MsgItemResp itemResp) {

		// Messages are bucketed by the local calendar day of their timestamp. A day's list is
		// created with its first message, so the get call below always finds a list.
		String dateStr = formatDate(itemResp.time);
		if (!deviceMsgComponent.msgsByDate.containsKey(dateStr)) {
			deviceMsgComponent.msgsByDate.put(dateStr, new ArrayList<>());
		}

		UserDeviceMsg deviceMsg = new UserDeviceMsg();

		deviceMsg.msgModel = itemResp.msgContent;

		// The text comes from DevMassageUtils.resolveMsgDesc, which receives the CN, EN and plain
		// display strings together with the raw content model.
		deviceMsg.content = DevMassageUtils.resolveMsgDesc(itemResp.msgDisplayCN, itemResp.msgDisplayEN, itemResp.msgDisplay,
				deviceMsg.msgModel);

		deviceMsg.msgId = itemResp.msgId;
		deviceMsg.timestamp = itemResp.time;
		deviceMsg.devId = itemResp.devId;

		deviceMsgComponent.msgsByDate.get(dateStr).add(deviceMsg);
	}

	//endregion

	//region 场景消息列表
	/**
	 * 查询场景执行日志列表
	 *
	 * @param pageNum 页码
	 * @param deviceId
	 */
	public UserSceneMsgComponent querySceneMsgs(String sceneId, String deviceId, int pageNum) {
		ResponseEntity<SceneLogListResp> resp = repository.getSceneLogList(sceneId, deviceId, pageNum)
				.blockingGet();
		ResponseException.checkResponseEntity(resp);

		UserSceneMsgComponent sceneMsgComponent = new UserSceneMsgComponent();
		sceneMsgComponent.msgsByDate = new LinkedHashMap<>();

		// Each LList carries one date and the logs for it. Dates are added in response order.
		resp.data.list.forEach(sceneLogList -> addSceneLogDate(sceneMsgComponent, sceneLogList));

		return sceneMsgComponent;
	}

	/**
	 * 添加日期
	 */
	public final void addSceneLogDate(UserSceneMsgComponent sceneMsgComponent, SceneLogListResp.LList sceneLogList) {
		// When a later LList repeats a date, the existing list is reused, so its logs are appended
		// rather than replaced.
		if (!sceneMsgComponent.msgsByDate.containsKey(sceneLogList.sceneLogDate)) {
			sceneMsgComponent.msgsByDate.put(sceneLogList.sceneLogDate, new ArrayList<>());
		}

		sceneLogList.sceneLogList.forEach(it -> {
			addSceneLog(sceneMsgComponent, sceneLogList, it);
		});
	}

	/**
	 * 添加日志
	 */
	public final void addSceneLog(UserSceneMsgComponent sceneMsgComponent, SceneLogListResp.LList sceneLogList,
							 SceneLogList it) {
		UserSceneMsg userCell = new UserSceneMsg();

		userCell.sceneId = it.sceneId;
		userCell.tagId = it.sceneLogId;
		userCell.title = it.sceneName;
		userCell.alternateTitle = it.displayName;
		userCell.titleType = it.subSceneOrder;

		String triggerEventDesc;
		userCell.sceneTriggerType = it.sceneTriggerType;
		userCell.sceneIsExist = it.sceneIsExist;
		userCell.subBusinessType = it.subBusinessType;

		// Example: time "08:00", trigger type "no_detected" and result 1 give "08:00 " + the
		// manual text + " - " + the success text.
		triggerEventDesc = formatSceneTrigger(it.sceneTriggerTime, userCell.sceneTriggerType, it.sceneExecResult);
		userCell.summary = triggerEventDesc;

		// Per-action lines are built only when actions exist and the scene result is not 1.
		// Otherwise actionLogs is left unset here.
		if (it.actionExecLogList != null && !it.actionExecLogList.isEmpty()) {
			// 成功不显示子动作
			if (it.sceneExecResult != 1) {
				userCell.actionLogs = buildActionExecLogs(it.actionExecLogList);
			}
		}

		// Relies on addSceneLogDate having created the list for this date before any log is added.
		sceneMsgComponent.msgsByDate.get(sceneLogList.sceneLogDate)
				.add(userCell);
	}

	/**
	 * 构建日志列表
	 */
	public List<Pair<String, String>> buildActionExecLogs(
			List<SceneLogList.ActionExecLogList> sceneActionExecLogList) {
		int sizeList = sceneActionExecLogList.size();
		List<Pair<String, String>> actionLogDescList = new ArrayList<>();
		// Strings are resolved in the locale of the application context, so the returned text is
		// ready for display.
		Context context = Server.appInfo.get().getContext();

		for (int i = 0; i < sizeList; i++) {
			SceneLogList.ActionExecLogList sceneActionExecLogList1 =
					sceneActionExecLogList.get(i);

			String desc = describeActionExecLog(sceneActionExecLogList1);

			// result
			int actionExecResult = sceneActionExecLogList1.actionExecResult;
			StringBuilder reason = new StringBuilder();
			// Action result codes: 1 is success; 0 is failure, or the unable_execute text for
			// failedCode 310006 or 700014; 2 is in progress; 3 is the scene_execution_not text;
			// any other value is failure.
			switch (actionExecResult) {
				case 1:
					reason.append(context.getString(R.string.execution_succeed));

					break;
				case 0:
					// 场景不可用,添加原因
					if ("310006".equals(sceneActionExecLogList1.failedCode) ||
							"700014".equals(sceneActionExecLogList1.failedCode)) {
						reason.append(context.getString(R.string.unable_execute));
					} else {
						reason.append(context.getString(R.string.execution_failed));

					}

					break;
				case 2:
					reason.append(context.getString(R.string.in_process));

					break;
				case 3:
					reason.append(context.getString(R.string.scene_execution_not));

					break;
				default:
					reason.append(context.getString(R.string.execution_failed));
					break;
			}

			// A result other than success gets " - " plus the reason text that SceneFailedCode
			// maps its failedCode to. A success shows no code, and a null code adds nothing.
			if (actionExecResult != 1) {
				if (sceneActionExecLogList1.failedCode != null) {
					reason.append(" - ");
					reason.append(context.getString(
							SceneFailedCode.getInstance().getReasonRes(sceneActionExecLogList1.failedCode)));
				}
			}

			// Pair.first is the action description and Pair.second is the status line. There is
			// one pair per action, in input order.
			Pair<String, String> ofDesc = Pair.create(desc, reason.toString());
			actionLogDescList.add(ofDesc);
		}

		return actionLogDescList;
	}

	/**
	 * 触发描述：触发时间 + 手动/自动 + 执行结果
	 */
	public String formatSceneTrigger(String sceneTriggerTime, String sceneTriggerType, int sceneExecResult) {

		// The trigger type counts as manual only for the exact value "no_detected"; any other
		// value is shown as automatic. Hyphens in either resource text are removed before it is
		// appended.
		Resources res = Server.appInfo.get().getContext().getResources();
		StringBuilder triggerDesc = new StringBuilder();

		// time
		triggerDesc.append(sceneTriggerTime).append(" ");

		// trigger type
		if (sceneTriggerType.equals("no_detected")) {
			// 手动执行
			triggerDesc.append(res.getString(R.string.manual)
					.replace("-", ""));
		} else {
			// 自动执行
			triggerDesc.append(res.getString(R.string.auto)
					.replace("-", ""));
		}

		// Scene result codes differ from the action codes: 1 is success, 0 failure, 3 in progress,
		// 2 partial success and 4 terminated. An unknown code appends nothing, so the text ends in
		// " - ".
		triggerDesc.append(" - ");
		// result
		switch (sceneExecResult) {
			case 1:
				triggerDesc.append(res.getString(R.string.execution_succeed));

				break;
			case 0:
				triggerDesc.append(res.getString(R.string.execution_failed));
				break;
			case 3:
				triggerDesc.append(res.getString(R.string.in_process));
				break;
			case 2:
				triggerDesc.append(res.getString(R.string.partially_execution_succeed));
				break;
			case 4:
				triggerDesc.append(res.getString(R.string.terminated));
				break;
			default:
				break;
		}

		return triggerDesc.toString();
	}

	/**
	 * 连锁动作描述
	 */
	public final String describeActionExecLog(SceneLogList.ActionExecLogList sceneActionExecLogList) {
		Context context = Server.appInfo.get().getContext();
		String desc;

		StringBuilder sb = new StringBuilder();
		// Example: delayTime 3725 gives hour 1, minute 3725 % 3600 / 60 = 2 and second 5, so the
		// prefix reads 1 + hour text, 2 + minute text, 5 + second text, then the later text. Zero
		// parts are skipped, and a delayTime of 0 or less adds no prefix.
		if (sceneActionExecLogList.delayTime > 0) {
			int hour = sceneActionExecLogList.delayTime / 3600;
			int minute = sceneActionExecLogList.delayTime % 3600 / 60;
			int second = sceneActionExecLogList.delayTime % 60;
			if (hour > 0) {
				sb.append(hour);
				sb.append(context.getString(R.string.hour));
			}
			if (minute > 0) {
				sb.append(minute);
				sb.append(context.getString(R.string.minute));
			}
			if (second > 0) {
				sb.append(second);
				sb.append(context.getString(R.string.second));
			}

			sb.append(context.getString(R.string.later));
		}

		// actionType "1" appends the execute text and innerSceneName. "2" picks one of two
		// prefixes by innerSceneStatus (0 selects the first) and then appends innerSceneName. "3"
		// puts a send-message prefix before message, and any other type shows message alone. A
		// null message becomes empty text.
		switch (sceneActionExecLogList.actionType) {
			case "1":
				sb.append(context.getString(R.string.execute));
				sb.append(" ");
				sb.append(sceneActionExecLogList.innerSceneName);

				break;
			case "2":
				sb.append(sceneActionExecLogList.innerSceneStatus == 0 ?
						context.getString(R.string.adddevice_enable_BT) :
						context.getString(R.string.device_card_switch_off));
				sb.append(sceneActionExecLogList.innerSceneName);

				break;
			case "3":
				sb.append(context.getString(R.string.scene_add_action_system_send_msg));
				desc = sceneActionExecLogList.message;
				sb.append(desc != null ? desc : "");

				break;
			default:
				desc = sceneActionExecLogList.message;
				sb.append(desc != null ? desc : "");

				break;
		}

		return sb.toString();
	}
	//endregion

	//region 系统消息列表


	public final Map<String, String> buildParentHelperMsgMap(ResponseEntity<List<MsgItemResp>> resp) {
		LogUtil.info(TAG, "getParentHelperPreHandleData switch data begin");
		// Collects msgId to content for parent-control messages only. A repeated msgId keeps the
		// last content. Map::putAll merges partial maps only when the stream runs in parallel.
		Map<String, String> parentHelperMsg =
				resp.data.stream()
						.filter(it -> isParentControlMsg(it))
						.collect(HashMap::new, (m, v) -> putMsgContent(m, v), Map::putAll);

		Map<String, String> parentHelperMsgMap;
		IFamilySpaceService familyService = IFamilySpaceService.get();
		// Without the family space service, no conversion happens and the converted map stays
		// empty.
		if (familyService != null) {
			LogUtil.info(TAG, "getParentHelperPreHandleData switch data ongoing");
			parentHelperMsgMap =
					familyService.getParentHelperService()
							.convertMsgData(parentHelperMsg);
		} else {
			parentHelperMsgMap = new HashMap<>();
		}

		Map<String, String> resultParentMsgMap = new HashMap<>();
		// The result has exactly the parent-control msgIds as keys, each holding the converted
		// map's value for that id.
		parentHelperMsg.forEach((k, v) -> copyConvertedValue(resultParentMsgMap,
				parentHelperMsgMap, k, v));
		return resultParentMsgMap;
	}

	/**
	 * 系统消息列表，部分系统消息需要特殊处理
	 * */
	public UserSystemMsgComponent querySystemMsgs(int pageNum) {

		// Requests category "2" with no device filter. The flat list keeps the server's order.
		ResponseEntity<List<MsgItemResp>> resp = repository.getMsgList("2", pageNum, null).blockingGet();
		ResponseException.checkResponseEntity(resp);

		UserSystemMsgComponent container = new UserSystemMsgComponent();
		container.msgs = new ArrayList<>();

		LogUtil.info(TAG,"SystemMsgList translating resultParentMsgMap");

		// 需要对儿童空间消息进行转换
		if (resp.data != null) {
			// Conversion runs once per page, before any item is copied, so addSystemMsg can look
			// up each id.
			Map<String, String> resultParentMsgMap = buildParentHelperMsgMap(resp);
			LogUtil.info(TAG,"SystemMsgList resultParentMsgMap data size: " + resp.data.size());
			resp.data.forEach((itemResp) -> addSystemMsg(resultParentMsgMap, container, itemResp));
		}

		return container;
	}

	//endregion

	// region 逻辑方法
	/**
	 * 格式化日期
	 */
	public final String formatDate(long utc) {
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared between
		// threads. The long is read as epoch milliseconds and formatted in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(utc);
	}

	public static boolean isParentControlMsg(MsgItemResp it) {
		return TextUtils.equals(it.notifyId, "PARENT_CONTROL_INFO");
	}

	public static void copyConvertedValue(Map<String, String> resultParentMsgMap,
										   Map<String, String> parentHelperMsgMap, String k,
										   String v) {
		resultParentMsgMap.put(k, parentHelperMsgMap.get(k));
	}

	public static void putMsgContent(Map<String, String> m, MsgItemResp it) {
		m.put(it.msgId, it.msgContent.content);
	}

	public static void addSystemMsg(Map<String, String> resultParentMsgMap,
									 UserSystemMsgComponent container,
									 MsgItemResp itemResp) {

		// Overwrites the content on the response's own msgContent object. msgModel then references
		// that same object, so the change is visible through both.
		if (resultParentMsgMap.containsKey(itemResp.msgId)) {
			// 儿童空间
			itemResp.msgContent.content = resultParentMsgMap.get(itemResp.msgId);
		}

		UserSystemMsg userMsg = new UserSystemMsg();

		userMsg.msgModel = itemResp.msgContent;
		userMsg.msgId = itemResp.msgId;
		userMsg.notifyId = itemResp.notifyId;
		userMsg.operateStatus = itemResp.operateStatus;
		userMsg.timestamp = itemResp.time;

		container.msgs.add(userMsg);
	}

	//endregion

}
