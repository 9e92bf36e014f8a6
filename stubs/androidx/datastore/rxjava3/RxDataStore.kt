// Stand-in for androidx.datastore:datastore-rxjava3 (RxDataStore, RxDataStoreBuilder, RxDataMigration),
// which the registry does not serve. It hands the store itself on to the served datastore-core
// (DataStoreFactory: one file, serializer, migrations) and turns its Flow and suspend calls into
// RxJava 3 types through kotlinx-coroutines-rx3.
package androidx.datastore.rxjava3

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

interface RxDataMigration<T : Any> {
    fun shouldMigrate(currentData: T): Single<Boolean>

    fun migrate(currentData: T): Single<T>

    fun cleanUp(): Completable
}

class RxDataStore<T : Any> internal constructor(private val store: DataStore<T>) {
    fun data(): Flowable<T> = store.data.asFlowable(Dispatchers.IO)

    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> =
        rxSingle(Dispatchers.IO) { store.updateData { current -> transform.apply(current).await() } }
}

class RxDataStoreBuilder<T : Any>(context: Context, fileName: String, private val serializer: Serializer<T>) {
    private val appContext: Context = context.applicationContext ?: context
    private val name = fileName
    private val migrations = ArrayList<DataMigration<T>>()

    fun addRxDataMigration(migration: RxDataMigration<T>): RxDataStoreBuilder<T> {
        migrations.add(object : DataMigration<T> {
            override suspend fun shouldMigrate(currentData: T): Boolean = migration.shouldMigrate(currentData).await()

            override suspend fun migrate(currentData: T): T = migration.migrate(currentData).await()

            override suspend fun cleanUp() {
                migration.cleanUp().await()
            }
        })
        return this
    }

    fun build(): RxDataStore<T> {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val store = DataStoreFactory.create(serializer, null, migrations, scope) { appContext.dataStoreFile(name) }
        return RxDataStore(store)
    }
}
