/*
 * Builds a RepositoryComponent that injects an IGrsRepository into GrsUserCase. Its Builder takes
 * an optional RepositoryModule, creating one if none is set, and the constructor's initialize call
 * wraps the module's repository factory in DoubleCheck.provider so provideRepository runs at most
 * once per component. inject passes the instance to injectGrsUserCase, which hands a Lazy over
 * that cached provider to GrsUserCase_MembersInjector.injectRepository; the repository is obtained
 * on the first read of the Lazy, and all use cases injected by one component share it.
 */
package com.hihonor.batterycore.grs.biz.data.di.component;

import com.hihonor.batterycore.grs.biz.data.di.module.RepositoryModule;
import com.hihonor.batterycore.grs.biz.data.di.module.RepositoryModule_ProvideRepositoryFactory;
import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository;
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase;
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase_MembersInjector;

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
public final class DaggerRepositoryComponent implements RepositoryComponent {
  private final DaggerRepositoryComponent repositoryComponent = this;

  private Provider<IGrsRepository> provideRepositoryProvider;

  private DaggerRepositoryComponent(RepositoryModule repositoryModuleParam) {

    initialize(repositoryModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static RepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RepositoryModule repositoryModuleParam) {
    // Must run before any inject call, which is why the constructor calls it; without DoubleCheck
    // each get would call provideRepository again.
    this.provideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(repositoryModuleParam));
  }

  private GrsUserCase injectGrsUserCase(GrsUserCase instance) {
    GrsUserCase_MembersInjector.injectRepository(instance, DoubleCheck.lazy(provideRepositoryProvider));
    return instance;
  }

  @Override
  public void inject(GrsUserCase grsUserCase) {
    injectGrsUserCase(grsUserCase);
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private Builder() {
    }

    public RepositoryComponent build() {
      // A missing module is replaced by a default one, so create() is the same as
      // builder().build().
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerRepositoryComponent(repositoryModule);
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
