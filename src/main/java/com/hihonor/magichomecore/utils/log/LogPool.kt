/*
 * Pool of LogElement objects, filled with 100 instances and cleared on each release.
 */
package com.hihonor.magichomecore.utils.log

class LogPool : ObjectPool<LogElement>(100) {
    override fun create(): LogElement {
        return LogElement()
    }

    override fun reset(logElement: LogElement) {
        logElement.clear()
    }

    companion object
}
