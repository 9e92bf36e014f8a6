/*
 * Subscriber that forwards a GuessModule result from the presenter held in its field to the
 * attached view. It calls showGuess with the data on success and with null on an API error, and
 * does nothing in either case while no view is attached.
 */
package cn.dorbebex.qinxuan.search;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GuessModule;

import com.hihonor.honorchoice.basic.rx.ApiException;
import com.hihonor.honorchoice.basic.rx.RxSubscriber1;

import io.reactivex.rxjava3.disposables.Disposable;

class SearchResultPresenter$2 extends RxSubscriber1<GuessModule> {
    /**
     * Must be assigned before subscribing, because every callback, starting with onSubscribe,
     * dereferences it.
     */
    public SearchResultPresenter presenter;

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }

    @Override
    public void onNext(GuessModule guess) {
        if (SearchResultPresenter.getViewForGuessSuccessCheck(presenter) != null) {
            ((SearchResultContract.ContractView) SearchResultPresenter.getViewForGuessSuccess(presenter)).showGuess(guess);
        }
    }

    @Override
    public void onApiError(ApiException e) {
        if (SearchResultPresenter.getViewForGuessError(presenter) != null) {
            ((SearchResultContract.ContractView) SearchResultPresenter.getViewForGuessErrorNotify(presenter)).showGuess(null);
        }
    }

}
