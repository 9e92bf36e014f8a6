/*
 * Holds one repository instance, created when Holder's class is first initialized.
 */
package com.hihonor.magichome.cointask;

public class CoinTaskRepository {
    /**
     * 基于Holder持有单例
     */
    public static class Holder {
        public static final CoinTaskRepository instance = new CoinTaskRepository();
    }
}
