/*
 * Groups empty marker interfaces by event kind: page, request, state, click, key, process.
 */
package com.hihonor.magichome.adddevice;

public interface SubEvent {

    interface Page {
    }

    interface Request {
    }

    interface State {
    }

    interface Click {
    }

    interface Key {
    }

    interface Process {
    }

}
