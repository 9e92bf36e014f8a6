/*
 * Declares a member-less interface with an empty companion object, which ThreadPoolManager
 * implements.
 */
package com.hihonor.sceneservice.task

interface IThreadPoolManager {

    companion object
}
