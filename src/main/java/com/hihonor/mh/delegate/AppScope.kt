package com.hihonor.mh.delegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App scope, the instance for global scope coroutine
 */
internal val appScope by lazy {
    // SupervisorJob keeps one failed child from cancelling the rest; immediate skips redispatch on
    // main.
    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
