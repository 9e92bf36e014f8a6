/*
 * Wraps one MessageVO so it can be passed along as an event; the no-argument constructor leaves it
 * null. toString delegates to the wrapped object's toString, or prints null if none is set.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 *    Personal messages are event objects
 */
public class MeesageEvent {

   public MessageVO mMessageVO;

    public MeesageEvent() {
    }

    public MeesageEvent(MessageVO mMessageVO) {
        this.mMessageVO = mMessageVO;
    }

    public MessageVO getmMessageVO() {
        return mMessageVO;
    }

    public void setmMessageVO(MessageVO mMessageVO) {
        this.mMessageVO = mMessageVO;
    }

    @Override
    public String toString() {
        return "MeesageEvent{" + "mMessageVO=" + mMessageVO + '}';
    }
}
