/*
 * Builds a DataComponent whose only injection target is GrsRepositoryImpl. The Builder supplies a
 * DataModule, a new one if none is set, and the constructor's initialize call wraps that module's
 * preset-service factory in DoubleCheck.provider, so providePresetService runs at most once per
 * component. inject then writes a Lazy over that shared provider into the repository, so every
 * repository injected by one component receives the same GrsPresetService.
 */
package com.hihonor.batterycore.grs.biz.data.di.component;

import com.hihonor.batterycore.grs.biz.data.GrsRepositoryImpl;
import com.hihonor.batterycore.grs.biz.data.GrsRepositoryImpl_MembersInjector;
import com.hihonor.batterycore.grs.biz.data.di.module.DataModule;
import com.hihonor.batterycore.grs.biz.data.di.module.DataModule_ProvidePresetServiceFactory;
import com.hihonor.batterycore.grs.biz.data.preset.GrsPresetService;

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
public final class DaggerDataComponent implements DataComponent {
  private final DaggerDataComponent dataComponent = this;

  // Set once by initialize from the constructor; inject relies on it being non-null.
  private Provider<GrsPresetService> providePresetServiceProvider;

  private DaggerDataComponent(DataModule dataModuleParam) {

    initialize(dataModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DataComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DataModule dataModuleParam) {
    this.providePresetServiceProvider = DoubleCheck.provider(DataModule_ProvidePresetServiceFactory.create(dataModuleParam));
  }

  private GrsRepositoryImpl injectGrsRepositoryImpl(GrsRepositoryImpl instance) {
    GrsRepositoryImpl_MembersInjector.injectGrsPresetService(instance, DoubleCheck.lazy(providePresetServiceProvider));
    return instance;
  }

  @Override
  public void inject(GrsRepositoryImpl grsRepositoryImpl) {
    injectGrsRepositoryImpl(grsRepositoryImpl);
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {
    }

    public DataComponent build() {
      // With no module given, a default DataModule is created, so create() and builder().build()
      // behave the same.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerDataComponent(dataModule);
    }

    public Builder dataModule(DataModule dataModule) {
      // A null module is rejected here with a NullPointerException rather than failing later at
      // first use.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
