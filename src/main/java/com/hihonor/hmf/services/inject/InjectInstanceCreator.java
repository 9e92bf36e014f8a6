/*
 * Generic interface with no methods; implementers fix T, as RemoteUIModuleCreator and
 * UIModuleCreator do.
 */
package com.hihonor.hmf.services.inject;

public interface InjectInstanceCreator<T> {
}
