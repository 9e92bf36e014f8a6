/*
 * A singleton reached through getInstance, which returns the instance held by the nested Holder
 * class. That instance is created when Holder is first initialized.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

public class HonorNetworkHelper {

    private HonorNetworkHelper() {

    }

    public static HonorNetworkHelper getInstance() {
        return Holder.getSingleton();
    }

    /**
     * Calls onSuccess on any non-null callback without doing any further work; onFail is never
     * reached here, and a null callback is ignored.
     */
    public void checkContentIllegal(ICheckContentCB iCheckContentCB) {
        if (null != iCheckContentCB) {
            iCheckContentCB.onSuccess();
        }
    }

    public interface ICheckContentCB {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

    public static class Holder {

        private static final HonorNetworkHelper INSTANCE = new HonorNetworkHelper();

        private Holder() {

        }

        public static HonorNetworkHelper getSingleton() {
            return INSTANCE;
        }
    }
}
