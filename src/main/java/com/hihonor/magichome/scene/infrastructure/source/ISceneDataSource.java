/*
 * Declares an interface with no methods, so implementers gain no members.
 */
package com.hihonor.magichome.scene.infrastructure.source;

public interface ISceneDataSource {

}
