/*
 * Supplies the search screen's data as RxJava Observables. Keyword associations and the search
 * ranking come from HomeApiService, taken from HomeApiFactory's shared instance. Hot words come
 * from JSON cached in the local store under HotSearchBean's class name.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;

import cn.dorbebex.qinxuan.honorchoice.home.api.BaseModel;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiService;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class SearchModel extends BaseModel implements SearchContract.Model {

    @Override
    public Observable<AssociationEntity> getAssociations(String partKeyword) {
        return ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi())
                .queryAssociationWordInfo(partKeyword, 0);
    }

    @Override
    public Observable<SearchRankingResp> getSearchRanking() {
        // The three arguments go to querySearchRanking as fixed values.
        return ((HomeApiService) HomeApiFactory.Companion.getOrCreateInstance().getApi())
                .querySearchRanking(1, 20, 1);
    }

    @Override
    public Observable<HotSearchBean> getHotWords(Context context) {
        // Observable.create defers the read, so each subscription reads the cache again at the
        // time it subscribes.
        return Observable.create(emitter -> loadHotSearch(context, emitter));
    }

    /**
     * Gson parses the cached string as one HotSearchBean and emits it without calling onComplete.
     * A failure while reading or parsing is passed to onError instead of being thrown.
     */
    public final void loadHotSearch(Context context, ObservableEmitter emitter) throws Throwable {
        try {
            Gson gson = new Gson();
            HotSearchBean hotSearchResp = gson.fromJson(createDbHelper(context).getString(HotSearchBean.class.getName()),
                new TypeToken<HotSearchBean>(){}.getType());
            emitter.onNext(hotSearchResp);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
