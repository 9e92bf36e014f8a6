/*
 * Declares a class with no members or constructor parameters.
 */
package com.hihonor.hshop.basic.manager

class JsObject
