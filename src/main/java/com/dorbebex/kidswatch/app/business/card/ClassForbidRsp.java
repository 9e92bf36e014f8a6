/*
 * Serializable response wrapping a list of ClassForbidBean entries in ltlList.
 */
package com.dorbebex.kidswatch.app.business.card;

import java.io.Serializable;
import java.util.List;

public class ClassForbidRsp implements Serializable {
    public List<ClassForbidBean> ltlList;
}
