/*
 * Fills the grsUserCase field of a GrsLocalDataService with a Lazy over a Provider of GrsUserCase.
 * create() stores the provider, and injectMembers() wraps it and calls the static
 * injectGrsUserCase(), which other Dagger code can also call with its own Lazy.
 */
package com.hihonor.batterycore.grs.biz.prestation.manager;

import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GrsLocalDataService_MembersInjector implements MembersInjector<GrsLocalDataService> {
  private final Provider<GrsUserCase> grsUserCaseProvider;

  public GrsLocalDataService_MembersInjector(Provider<GrsUserCase> grsUserCaseProvider) {
    this.grsUserCaseProvider = grsUserCaseProvider;
  }

  public static MembersInjector<GrsLocalDataService> create(
      Provider<GrsUserCase> grsUserCaseProvider) {
    return new GrsLocalDataService_MembersInjector(grsUserCaseProvider);
  }

  @Override
  public void injectMembers(GrsLocalDataService instance) {
    // No GrsUserCase is built here; the Lazy asks the provider only on its first get() and reuses
    // that result afterwards.
    injectGrsUserCase(instance, DoubleCheck.lazy(grsUserCaseProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.grs.biz.prestation.manager.GrsLocalDataService.grsUserCase")
  public static void injectGrsUserCase(GrsLocalDataService instance,
      Lazy<GrsUserCase> grsUserCase) {
    // The field must be visible from this package for the direct assignment to compile.
    instance.grsUserCase = grsUserCase;
  }
}
