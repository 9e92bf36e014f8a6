/*
 * Adapts the UseCaseModule use case method to the Dagger Factory interface, so a component can
 * reach the use case through a provider. Each get calls the module again, and any caching comes
 * from the component.
 */
package com.hihonor.batterycore.services.biz.config.domain.di.module;

import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class UseCaseModule_ProvideUseCaseFactory implements Factory<BatteryConfigUseCase> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideUseCaseFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public BatteryConfigUseCase get() {
    return provideUseCase(module);
  }

  public static UseCaseModule_ProvideUseCaseFactory create(UseCaseModule module) {
    return new UseCaseModule_ProvideUseCaseFactory(module);
  }

  public static BatteryConfigUseCase provideUseCase(UseCaseModule instance) {
    // A null result from the module method causes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase());
  }
}
