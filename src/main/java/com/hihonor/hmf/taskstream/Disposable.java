/*
 * A single cancel hook; TaskStreamSource implements it by cancelling its stream.
 */
package com.hihonor.hmf.taskstream;

import com.hihonor.hmf.annotation.NamedMethod;

public interface Disposable {

    @NamedMethod("dispose")
    void dispose();

}
