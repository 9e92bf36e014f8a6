/*
 * Answers whether the current user is in a group, caching the answer in shared preferences for a
 * day. queryUserGroup returns false at once off dc nine; otherwise it serves a non-expired cached
 * value, or calls the home API and maps the reply through handleUserGroupResp, which saves the
 * value with a new expiry. The "groupInfo" and "groupInfo_expire" keys are the only shared state,
 * and getCachedGroupInfo clears both once they expire.
 */
package cn.dorbebex.qinxuan.manager;

import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryUserGroupReq;
import cn.dorbebex.qinxuan.honorchoice.home.bean.QueryUserGroupResp;

import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.SPUtil;

import io.reactivex.rxjava3.core.Observable;

public class UserGroupManager {
    public static final Object lock = new Object();
    public static UserGroupManager instance;
    /**
     * 1000 * 60 * 60 * 24 = 86400000 ms; handleUserGroupResp passes the same number as a literal.
     */
    public final long cacheDurationMs = 1000 * 60 * 60 * 24; // 缓存24小时
    public UserGroupManager(){}
    /**
     * Lazily created singleton; the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static UserGroupManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserGroupManager();
                }
            }
        }
        return instance;
    }


    //  优先返回本地缓存
    //  不是九端，直接返回false；是九端且无有效缓存时走接口
    public Observable<Boolean> queryUserGroup() {
        if (!HShopBasicConfig.Companion.isDcNine()) {
            return Observable.just(false);
        }
        Boolean cachedGroupInfo = getCachedGroupInfo();
        if (cachedGroupInfo != null) {
            return Observable.just(cachedGroupInfo);
        } else {
            QueryUserGroupReq queryUserGroupReq = new QueryUserGroupReq();
            queryUserGroupReq.setNeedBdsGroup(true);
            return ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi()).queryUserGroup(queryUserGroupReq).map(this::handleUserGroupResp);
        }
    }

    public final Boolean handleUserGroupResp(QueryUserGroupResp queryUserGroupResp) throws Throwable {
        // True when groupID is blank, or when the upc group list has entries; false only for a
        // non-blank groupID with an empty list. Example: groupID "" gives true; groupID "A" with
        // list [] gives false.
        Boolean value = !StringUtilEx.isNotBlank(queryUserGroupResp.getGroupID()) || !CollectionUtilEx.isEmpty(queryUserGroupResp.getUpcGroupIdList());
        // Stored for 86400000 ms, so a later queryUserGroup within a day skips the network call.
        saveGroupInfo(value, 86400000L);
        return value;
    }

    public final Boolean getCachedGroupInfo(){
        // Default false is only returned when the expiry test below passes.
        Boolean cachedGroupInfo = (Boolean) SPUtil.Companion.getInstance().getPreference("groupInfo", Boolean.FALSE);
        Long expireTime = (Long) SPUtil.Companion.getInstance().getPreference("groupInfo_expire", -1L);
        // A missing expiry reads as -1, which is never in the future, so a first call falls
        // through to the reset and returns null.
        if (expireTime > System.currentTimeMillis()) {
            return cachedGroupInfo;
        }
        // Resetting both keys means a stale value cannot be read back until saveGroupInfo writes a
        // new expiry.
        SPUtil.Companion.getInstance().putPreference("groupInfo_expire", -1L);
        SPUtil.Companion.getInstance().putPreference("groupInfo", Boolean.FALSE);
        return null;
    }

    public final void saveGroupInfo(Boolean value, long duration) {
        SPUtil.Companion.getInstance().putPreference("groupInfo", value);
        // Expiry is absolute wall-clock time, so changing the device clock can lengthen or shorten
        // the cache life.
        SPUtil.Companion.getInstance().putPreference("groupInfo_expire", System.currentTimeMillis() + duration);
    }
}
