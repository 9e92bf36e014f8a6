/*
 * Declares a member-less interface, which ThreadPool implements.
 */
package com.hihonor.sceneservice.task

interface IThreadPool
