/*
 * An empty marker interface with no methods.
 */
package com.hihonor.magichome.scene.deviceca.valueType;

public interface ValueType {
}
