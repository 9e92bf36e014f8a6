/*
 * Runs on an AsyncTask background thread only to obtain the ExtraAddressDBManager singleton, which
 * also creates the shared database helper, then logs from the UI thread once that finishes.
 */
package com.hihonor.magichome.scene.extraaddress;

import android.content.Context;
import android.os.AsyncTask;

import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class AddressAsyncTask extends AsyncTask<Void, Integer, Void> {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final Context mContext;

    public AddressAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Only builds or fetches the manager singleton; no spreadsheet rows are read or inserted
        // here, since that work lives in importData.
        ExtraAddressDBManager.getInstance(mContext);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        LogUtil.error("excel保存到数据库完成");

    }
}
