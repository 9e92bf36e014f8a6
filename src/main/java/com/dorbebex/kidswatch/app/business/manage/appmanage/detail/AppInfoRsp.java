/*
 * Response of the app-info gateway request; skillList holds the returned app beans.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage.detail;

import java.io.Serializable;
import java.util.List;

public class AppInfoRsp implements Serializable {
    public List<AppInfoBean> skillList;
}
