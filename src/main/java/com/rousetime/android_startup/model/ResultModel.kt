/*
 * Wraps a single result value of any type that may be null.
 */
package com.rousetime.android_startup.model

data class ResultModel<T>(val result: T?)
