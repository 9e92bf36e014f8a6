/*
 * Dagger singleton-scoped component whose one method fills the injectable fields of a
 * GrsRepositoryImpl.
 */
package com.hihonor.batterycore.grs.biz.data.di.component

import com.hihonor.batterycore.grs.biz.data.GrsRepositoryImpl
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
internal interface DataComponent {
    fun inject(repository: GrsRepositoryImpl)
}
