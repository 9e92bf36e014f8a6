/*
 * Carries one required childType string and no other state.
 */
package com.hihonor.hshop.basic.bean

class ChildAccountLoginEvent(var childType: String)
