/*
 * Gives phone conditions a subclass that adds no members.
 */
package com.hihonor.magichome.scene.event.phone.base;

public class DefaultPhoneEvent extends PhoneConditionBO {
}
