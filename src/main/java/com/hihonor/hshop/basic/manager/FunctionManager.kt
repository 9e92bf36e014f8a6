/*
 * Declares a singleton object with no members.
 */
package com.hihonor.hshop.basic.manager

object FunctionManager
