/*
 * Sentinel object that SynchronizedUnLeakLazyImpl stores to mark its value as not yet computed.
 */
package com.hihonor.mh.delegate.unleak

internal object DEFAULT
