/*
 * Adapts a taskstream Disposable to Releasable, so a stream target held in a session can be
 * released. release just calls dispose, which forwards to the wrapped Disposable.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.taskstream.Disposable;

public class ReleasableDisposable implements Releasable, Disposable {
    public final Disposable disposable;

    public ReleasableDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public void release() {
        dispose();
    }
}
