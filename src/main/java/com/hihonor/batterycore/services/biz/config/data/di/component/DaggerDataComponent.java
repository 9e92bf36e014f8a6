/*
 * Wires a BatteryConfigRepositoryImpl with its two services. initialize turns each DataModule
 * provide method into a provider that caches its first result, and inject gives the repository a
 * Lazy over each of those providers. Because the cached providers live on the component, every
 * repository injected through one component shares a single retrofit service and a single preset
 * service. Each service is built only when it is first read.
 */
package com.hihonor.batterycore.services.biz.config.data.di.component;

import com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl;
import com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl_MembersInjector;
import com.hihonor.batterycore.services.biz.config.data.di.module.DataModule;
import com.hihonor.batterycore.services.biz.config.data.di.module.DataModule_ProvidePresetServiceFactory;
import com.hihonor.batterycore.services.biz.config.data.di.module.DataModule_ProvideRetrofitServiceFactory;
import com.hihonor.batterycore.services.biz.config.data.network.BatteryConfigRetrofitService;
import com.hihonor.batterycore.services.biz.config.data.preset.BatteryConfigPresetService;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerDataComponent implements DataComponent {
  private Provider<BatteryConfigRetrofitService> provideRetrofitServiceProvider;

  private Provider<BatteryConfigPresetService> providePresetServiceProvider;

  private final DaggerDataComponent dataComponent = this;

  private DaggerDataComponent(DataModule dataModuleParam) {

    initialize(dataModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static DataComponent create() {
    return new Builder().build();
  }

  private void initialize(final DataModule dataModuleParam) {
    // DoubleCheck.provider makes each module method run at most once for this component, and later
    // get calls return the cached service.
    this.provideRetrofitServiceProvider = DoubleCheck.provider(DataModule_ProvideRetrofitServiceFactory.create(dataModuleParam));

    this.providePresetServiceProvider = DoubleCheck.provider(DataModule_ProvidePresetServiceFactory.create(dataModuleParam));
  }

  private BatteryConfigRepositoryImpl injectBatteryConfigRepositoryImpl(
      BatteryConfigRepositoryImpl instance) {
    // The repository receives Lazy wrappers rather than the services, so injection builds nothing.
    // The first get on either Lazy calls the module, and that instance is reused by every later
    // Lazy from this component.
    BatteryConfigRepositoryImpl_MembersInjector.injectBatteryConfigRetrofitService(instance, DoubleCheck.lazy(provideRetrofitServiceProvider));
    BatteryConfigRepositoryImpl_MembersInjector.injectBatteryConfigPresetService(instance, DoubleCheck.lazy(providePresetServiceProvider));
    return instance;
  }

  @Override
  public void inject(BatteryConfigRepositoryImpl batteryConfigRepositoryImpl) {
    injectBatteryConfigRepositoryImpl(batteryConfigRepositoryImpl);
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {
    }

    public Builder dataModule(DataModule dataModule) {
      // A null module fails here with a NullPointerException instead of later at build time.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public DataComponent build() {
      // When no module was supplied, build falls back to a new default DataModule, which is the
      // path create takes.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerDataComponent(dataModule);
    }
  }
}
