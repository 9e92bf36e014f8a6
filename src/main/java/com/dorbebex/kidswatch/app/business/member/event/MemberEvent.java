/*
 * Groups two event types: a marker for unbinding a member, and a list refresh request whose
 * needDelay defaults to false.
 */
package com.dorbebex.kidswatch.app.business.member.event;

public class MemberEvent {
    public static class UnBindMemberEvent {
    }

    public static class RefreshListEvent {
        public boolean needDelay = false;

        public RefreshListEvent() {
        }

        public RefreshListEvent(boolean needDelay) {
            this.needDelay = needDelay;
        }
    }
}
