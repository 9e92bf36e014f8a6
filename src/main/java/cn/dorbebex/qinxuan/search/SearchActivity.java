/*
 * Screen that hosts a SearchView and connects it to a SearchPresenter through the SearchContract
 * view interface. initData, which needs searchView found by initView, fills the search box and
 * hint from the launching Intent's extras. It asks the presenter for hot words and the ranking,
 * and routes each text change from the view to presenter.loadAssociation; the presenter answers
 * through the show methods, which forward usable results to the view. onNewIntent reuses the same
 * screen, showing the history again and refilling the box from the new Intent. Both entry paths
 * send the same load report.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp;

import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.ContractView {
    public SearchView searchView;
    /**
     * Trimmed keyword from the "search word" extra; showTextHint sets the default hint only while
     * it is empty.
     */
    public String searchWord;

    /**
     * Lifecycle overrides place instrumentation begin and end calls around the superclass call;
     * onStop only reports before delegating.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.choice_home_activity_new_search;
    }

    @Override
    public void initView() {
        searchView = findViewById(R.id.sv_searchView);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Extras use literal keys with a space, "search word" and "search hint", which callers
        // must match exactly.
        searchWord = intent.getStringExtra("search word");
        // Whitespace-only input passes this check and is trimmed to an empty string before it is
        // shown.
        if (!TextUtils.isEmpty(searchWord)) {
            searchWord = searchWord.trim();
            searchView.setEditViewContent(searchWord);
        }
        String hint = intent.getStringExtra("search hint");
        if (!TextUtils.isEmpty(hint)) {
            hint = hint.trim();
            searchView.setTextHintSearch(hint);
        }
        // Hot words are loaded with this activity as the Context; results arrive later through
        // showHotWords and showSearchRanking.
        presenter.loadHotSearch(this);
        presenter.loadRanking();
        // Every text change starts an association lookup, whose results come back through
        // showAssociationWords.
        searchView.setEditCallBack(new SearchView.IOnEditCallBack() {
            @Override
            public void onTextInput(String newText) {
                presenter.loadAssociation(newText);
            }
        });
        reportAccessCloud();
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void showAssociationWords(List<AssociationEntity.SearchWord> searchWords) {
        searchView.setAssociationWords(searchWords);
    }

    @Override
    public void showHotWords(HotSearchBean bean) {
        // A null bean is ignored, leaving any hot words already shown.
        if (bean == null) {
            return;
        }
        searchView.setHotWords(bean.getHotwords());
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the search word is read again here; the hint, hot words and ranking from the first
        // launch stay. A missing extra sets searchWord to null without changing the box.
        super.onNewIntent(intent);
        searchView.showHistory();
        searchWord = intent.getStringExtra("search word");
        if (!TextUtils.isEmpty(searchWord)) {
            searchWord = searchWord.trim();
            searchView.setEditViewContent(searchWord);
        }
        reportAccessCloud();
    }

    @Override
    public void showSearchRanking(SearchRankingResp searchRankingResp) {
        // Null or empty responses are dropped, so the view keeps any ranking it already has.
        if (searchRankingResp != null && CollectionUtilEx.isNotEmpty(searchRankingResp.getResultList())) {
            searchView.setSearchRankingResp(searchRankingResp);
        }
    }

    @Override
    public void showTextHint(String hint) {
        // The hint argument is not used; when no search word came in, the hint_search string
        // resource is shown.
        if (TextUtils.isEmpty(searchWord)) {
            searchView.setTextHintSearch(getResources().getString(R.string.hint_search));
        }
    }

    /**
     * Sends one simple action with load set to "1"; HShopBasicConfig.isDcTwelve chooses which of
     * the two fixed activity ids is used.
     */
    public final void reportAccessCloud() {
        Map<String, Object> params = AccessCloudManager.createEmptyParams();
        params.put("load", "1");
        String activityId = HShopBasicConfig.Companion.isDcTwelve()
                ? "100090715" : "100090001";
        AccessCloudManager.reportSimpleAction(activityId, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both input overrides notify instrumentation first and keep the default handling and
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
