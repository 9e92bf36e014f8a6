/*
 * Marker type parameterised by a selector's context class; declares no methods.
 */
package com.hihonor.magichome.library.base.selector.core;

public interface ISelector<C> {

}
