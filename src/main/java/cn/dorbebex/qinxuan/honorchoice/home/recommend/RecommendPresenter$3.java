/*
 * Retrofit callback for a login query that forwards to the presenter's attached view: a failure is
 * shown as the throwable's text, and a response with a body is shown as login state.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import com.hihonor.hshop.basic.bean.AtLoginResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendPresenter$3 implements Callback<AtLoginResp> {
    /**
     * Has to be set before the callback runs; a null view makes each callback do nothing.
     */
    public RecommendPresenter presenter;

    @Override
    public void onFailure(Call<AtLoginResp> call, Throwable t) {
        if (RecommendPresenter.viewForFailureCheck(this.presenter) != null) {
            ((RecommendContract.ContractView) RecommendPresenter.viewForFailureMessage(this.presenter)).showMessage(t.toString());
        }
    }

    @Override
    public void onResponse(Call<AtLoginResp> call, Response<AtLoginResp> response) {
        if (response.body() != null && RecommendPresenter.viewForResponseCheck(this.presenter) != null) {
            ((RecommendContract.ContractView) RecommendPresenter.viewForLoginState(this.presenter)).showLoginState(response.body());
        }
    }
}
