/*
 * Marker event extending BaseEvent with no fields; only its type carries meaning.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

public class ChoiceOptionUnfitEvent extends BaseEvent {
    public ChoiceOptionUnfitEvent() {
    }
}
