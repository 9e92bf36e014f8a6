/*
 * Pairs a router serial with its password as a mutable bean. toString prints only the serial,
 * passed through CommonLibUtil.fuzzyData, and never the password; when RouterPasswordManager
 * builds it, the serial holds the stored digest prefix.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;

/**
 * 数据库备份信息表中SN码和对应密码的对象
 */
public class RouterPasswordTable {
    private String mSn;

    private String mPassword;

    public String getSn() {
        return mSn;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setSn(String sn) {
        this.mSn = sn;
    }

    public void setPassword(String pw) {
        this.mPassword = pw;
    }

    @Override
    public String toString() {
        return "RouterPasswordTable"
            + "{"
            + "mSn=" + CommonLibUtil.fuzzyData(mSn)
            + "}";
    }
}
