/*
 * Failure listener that encodes the failed task's exception message with the codec from
 * TextCodecFactory.getInstance() and hands it to a TBResult callback.
 */
package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.OnFailureListener;

public class TaskRef$1 implements OnFailureListener {
    /**
     * Must be set before onFailure runs, because the callback is used without a null check.
     */
    public TBResult.Callback callback;

    @Override
    public void onFailure(Exception e) {
        TextCodec codec = TextCodecFactory.getInstance();
        callback.onFailure(codec.encode(e.getMessage()));
    }
}
