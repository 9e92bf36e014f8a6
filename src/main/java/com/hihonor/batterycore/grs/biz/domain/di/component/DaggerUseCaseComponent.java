/*
 * Builds a UseCaseComponent that injects a GrsUserCase into two targets, GrsManagerService and
 * GrsLocalDataService. The Builder supplies a UseCaseModule, defaulting to a new one, and
 * initialize wraps the module's use-case factory in DoubleCheck.provider. Both inject overloads
 * route through private helpers that give the target a Lazy over that one provider, so a manager
 * service and a local data service injected by the same component share one GrsUserCase, obtained
 * on the first read of either Lazy.
 */
package com.hihonor.batterycore.grs.biz.domain.di.component;

import com.hihonor.batterycore.grs.biz.domain.di.module.UseCaseModule;
import com.hihonor.batterycore.grs.biz.domain.di.module.UseCaseModule_ProvideUseCaseFactory;
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase;
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsLocalDataService;
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsLocalDataService_MembersInjector;
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsManagerService;
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsManagerService_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerUseCaseComponent implements UseCaseComponent {
  private final DaggerUseCaseComponent useCaseComponent = this;

  // Shared by both injection paths; a second provider here would give the two services separate
  // use cases.
  private Provider<GrsUserCase> provideUseCaseProvider;

  private DaggerUseCaseComponent(UseCaseModule useCaseModuleParam) {

    initialize(useCaseModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static UseCaseComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final UseCaseModule useCaseModuleParam) {
    this.provideUseCaseProvider = DoubleCheck.provider(UseCaseModule_ProvideUseCaseFactory.create(useCaseModuleParam));
  }

  private GrsLocalDataService injectGrsLocalDataService(GrsLocalDataService instance) {
    GrsLocalDataService_MembersInjector.injectGrsUserCase(instance, DoubleCheck.lazy(provideUseCaseProvider));
    return instance;
  }

  private GrsManagerService injectGrsManagerService(GrsManagerService instance) {
    GrsManagerService_MembersInjector.injectGrsUserCase(instance, DoubleCheck.lazy(provideUseCaseProvider));
    return instance;
  }

  // Java picks this overload or the GrsLocalDataService one from the argument's static type.
  @Override
  public void inject(GrsManagerService grsManagerService) {
    injectGrsManagerService(grsManagerService);
  }

  @Override
  public void inject(GrsLocalDataService grsLocalDataService) {
    injectGrsLocalDataService(grsLocalDataService);
  }

  public static final class Builder {
    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public UseCaseComponent build() {
      // A default UseCaseModule is created when none was set, so create() equals
      // builder().build().
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      return new DaggerUseCaseComponent(useCaseModule);
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }
  }
}
