/*
 * Fills the lazy repository field of a GrsUserCase from a Provider of IGrsRepository. create()
 * stores the provider, and injectMembers() wraps it in a Lazy and hands it to injectRepository(),
 * which writes the field directly.
 */
package com.hihonor.batterycore.grs.biz.domain.usecase;

import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository;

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
public final class GrsUserCase_MembersInjector implements MembersInjector<GrsUserCase> {
  private final Provider<IGrsRepository> repositoryProvider;

  public GrsUserCase_MembersInjector(Provider<IGrsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GrsUserCase> create(
      Provider<IGrsRepository> repositoryProvider) {
    return new GrsUserCase_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GrsUserCase instance) {
    // DoubleCheck.lazy defers the provider call until the field is first read, then caches the
    // value; each injectMembers call makes a fresh Lazy.
    injectRepository(instance, DoubleCheck.lazy(repositoryProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase.repository")
  public static void injectRepository(GrsUserCase instance, Lazy<IGrsRepository> repository) {
    // The field is assigned directly, so it must not be private in GrsUserCase.
    instance.repository = repository;
  }
}
