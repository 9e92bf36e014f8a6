/*
 * ArrayList whose add(String) skips an element already present and returns false; the check is a
 * linear contains scan.
 */
package cn.dorbebex.qinxuan.honorchoice.home.api;

import java.util.ArrayList;

/**
 * 不添加重复元素的列表
 */
class UniqueStringList extends ArrayList<String> {
    BaseModel owner;
    @Override
    public boolean add(String element) {
        return !this.contains(element) && super.add(element);
    }
}
