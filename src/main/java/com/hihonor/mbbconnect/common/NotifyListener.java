package com.hihonor.mbbconnect.common;

import com.hihonor.mbbconnect.common.event.ParseResultEvent;

/**
 * notify Listener
 *
 */
public interface NotifyListener {
    /**
     * on Parse Result
     *
     * @param result result
     */
    void onParseResult(ParseResultEvent result);
}
