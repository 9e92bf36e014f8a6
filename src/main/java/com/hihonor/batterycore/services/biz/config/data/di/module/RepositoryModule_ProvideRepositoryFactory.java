/*
 * Adapts the RepositoryModule repository method to the Dagger Factory interface, so a component
 * can reach the repository through a provider. Each get calls the module again, since this factory
 * keeps no instance itself.
 */
package com.hihonor.batterycore.services.biz.config.data.di.module;

import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryModule_ProvideRepositoryFactory implements Factory<IBatteryConfigRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IBatteryConfigRepository get() {
    return provideRepository(module);
  }

  public static RepositoryModule_ProvideRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRepositoryFactory(module);
  }

  public static IBatteryConfigRepository provideRepository(RepositoryModule instance) {
    // If the module method returns null, this throws a NullPointerException rather than returning
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
