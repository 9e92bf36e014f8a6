/*
 * Supplies a BatteryConfigUseCase with its repository. initialize wraps the RepositoryModule
 * provide method in a caching provider, and inject stores a Lazy over that provider in the use
 * case. The repository is built on the first Lazy get and then shared by every use case injected
 * through the same component. A second component instance makes its own repository.
 */
package com.hihonor.batterycore.services.biz.config.data.di.component;

import com.hihonor.batterycore.services.biz.config.data.di.module.RepositoryModule;
import com.hihonor.batterycore.services.biz.config.data.di.module.RepositoryModule_ProvideRepositoryFactory;
import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository;
import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase;
import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerRepositoryComponent implements RepositoryComponent {
  private Provider<IBatteryConfigRepository> provideRepositoryProvider;

  private final DaggerRepositoryComponent repositoryComponent = this;

  private DaggerRepositoryComponent(RepositoryModule repositoryModuleParam) {

    initialize(repositoryModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static RepositoryComponent create() {
    return new Builder().build();
  }

  private void initialize(final RepositoryModule repositoryModuleParam) {
    // DoubleCheck keeps the first repository the module returns, so the module method runs at most
    // once per component.
    this.provideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(repositoryModuleParam));
  }

  private BatteryConfigUseCase injectBatteryConfigUseCase(BatteryConfigUseCase instance) {
    // Only a Lazy is stored, so nothing is constructed until the use case first reads its
    // repository.
    BatteryConfigUseCase_MembersInjector.injectBatteryConfigRepository(instance, DoubleCheck.lazy(provideRepositoryProvider));
    return instance;
  }

  @Override
  public void inject(BatteryConfigUseCase batteryConfigUseCase) {
    injectBatteryConfigUseCase(batteryConfigUseCase);
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private Builder() {
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // A null module is rejected at once with a NullPointerException.
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public RepositoryComponent build() {
      // Both create and a builder given no module use a fresh default RepositoryModule.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerRepositoryComponent(repositoryModule);
    }
  }
}
