/*
 * Hands GrsUserCase objects to Dagger by delegating to UseCaseModule.provideUseCase(), either
 * through a factory instance bound to one module or through the static provideUseCase helper.
 */
package com.hihonor.batterycore.grs.biz.domain.di.module;

import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideUseCaseFactory implements Factory<GrsUserCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public GrsUserCase get() {
    return provideUseCase(module);
  }

  public static UseCaseModule_ProvideUseCaseFactory create(UseCaseModule module) {
    return new UseCaseModule_ProvideUseCaseFactory(module);
  }

  public static GrsUserCase provideUseCase(UseCaseModule instance) {
    // A null result from the module method raises a NullPointerException here, so no caller
    // receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase());
  }
}
