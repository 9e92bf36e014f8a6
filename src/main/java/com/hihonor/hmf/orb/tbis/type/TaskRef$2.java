/*
 * Success listener that encodes the task's result object with the codec from
 * TextCodecFactory.getInstance() and passes the encoded value to its TBResult callback.
 */
package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.OnSuccessListener;

public class TaskRef$2 implements OnSuccessListener {
    public TBResult.Callback callback;

    @Override
    public void onSuccess(Object o) {
        TextCodec codec = TextCodecFactory.getInstance();
        callback.onSuccess(codec.encode(o));
    }
}
