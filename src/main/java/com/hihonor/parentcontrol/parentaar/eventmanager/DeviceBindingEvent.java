/*
 * Immutable event for a device binding change. The constructor captures a device, the states
 * before and after, an action, the family and bound user ids, and an enabled flag, and only
 * getters follow.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

public class DeviceBindingEvent extends BaseEvent2 {
    private DataPairEvent action;
    private String bindUserId;
    private TimeAllowEvent device;
    private boolean enabled;
    private String familyId;
    private AppListEvent fromState;
    private AppListEvent toState;

    public AppListEvent getFromState() {
        return fromState;
    }

    /**
     * Returns true only when id equals familyId and the bound user agrees. A non-null userId must
     * equal bindUserId, and a null userId matches only when bindUserId is also null. For example,
     * with family F and bindUserId "u1", ("F","u1") gives true, ("F",null) gives false, and a null
     * id or null familyId always gives false.
     */
    public boolean matchesBinding(String id, String userId) {
        if (id == null || familyId == null) {
            return false;
        }

        if (!id.equals(this.familyId)) {
            return false;
        }
        if (userId != null && !userId.equals(bindUserId)) {
            return false;
        }
        return bindUserId == null || bindUserId.equals(userId);
    }

    public DeviceBindingEvent(TimeAllowEvent device, AppListEvent list, AppListEvent event, DataPairEvent action, String familyId, String bindUserId, boolean enabled) {
        this.device = device;
        this.fromState = list;
        this.toState = event;
        this.action = action;
        this.familyId = familyId;
        this.enabled = enabled;
        this.bindUserId = bindUserId;
    }

    public DataPairEvent getAction() {
        return action;
    }

    public AppListEvent getToState() {
        return toState;
    }

    public TimeAllowEvent getDevice() {
        return device;
    }

    public String getBindUserId() {
        return bindUserId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
