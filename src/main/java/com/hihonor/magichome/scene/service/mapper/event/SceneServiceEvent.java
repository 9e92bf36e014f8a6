/*
 * Lists system-switch scene events; each constant carries a pair of event type strings and reports
 * its own constant name as the view type.
 */
package com.hihonor.magichome.scene.service.mapper.event;

import com.hihonor.magichome.scene.service.mapper.common.ISceneServiceType;

import java.util.Arrays;

public enum SceneServiceEvent implements ISceneServiceType {

	WLANSwitch(new String[] {"OpenWlan", "CloseWlan"}),
	BluetoothSwitch(new String[] {"OpenBluetooth", "CloseBluetooth"}),
	ZenMode(new String[] {"OpenZenMode", "CloseZenMode"}),
	SoundSilent(new String[] {"OpenSoundSilent", "CloseSoundSilent"}),
	SoundVibration(new String[] {"OpenSoundVibration", "CloseSoundVibration"}),
	BrightnessStatus(new String[] {"UnlockScreen", "LockScreen"}),
	BrightnessEyes(new String[] {"OpenEyesProtectMode", "CloseEyesProtectMode"}),
	BrightnessRotation(new String[] {"OpenAutoRotate", "CloseAutoRotate"}),
	MoreConnectNfc(new String[] {"OpenNFC", "CloseNFC"}),
	Mobile(new String[] {"OpenMobileData", "CloseMobileData"}),
	HotspotPersonalSubSwitch(new String[] {"OpenApState", "CloseApState"}),
	Airplane(new String[] {"OpenAirplaneMode", "CloseAirplaneMode"});

	private final String[] types;

	private static final String[] EMPTY_ARRAY = new String[0];

	SceneServiceEvent(String[] types) {
		this.types = types;
	}

	@Override
	public String[] getTypes() {
		if (types != null) {
			// Returns a copy so callers cannot change the array held by the constant; an empty
			// array is returned when none was given.
			return Arrays.copyOf(types, types.length);
		}
		return EMPTY_ARRAY;
	}

	@Override
	public String getVoType() {
		// The view type is the constant's declared name, for example "WLANSwitch" or "Airplane".
		return this.name();
	}
}
