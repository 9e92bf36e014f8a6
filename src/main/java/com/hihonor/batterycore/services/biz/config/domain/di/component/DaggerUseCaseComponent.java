/*
 * Supplies a BatteryConfigApiImpl with its use case. initialize wraps the UseCaseModule provide
 * method in a caching provider, and inject stores a Lazy over that provider in the API object. The
 * use case is built on the first Lazy get and then shared by every API object injected through
 * this component. Separate component instances each build their own.
 */
package com.hihonor.batterycore.services.biz.config.domain.di.component;

import com.hihonor.batterycore.services.biz.config.domain.di.module.UseCaseModule;
import com.hihonor.batterycore.services.biz.config.domain.di.module.UseCaseModule_ProvideUseCaseFactory;
import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase;
import com.hihonor.batterycore.services.biz.config.presentation.BatteryConfigApiImpl;
import com.hihonor.batterycore.services.biz.config.presentation.BatteryConfigApiImpl_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerUseCaseComponent implements UseCaseComponent {
  private Provider<BatteryConfigUseCase> provideUseCaseProvider;

  private final DaggerUseCaseComponent useCaseComponent = this;

  private DaggerUseCaseComponent(UseCaseModule useCaseModuleParam) {

    initialize(useCaseModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static UseCaseComponent create() {
    return new Builder().build();
  }

  private void initialize(final UseCaseModule useCaseModuleParam) {
    // DoubleCheck keeps the first use case the module returns, so the module method runs at most
    // once per component.
    this.provideUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideUseCaseFactory.create(useCaseModuleParam));
  }

  private BatteryConfigApiImpl injectBatteryConfigApiImpl(BatteryConfigApiImpl instance) {
    // Injection stores only the Lazy, so the use case is not created until the API object first
    // reads it.
    BatteryConfigApiImpl_MembersInjector.injectBatteryConfigUseCase(instance, DoubleCheck.lazy(provideUseCaseProvider));
    return instance;
  }

  @Override
  public void inject(BatteryConfigApiImpl batteryConfigApiImpl) {
    injectBatteryConfigApiImpl(batteryConfigApiImpl);
  }

  public static final class Builder {
    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      // A null module fails here with a NullPointerException.
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    public UseCaseComponent build() {
      // Without a supplied module, build uses a fresh default UseCaseModule, which is what create
      // relies on.
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      return new DaggerUseCaseComponent(useCaseModule);
    }
  }
}
