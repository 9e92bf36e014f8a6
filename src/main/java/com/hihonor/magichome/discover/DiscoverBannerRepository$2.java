/*
 * Forwards each banner response it accepts to DiscoverBannerRepository.dispatchResult. The
 * repository field must be set before accept runs, since dispatchResult calls handleResponse on
 * it.
 */
package com.hihonor.magichome.discover;

import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.functions.Consumer;

class DiscoverBannerRepository$2 implements Consumer<ResponseEntity<DiscoverBannerInfo>> {

    public DiscoverBannerRepository repository;

    @Override
    public void accept(ResponseEntity<DiscoverBannerInfo> obj) throws Exception {
        DiscoverBannerRepository.dispatchResult(this.repository, obj);
    }
}
