/*
 * Describes each system event a scene condition can start from (WLAN, Bluetooth, hotspot, screen,
 * battery, sound modes, calls, alarms, NFC and app use) and turns it into a
 * SystemCapabilityItemInfo for the condition UI. Each outer constant holds a label resource, a UI
 * type, and either one DialogBuilderListMapper or a grid of nested constants. mapping() copies
 * these values into the info, asks the mapper for its ordered list of DialogBuilder pieces, and
 * recurses into any nested constants. The nested enums are those mappers, and each call builds a
 * new list of text outputs and inputs in the order the dialog shows them. Prefix builders put the
 * text before the input, suffix builders put it after, and radio builders also preselect one entry
 * of a single-choice input.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.core.util.Supplier;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemUiType;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.domain.entity.DialogBuilderListMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.common.EmptySingleDialogInput;
import com.hihonor.magichome.scene.infrastructure.repo.common.TextDialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.common.ValueRange;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@Keep
public enum EventCapabilityItemType implements ISystemCapabilityItemMapper {
	/**
	 * 指定的wlan连接
	 */
	ConnectedWlan(
			R.string.scene_new_condition_system_wlan_designate_connect, "",
			"more",
			PrefixSingleDialogBuilder.WlanConnect
	),
	/**
	 * 指定的wlan断开
	 */
	DisconnectWlan(
			R.string.scene_new_condition_system_wlan_designate_disconnect, "",
			"more",
			PrefixSingleDialogBuilder.WlanDisconnect
	),
	/**
	 * 开启wlan
	 */
	EnableWlan(
			"WLANSwitch",
			R.string.scene_new_condition_system_wlan_turn_on, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.WLANSwitch, 0)
	),
	/**
	 * 关闭wlan
	 */
	DisableWlan(
			"WLANSwitch",
			R.string.scene_new_condition_system_wlan_turn_off, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.WLANSwitch, 1)
	),
	/**
	 * 开启蓝牙
	 */
	EnableBluetooth(
			"BluetoothSwitch",
			R.string.scene_new_condition_system_bluetooth_open, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.BluetoothSwitch, 0)
	),
	/**
	 * 关闭蓝牙
	 */
	DisableBluetooth(
			"BluetoothSwitch",
			R.string.scene_new_condition_system_bluetooth_close, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.BluetoothSwitch, 1)
	),
	/**
	 * 指定的蓝牙连接
	 */
	ConnectedBluetoothDevice(
			"BluetoothConnected",
			R.string.scene_new_condition_system_bluetooth_designate_connect, "",
			"more",
			PrefixSingleDialogBuilder.BluetoothConnect
	),
	/**
	 * 指定的蓝牙断开连接
	 */
	DisconnectedBluetoothDevice(
			"BluetoothDisconnected",
			R.string.scene_new_condition_system_bluetooth_designate_disconnect, "",
			"more",
			PrefixSingleDialogBuilder.BluetoothDisConnect
	),
	/**
	 * 个人热点状态
	 */
	HotspotPersonalSubSwitch(
			R.string.scene_new_condition_system_hotspot_personal_state, "",
			"more",
			SuffixSingleDialogBuilder.HotspotPersonalSubSwitch
	),
	/**
	 * 个人热点
	 */
	HotspotPersonalSubOther(
			R.string.scene_new_condition_system_hotspot_personal_connect, "",
			"radio", TextDialogBuilder.HotspotPersonalOther
	),
	/**
	 * 移动网络
	 */
	Mobile(
			R.string.scene_new_condition_system_mobile, "",
			"more",
			SuffixSingleDialogBuilder.MobileNetworkSwitch
	),
	/**
	 * 个人热点
	 */
	HotspotPersonal(
			R.string.scene_new_condition_system_hotspot_personal, "",
			"multiStep",
			new EventCapabilityItemType[][]{{HotspotPersonalSubSwitch}, {HotspotPersonalSubOther}}
	),
	/**
	 * 飞行模式
	 */
	Airplane(
			R.string.scene_new_condition_system_airplane_mode, "",
			"more",
			SuffixSingleDialogBuilder.AirplaneSwitch
	),
	/**
	 * 屏幕状态
	 */
	BrightnessStatus(
			R.string.scene_new_condition_system_screen_state, "",
			"more",
			SuffixSingleDialogBuilder.BrightnessStatueSwitch
	),
	/**
	 * 护眼模式
	 */
	BrightnessEyes(
			R.string.scene_new_condition_system_screen_eyes, "",
			"more",
			SuffixSingleDialogBuilder.BrightnessEyesSwitch
	),
	/**
	 * 屏幕旋转
	 */
	BrightnessRotation(
			R.string.scene_new_condition_system_screen_rotation, "",
			"more",
			SuffixSingleDialogBuilder.BrightnessRotationSwitch
	),
	/**
	 * 接上充电器
	 */
	BatteryBeginCharge(
			"BatteryBeginCharge",
			R.string.scene_new_condition_system_charg_open, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.BatteryChargeStatus, 0)
	),
	/**
	 * 断开充电器
	 */
	BatteryEndCharge(
			"BatteryEndCharge",
			R.string.scene_new_condition_system_charg_close, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.BatteryChargeStatus, 1)
	),
	/**
	 * 充满电
	 */
	BatteryFullCharge(
			"BatteryFullCharge",
			R.string.scene_new_condition_system_charg_full, "",
			"radio", RadioDialogBuilder.createMapper(RadioDialogBuilder.BatteryChargeStatus, 2)
	),
	/**
	 * 电量高于
	 */
	BatteryChargeHigher(
			"OverSpecifiedValue",
			R.string.scene_new_condition_system_charg_higher, "",
			"more",
			PrefixSingleDialogBuilder.BatteryChargeHigher
	),
	/**
	 * 电量低于
	 */
	BatteryChargeLess(
			"BelowSpecifiedValue",
			R.string.scene_new_condition_system_charg_less, "",
			"more",
			PrefixSingleDialogBuilder.BatteryChargeLess
	),
	/**
	 * 勿扰模式切换
	 */
	ZenMode(
			R.string.scene_new_condition_system_sound_vibration_disturb_no, "",
			"more",
			SuffixSingleDialogBuilder.ZenModeSwitch
	),
	/**
	 * 静音模式切换
	 */
	SoundSilent(
			R.string.scene_new_condition_system_sound_vibration_silent, "",
			"more",
			SuffixSingleDialogBuilder.SoundSilentSwitch
	),
	/**
	 * 震动模式切换
	 */
	SoundVibration(
			R.string.scene_new_condition_system_sound_vibration_vibration, "",
			"more",
			SuffixSingleDialogBuilder.SoundVibrationSwitch
	),
	/**
	 * 来电响铃时
	 */
	CallRinging(
			R.string.scene_new_condition_system_call_here, "",
			"radio", TextDialogBuilder.CallRinging
	),
	/**
	 * 接听来电时
	 */
	CallAnswer(
			R.string.scene_new_condition_system_call_answer, "",
			"radio", TextDialogBuilder.CallAnswer
	),
	/**
	 * 挂断来电时
	 */
	CallIdle(
			R.string.scene_new_condition_system_call_hang_up, "",
			"radio", TextDialogBuilder.CallIdle
	),
	/**
	 * 拨打电话时
	 */
	CallDial(
			R.string.scene_new_condition_system_call_dial, "",
			"radio", TextDialogBuilder.CallDial
	),
	/**
	 * 关闭任意闹钟时
	 */
	CloseAlarmClock(
			R.string.scene_new_condition_system_close_any_alarm, "",
			"radio", TextDialogBuilder.CloseAlarmClock
	),
	/**
	 * nfc
	 */
	MoreConnectNfc(
			R.string.scene_new_condition_system_nfc, "",
			"more",
			SuffixSingleDialogBuilder.MoreConnectNfcSwitch
	),
	/**
	 * 在xx时 打开xx应用
	 */
	OpenApp(
			"OpenApp",
			R.string.scene_new_condition_system_app_open, "",
			"titleSubMore",
			AppSelectionDialogBuilder.OpenApp,
			R.string.scene_new_condition_system_app_specify_open
	),
	/**
	 * 在xx时 退出xx应用
	 */
	ExitApp(
			"ExitApp", R.string.exit_app, "",
			"titleSubMore",
			AppSelectionDialogBuilder.ExitApp,
			R.string.scene_new_condition_system_app_specify_bac
	),
	/**
	 * 应用使用超过时间
	 */
	AppSingleTimeLimit(
			"SingleUse", R.string.scene_new_condition_system_app_once_time_specify_use, "",
			"radio",
			AppUseTimeDialogBuilder.AppSingleTimeLimit
	),
	/**
	 * 应用累计使用超过时间
	 */
	AppTotalTimeLimit(
			"CumulativeUse", R.string.scene_new_condition_system_app_accumulated_today_specify_use, "",
			"radio",
			AppUseTimeDialogBuilder.AppTotalTimeLimit
	);

	/**
	 * The main label shown for the item. mapping() also resolves it to text for its log line, so
	 * it must be a valid string resource.
	 */
	@StringRes
	private final int label;
	/**
	 * Copied unchanged into the info; every constant here passes an empty string.
	 */
	private final String title;
	/**
	 * One of "more", "radio", "multiStep" or "titleSubMore"; the "multiStep" item uses itemTypes
	 * instead of a dialog mapper.
	 */
	@SystemCapabilityItemUiType
	private final String uiType;
	/**
	 * Null only for constants made with the itemTypes constructor; mapping() then sets no dialog
	 * builder list.
	 */
	private final DialogBuilderListMapper dialogBuilderListMapper;
	/**
	 * The outer array holds the steps and each inner array holds the choices within one step. Null
	 * unless the multi-step constructor is used.
	 */
	@Nullable
	private final EventCapabilityItemType[][] itemTypes;
	private final ICapabilityTipMapper tipMapper;
	/**
	 * An explicit type for getType(); when it is null or empty, getType() falls back to the
	 * constant name.
	 */
	private final String type;
	/**
	 * 0 when the constructor takes no secondary label; only OpenApp and ExitApp set one.
	 */
	@StringRes
	private final int labelSub;

	/**
	 * For a single-dialog item whose type is its constant name; itemTypes stays null and labelSub
	 * stays 0.
	 */
	EventCapabilityItemType(@StringRes int label, String title,
	                        @SystemCapabilityItemUiType String uiType, DialogBuilderListMapper dialogBuilderListMapper) {
		this.label = label;
		this.title = title;
		this.uiType = uiType;
		this.dialogBuilderListMapper = dialogBuilderListMapper;
		itemTypes = null;
		tipMapper = null;
		type = null;
		labelSub = 0;
	}

	/**
	 * For multi-step items; the dialog mapper stays null, so mapping() builds only the nested item
	 * lists.
	 */
	EventCapabilityItemType(@StringRes int label, String title,
	                        @SystemCapabilityItemUiType String uiType, @Nullable EventCapabilityItemType[][] itemTypes) {
		this.label = label;
		this.title = title;
		this.uiType = uiType;
		dialogBuilderListMapper = null;
		this.itemTypes = itemTypes;
		tipMapper = null;
		type = null;
		labelSub = 0;
	}

	/**
	 * Same as the first constructor, but with an explicit type so the reported type can differ
	 * from name().
	 */
	EventCapabilityItemType(String type, @StringRes int label, String title,
	                        @SystemCapabilityItemUiType String uiType, DialogBuilderListMapper dialogBuilderListMapper) {
		this.type = type;
		this.label = label;
		this.title = title;
		this.uiType = uiType;
		this.dialogBuilderListMapper = dialogBuilderListMapper;
		itemTypes = null;
		tipMapper = null;
		labelSub = 0;
	}

	/**
	 * Adds a secondary label; used by the app open and exit items, whose UI type is
	 * "titleSubMore".
	 */
	EventCapabilityItemType(String type, @StringRes int label, String title,
	                        @SystemCapabilityItemUiType String uiType, DialogBuilderListMapper dialogBuilderListMapper,
	                        @StringRes int labelSub) {
		this.type = type;
		this.label = label;
		this.title = title;
		this.uiType = uiType;
		this.dialogBuilderListMapper = dialogBuilderListMapper;
		itemTypes = null;
		tipMapper = null;
		this.labelSub = labelSub;
	}

	/**
	 * Returns the constant name even when getType() reports an explicit type.
	 */
	@Override
	public String getName() {
		return name();
	}

	/**
	 * For example, ConnectedBluetoothDevice reports "BluetoothConnected", while ConnectedWlan
	 * passes no type and reports "ConnectedWlan".
	 */
	@Override
	public String getType() {
		if (StringUtil.isNotEmpty(type)) {
			return type;
		} else {
			return this.name();
		}
	}

	/**
	 * Builds a new info object on every call and asks the mappers again each time, so nothing is
	 * cached between calls.
	 */
	@Override
	public SystemCapabilityItemInfo mapping() {
		SystemCapabilityItemInfo info = new SystemCapabilityItemInfo();
		info.setType(getType());
		// 获取标签
		info.setLabelResId(label);
		// 获取二级标签
		info.setLabelSubResId(labelSub);
		// 获取 title
		info.setTitle(title);
		info.setUiType(uiType);
		if (dialogBuilderListMapper != null) {
			// The log resolves label through LibContext's application context, so that context
			// must be ready before mapping() runs on any constant that has a dialog mapper.
			LogUtil.logInfo("BlueSwitch", "EventCapabilityItemType mapping getType()" + getType() + "\n" + ", label " + LibContext.getInstance().getAppInfo().getContext().getString(label) + " title " + title + " uiType" + uiType);
			info.setDialogBuilderList(dialogBuilderListMapper.mapping());
		}
		if (itemTypes != null && itemTypes.length > 0) {
			// Each step is mapped element by element with this same method, keeping the order of
			// steps and choices; HotspotPersonal becomes [[info of HotspotPersonalSubSwitch],
			// [info of HotspotPersonalSubOther]].
			List<List<SystemCapabilityItemInfo>> itemInfoList = Arrays.stream(itemTypes)
					.map(itemTypePool -> Arrays.stream(itemTypePool).map(EventCapabilityItemType::mapping).collect(Collectors.toList()))
					.collect(Collectors.toList());
			info.setItemInfoList(itemInfoList);
		}
		if (tipMapper != null) {
			info.setTip(tipMapper.mapping());
		}
		return info;
	}

	/**
	 * Builds dialogs of the form "prefix text, then input". mapping() returns two builders: at
	 * index 0 a text output holding prefixResId, and at index 1 the input from inputMapper.
	 * BatteryValueChange depends on the text builder being first.
	 */
	public enum PrefixSingleDialogBuilder implements DialogBuilderListMapper {
		/**
		 * 连接蓝牙设备前缀
		 */
		BluetoothConnect(R.string.scene_new_condition_system_bluetooth_connect_to, EmptySingleDialogInput.BluetoothConnect),
		/**
		 * 断开蓝牙设备前缀
		 */
		BluetoothDisConnect(R.string.scene_new_condition_system_bluetooth_disconnect_to, EmptySingleDialogInput.BluetoothConnect),

		/**
		 * 连接WLAN前缀
		 */
		WlanConnect(R.string.scene_new_condition_system_wlan_connect, EmptySingleDialogInput.WLANConnect),

		/**
		 * 断开WLAN前缀
		 */
		WlanDisconnect(R.string.scene_new_condition_system_wlan_disconnect, EmptySingleDialogInput.WLANConnect),

		/**
		 * 系统设置模式响铃模式
		 */
		RingerModel(
				R.string.scene_add_action_system_mode_sound_set,
				SingleChoiceInputType.RingerMode),

		/**
		 * 通知音量
		 */
		NotificationVolume(
				R.string.scene_effect_condition_mode_sys_volume_item_notify_set,
				ValueRange.Volume),
		/**
		 * 闹钟音量
		 */
		AlarmVolume(
				R.string.scene_effect_condition_mode_sys_volume_item_clock_set,
				ValueRange.Volume),
		/**
		 * 媒体音量
		 */
		MediaVolume(
				R.string.scene_effect_condition_mode_sys_volume_item_music_set,
				ValueRange.Volume),
		/**
		 * 通话音量
		 */
		TelephoneVolume(
				R.string.scene_effect_condition_mode_sys_volume_item_call_set,
				ValueRange.Volume),
		/**
		 * 语音助手音量
		 */
		SpeechVolume(
				SysUtil.isMagic80OrAbove() ? R.string.scene_effect_condition_mode_sys_volume_item_yoyo_set : R.string.scene_effect_condition_mode_sys_volume_item_smart_set,
				ValueRange.Volume),
		/**
		 * 电量高于
		 */
		BatteryChargeHigher(R.string.scene_new_condition_system_charg_h_str, ValueRange.Volume),
		/**
		 * 电量低于
		 */
		BatteryChargeLess(R.string.scene_new_condition_system_charg_l_str, ValueRange.Volume),
		/**
		 * SpeechVolume chooses its prefix with SysUtil.isMagic80OrAbove() once, when this enum is
		 * initialised; later calls to mapping() do not check it again.
		 */
		;
		@StringRes
		private final int prefixResId;
		/**
		 * The disconnect constants reuse the connect input mappers, and the battery constants
		 * reuse ValueRange.Volume, so only the prefix text tells these pairs apart.
		 */
		private final IDialogInputMapper inputMapper;

		PrefixSingleDialogBuilder(@StringRes int prefixResId, IDialogInputMapper inputMapper) {
			this.prefixResId = prefixResId;
			this.inputMapper = inputMapper;
		}

		@Override
		public List<DialogBuilder> mapping() {
			List<DialogBuilder> builderList = new ArrayList<>();
			DialogBuilder dialogOutputBuilder = new DialogBuilder();
			dialogOutputBuilder.setOutputInfo(DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build());
			builderList.add(dialogOutputBuilder);

			DialogBuilder dialogInputBuilder = new DialogBuilder();
			// The input is produced anew by inputMapper on each mapping() call.
			dialogInputBuilder.setInputInfo(inputMapper.mapping());
			builderList.add(dialogInputBuilder);
			return builderList;
		}
	}

	/**
	 * Builds dialogs of the form "input, then optional suffix text". The input builder is always
	 * first, and the suffix text builder follows only when a suffix resource is given.
	 */
	public enum SuffixSingleDialogBuilder implements DialogBuilderListMapper {
		// 移动网络
		MobileNetworkSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_mobile),
		// 个人热点
		HotspotPersonalSubSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_hotspot_personal),
		// 飞行模式
		AirplaneSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_airplane_mode),
		// nfc
		MoreConnectNfcSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_nfc),
		// 勿扰模式切换
		ZenModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_sound_vibration_disturb_no),
		// 静音模式切换
		SoundSilentSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_sound_vibration_silent),
		// 震动模式切换
		SoundVibrationSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_sound_vibration_vibration),
		// 屏幕状态
		BrightnessStatueSwitch(SingleChoiceInputType.SwitchScreenOperator, -1),
		// 护眼模式
		BrightnessEyesSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_screen_eyes),
		// 屏幕旋转
		BrightnessRotationSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_mode_rotation),
		;
		@StringRes
		private final int suffixResId;
		private final IDialogInputMapper inputMapper;

		/**
		 * The argument order is the input mapper first, then the resource, which is the reverse of
		 * the prefix enum's constructor.
		 */
		SuffixSingleDialogBuilder(IDialogInputMapper inputMapper, @StringRes int suffixResId) {
			this.inputMapper = inputMapper;
			this.suffixResId = suffixResId;
		}

		@Override
		public List<DialogBuilder> mapping() {
			List<DialogBuilder> builderList = new ArrayList<>();
			// 设置输入
			DialogBuilder dialogInputBuilder = new DialogBuilder();
			dialogInputBuilder.setInputInfo(inputMapper.mapping());
			builderList.add(dialogInputBuilder);
			// 设置输出
			if (suffixResId > 0) {
				// A suffix id of 0 or below means no text is added. BrightnessStatueSwitch passes
				// -1, so its list holds just the screen input, while every other constant yields
				// two builders.
				DialogBuilder dialogOutputBuilder = new DialogBuilder();
				dialogOutputBuilder.setOutputInfo(DialogOutputInfo.Builder.create().content(suffixResId).outputType("text").build());
				builderList.add(dialogOutputBuilder);
			}
			return builderList;
		}
	}

	/**
	 * Builds radio conditions where one entry of a single-choice input is already chosen, paired
	 * with a prefix text. It is not a mapper itself: createMapper binds a constant and an entry
	 * index into a DialogBuilderListMapper lambda.
	 */
	public enum RadioDialogBuilder {
		// WLAN开关
		WLANSwitch(R.string.adddevice_scanningTipPermissionWlan_CN, SingleChoiceInputType.SwitchOperator),
		// 蓝牙开关
		BluetoothSwitch(R.string.adddevice_scanningTipPermissionBT2, SingleChoiceInputType.SwitchOperator),
		// 接上充电器、断开充电器、充满电
		BatteryChargeStatus(R.string.scene_new_condition_system_battery, SingleChoiceInputType.BatteryChargMode),
		;
		@StringRes
		private final int prefixResId;
		private final IDialogInputMapper inputMapper;

		RadioDialogBuilder(@StringRes int prefixResId, IDialogInputMapper inputMapper) {
			this.inputMapper = inputMapper;
			this.prefixResId = prefixResId;
		}

		/**
		 * For example, BatteryFullCharge uses createMapper(BatteryChargeStatus, 2), whose list is
		 * the prefix text followed by the input with entry 2 preselected.
		 */
		public static DialogBuilderListMapper createMapper(RadioDialogBuilder radioDialogBuilder, int entryIndex) {
			return radioDialogBuilder.get(entryIndex);
		}

		private DialogBuilderListMapper get(int entryIndex) {
			// entryIndex is captured by the lambda, and every call to the returned mapper rebuilds
			// the input and the list.
			return () -> {
				List<DialogBuilder> builderList = new ArrayList<>();
				DialogInputInfo dialogInputInfo = this.inputMapper.mapping();
				// Only BatteryChargeStatus adds an "otherParam" property holding its own name to
				// the input parameters. This happens before getDialogBuilder runs, so the input
				// kept in the selection builder carries the property.
				if (TextUtils.equals(name(), BatteryChargeStatus.name())) {
					dialogInputInfo.getParam().addProperty("otherParam", name());
				}

				// This builder carries both the input and the preselected output. The builder
				// created next holds only the prefix text.
				DialogBuilder dialogOutputBuilder = getDialogBuilder(dialogInputInfo, entryIndex);
				// 输出框
				DialogBuilder dialogInputBuilder = new DialogBuilder();
				dialogInputBuilder.setOutputInfo(DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build());
				builderList.add(dialogOutputBuilder);

				// 充电状态的前缀放在最前面
				if (TextUtils.equals(name(), BatteryChargeStatus.name())) {
					// For BatteryChargeStatus the list is [prefix text, selection]. For WLANSwitch
					// and BluetoothSwitch it is [selection, prefix text].
					builderList.add(0, dialogInputBuilder);
				} else {
					builderList.add(dialogInputBuilder);
				}
				return builderList;
			};
		}

		/**
		 * Parses the input parameters into SingleChoiceInputInfo and returns a builder whose
		 * output is the chosen entry: its content as display text, plus a JSON object mapping the
		 * input key to the entry value. If parsing yields null, an empty builder with neither
		 * input nor output is returned.
		 */
		@NonNull
		private static DialogBuilder getDialogBuilder(DialogInputInfo dialogInputInfo, int entryIndex) {
			SingleChoiceInputInfo inputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
			if (inputInfo == null) {
				return new DialogBuilder();
			}
			// entryIndex must be a valid position in the parsed entry list. The callers here use 0
			// and 1 for the switches and 0 to 2 for the charge states.
			SingleChoiceInputInfo.Entry entry = inputInfo.getEntryList().get(entryIndex);
			JsonObject dialogOutputInfoJson = new JsonObject();
			// The output JSON holds exactly one property, the input key set to the entry value,
			// for example {key: value of entry 1} for DisableWlan.
			dialogOutputInfoJson.addProperty(inputInfo.getKey(), entry.getValue());
			DialogOutputInfo dialogOutputInfo = DialogOutputInfo.Builder.create()
					.content(entry.getContent())
					.outputType("editText")
					.output(dialogOutputInfoJson)
					.build();
			DialogBuilder dialogOutputBuilder = new DialogBuilder();
			dialogOutputBuilder.setInputInfo(dialogInputInfo);
			dialogOutputBuilder.setOutputInfo(dialogOutputInfo);
			return dialogOutputBuilder;
		}
	}

	/**
	 * Builds a prefix text followed by an input of type "appSelection_all" with no preset output.
	 * OpenApp and ExitApp differ only in the prefix.
	 */
	public enum AppSelectionDialogBuilder implements DialogBuilderListMapper {
		OpenApp(R.string.scene_new_condition_system_app_open_sub),
		ExitApp(R.string.scene_new_condition_system_app_exit_sub);

		@StringRes
		private final int prefixResId;

		AppSelectionDialogBuilder(@StringRes int prefixResId) {
			this.prefixResId = prefixResId;
		}

		@SuppressLint({})
		@Override
		public List<DialogBuilder> mapping() {
			List<DialogBuilder> builderList = new ArrayList<>();
			DialogBuilder dialogOutputBuilder = new DialogBuilder();
			dialogOutputBuilder.setOutputInfo(DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build());
			builderList.add(dialogOutputBuilder);

			DialogBuilder dataTypeBuilder = new DialogBuilder();
			DialogInputInfo mapping = new DialogInputInfo();
			mapping.setInputType("appSelection_all");
			dataTypeBuilder.setInputInfo(mapping);
			builderList.add(dataTypeBuilder);
			return builderList;
		}
	}

	/**
	 * Builds the app-use-time condition as four pieces in a fixed order: prefix text, app picker,
	 * connecting text, then the time input.
	 */
	public enum AppUseTimeDialogBuilder implements DialogBuilderListMapper {
		AppSingleTimeLimit(R.string.scene_new_condition_system_app_accumulated_once_time_tip),
		AppTotalTimeLimit(R.string.scene_new_condition_system_app_accumulated_today_time_tip);

		@StringRes
		private final int prefixResId;

		AppUseTimeDialogBuilder(@StringRes int prefix) {
			this.prefixResId = prefix;
		}

		/**
		 * Both suppliers are called at once. A supplier may return null, as the connecting text
		 * below does, which gives that builder a null input.
		 */
		private DialogBuilder createDialogBuilder(@NonNull Supplier<DialogInputInfo> dapInput,
		                                          @NonNull Supplier<DialogOutputInfo> dapOutput) {
			DialogBuilder dialogBuilder = new DialogBuilder();
			dialogBuilder.setInputInfo(dapInput.get());
			dialogBuilder.setOutputInfo(dapOutput.get());
			return dialogBuilder;
		}

		@Override
		public List<DialogBuilder> mapping() {
			List<DialogBuilder> builderList = new ArrayList<>();
			// 输出框
			DialogBuilder dialogOutputBuilder = new DialogBuilder();
			dialogOutputBuilder.setOutputInfo(DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build());
			builderList.add(dialogOutputBuilder);

			// app 选择框
			DialogBuilder dialogAppInputBuilder = new DialogBuilder();
			DialogInputInfo appSelectInputInfo = DialogInputInfo.Builder.create().inputType("appSelection").build();
			dialogAppInputBuilder.setInputInfo(appSelectInputInfo);
			// The app picker starts with placeholder content of type "editText" and flag 2, and
			// carries no output JSON until an app is chosen.
			DialogOutputInfo dialogOutputInfo = DialogOutputInfo.Builder.create()
					.content(R.string.scene_new_condition_time_app_designate)
					.flag(2)
					.outputType("editText")
					.build();
			dialogAppInputBuilder.setOutputInfo(dialogOutputInfo);
			builderList.add(dialogAppInputBuilder);

			builderList.add(createDialogBuilder(
					() -> null, () -> DialogOutputInfo.Builder.create()
							.outputType("text")
							.content(R.string.app_use_time_to)
							.build()));

			// The default is 30 minutes. The text formats 30 into the minute resource, and the
			// same bean serialised to JSON becomes the output, so the shown text and the stored
			// value agree; changing the default here changes both.
			AppUseTimeBean appUseTimeBean = new AppUseTimeBean();
			appUseTimeBean.setMinutes(30);
			builderList.add(createDialogBuilder(
					() -> DialogInputInfo.Builder.create()
							.inputType("app_use_time")
							.build(),
					() -> DialogOutputInfo.Builder.create()
							.content(LibContext.getInstance().getAppInfo().getContext()
									.getString(R.string.scene_new_condition_system_app_minute_use, appUseTimeBean.getMinutes()))
							.output(GsonUtil.objectToJsonObject(appUseTimeBean))
							.outputType("editText")
							.flag(0)
							.build()));
			return builderList;
		}
	}

	/**
	 * Variant of the battery-threshold prefix dialogs in which the first builder also carries an
	 * ElectricityRange single-choice input with one entry preset. mapping() takes the delegate's
	 * list and changes builder 0 in place. That builder is the prefix text, so its output info
	 * exists for getOutputInfo() to return.
	 */
	public enum BatteryValueChange implements DialogBuilderListMapper {
		BatteryChargeHigher(PrefixSingleDialogBuilder.BatteryChargeHigher, 0),
		BatteryChargeLess(PrefixSingleDialogBuilder.BatteryChargeLess, 1);

		private final DialogBuilderListMapper delegate;
		/**
		 * The position in the ElectricityRange entry array whose second element becomes the
		 * default output: 0 for higher and 1 for less.
		 */
		private final int index;

		BatteryValueChange(DialogBuilderListMapper mapper, int entryIndex) {
			this.delegate = mapper;
			this.index = entryIndex;
		}

		@Override
		public List<DialogBuilder> mapping() {
			List<DialogBuilder> dialogBuilders = delegate.mapping();
			DialogBuilder dialogBuilder = dialogBuilders.get(0);
			SingleChoiceInputType choiceInputType = SingleChoiceInputType.ElectricityRange;

			dialogBuilder.setInputInfo(choiceInputType.mapping());
			JsonObject defaultParams = new JsonObject();
			android.util.Pair<Integer, String>[] entries = choiceInputType.getEntryArray();
			// When index is in range, the key maps to that entry's string. For example, index 1
			// with two entries gives {key: entries[1].second}. When index is out of range, the
			// output stays an empty JSON object.
			if (entries.length > 0 && index < entries.length) {
				defaultParams.addProperty(choiceInputType.getKey(), entries[index].second);
			}
			// Replaces only the output JSON of the prefix text builder; its text content is kept.
			dialogBuilder.getOutputInfo().setOutput(defaultParams);
			dialogBuilder.setPriority(-1);
			return dialogBuilders;
		}
	}
}
