/*
 * Represents a manual ("hand") trigger condition that carries no data of its own. The constructor
 * fixes the type to "hand", and convertCapability returns a new, empty HandEventCapability on each
 * call.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.event.hand.HandEventCapability;

/**
 * 手动情景条件
 */
@JsonTypeName(value = "hand")
public class DiscoverHandConditionBO extends AbstractDiscoverConditionBO {

    private static final long serialVersionUID = -5183016947656886938L;

    public DiscoverHandConditionBO() {
        this.setType("hand");
    }

    @Override
    public EventCapability convertCapability() {
        HandEventCapability handEventCapability = new HandEventCapability();
        return handEventCapability;
    }
}
