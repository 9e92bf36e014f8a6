/*
 * Adapts RepositoryModule.provideRepository to Dagger's Factory interface; each get calls the
 * module method again, and any caching comes from a wrapper such as the DoubleCheck provider in
 * DaggerRepositoryComponent.
 */
package com.hihonor.batterycore.grs.biz.data.di.module;

import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryModule_ProvideRepositoryFactory implements Factory<IGrsRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IGrsRepository get() {
    return provideRepository(module);
  }

  public static RepositoryModule_ProvideRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRepositoryFactory(module);
  }

  public static IGrsRepository provideRepository(RepositoryModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // no null repository is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
