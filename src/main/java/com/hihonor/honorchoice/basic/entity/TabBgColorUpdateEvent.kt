/*
 * Holds a tab background color as an unparsed string for an update event.
 */
package com.hihonor.honorchoice.basic.entity

class TabBgColorUpdateEvent(var color: String)
