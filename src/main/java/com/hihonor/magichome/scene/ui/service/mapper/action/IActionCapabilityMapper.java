/*
 * Marker type that pairs a stored action BO type with the UI capability type it maps to; it
 * declares no methods.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;

public interface IActionCapabilityMapper<I extends AbstractActionBO, O extends ActionCapability> {
}
