/*
 * Empty subclass that re-exposes the parent class under the phone package, adding no members.
 */
package com.hihonor.uikit.phone.hndragshadowbuilder.widget;

public class HnDragShadowBuilder extends com.hihonor.uikit.hndragshadowbuilder.widget.HnDragShadowBuilder {
}
