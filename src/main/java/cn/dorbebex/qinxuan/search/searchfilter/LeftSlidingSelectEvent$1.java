package cn.dorbebex.qinxuan.search.searchfilter;
