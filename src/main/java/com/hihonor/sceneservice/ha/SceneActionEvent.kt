/*
 * Declares a body-less singleton that implements KoinComponent, giving it Koin access.
 */
package com.hihonor.sceneservice.ha

import org.koin.core.component.KoinComponent

object SceneActionEvent : KoinComponent
