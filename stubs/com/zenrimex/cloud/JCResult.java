// Stand-in for the video-call SDK's JCResult (com.zenrimex.cloud core, not in the tree): the outcome
// of one engine request, with the id or text the request handed back.
package com.zenrimex.cloud;

class JCResult {
    final boolean succ;
    final long id;
    final long cookie;
    final String obj;

    JCResult(boolean succ) {
        this(succ, 0, 0, null);
    }

    JCResult(boolean succ, long id) {
        this(succ, id, 0, null);
    }

    JCResult(boolean succ, String obj) {
        this(succ, 0, 0, obj);
    }

    JCResult(boolean succ, long id, String obj) {
        this(succ, id, 0, obj);
    }

    JCResult(boolean succ, long cookie, long id) {
        this(succ, id, cookie, null);
    }

    private JCResult(boolean succ, long id, long cookie, String obj) {
        this.succ = succ;
        this.id = id;
        this.cookie = cookie;
        this.obj = obj;
    }
}
