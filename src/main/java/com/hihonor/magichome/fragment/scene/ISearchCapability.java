package com.hihonor.magichome.fragment.scene;

/**
 * 带搜索功能的页面标记接口。
 */
public interface ISearchCapability {
}
