/*
 * Marker type that pairs a UI action capability with the request type built from it; it declares
 * no methods.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;

@SuppressWarnings("AbbreviationAsWordInName")
public interface ICreateActionMapper<I extends ActionCapability, O extends AbstractActionReq> {
}
