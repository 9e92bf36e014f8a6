// Stand-in for the DvKit SDK's VirtualService: the connected kit service handing its managers the
// engine adapter and the context.
package com.hihonor.dmsdpsdk.dvproxy;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;

public class VirtualService {
    private final Context context;
    private final DMSDPAdapter adapter;

    public VirtualService(Context context, DMSDPAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public DMSDPAdapter getDMSDPAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }
}
