package cn.dorbebex.qinxuan.search.searchfilter;

/**
 * 属性回调接口类
 */
public interface AttributeCallBack {
}
