/*
 * Fills the batteryConfigRepository field of a BatteryConfigUseCase with a Lazy built from the
 * repository provider. The component gets the injector through create and calls injectMembers on
 * each instance. The static inject method does the actual field write and can also be called
 * directly.
 */
package com.hihonor.batterycore.services.biz.config.domain.usecase;

import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BatteryConfigUseCase_MembersInjector implements MembersInjector<BatteryConfigUseCase> {
    private final Provider<IBatteryConfigRepository> batteryConfigRepositoryProvider;

    @Override
    // dagger.MembersInjector
    public void injectMembers(BatteryConfigUseCase instance) {
        // DoubleCheck.lazy calls the provider only on the first get() and caches that result, so
        // no repository is created during injection and each instance gets its own Lazy.
        injectBatteryConfigRepository(instance, DoubleCheck.lazy(this.batteryConfigRepositoryProvider));
    }

    public BatteryConfigUseCase_MembersInjector(Provider<IBatteryConfigRepository> provider) {
        this.batteryConfigRepositoryProvider = provider;
    }

    public static MembersInjector<BatteryConfigUseCase> create(Provider<IBatteryConfigRepository> provider) {
        return new BatteryConfigUseCase_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase.batteryConfigRepository")
    public static void injectBatteryConfigRepository(BatteryConfigUseCase instance, Lazy<IBatteryConfigRepository> batteryConfigRepository) {
        instance.batteryConfigRepository = batteryConfigRepository;
    }
}
