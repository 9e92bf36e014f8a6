/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

public final class DialogInputHelper {
}
