/*
 * Wraps a lazily opened unsent-session DAO; store, update and both deletes run on the caller's
 * thread, and only getAll switches to Dispatchers.Default.
 */
package com.veldevan.viper.repository.room

import com.veldevan.viper.repository.room.dao.UnsentSessionDao
import com.veldevan.viper.repository.room.db.UnsentSessionDb
import com.veldevan.viper.repository.room.entity.UnsentSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object UnsentSessionRoom {
  internal val DAO_UNSENT: UnsentSessionDao by lazy { UnsentSessionDb.INSTANCE.sessionDao() }

  fun store(unsentSession: UnsentSession) {
    Timber.i("Storing UnsentSession.id: ${unsentSession.sessionId}")
    DAO_UNSENT.store(unsentSession)
  }

  fun update(unsentSession: UnsentSession) {
    Timber.i("Updating UnsentSession.id: ${unsentSession.sessionId}")

    // Replaces by sessionId: the first stored entry with a matching id is deleted before the new
    // one is stored, and if none matches, nothing is written.
    DAO_UNSENT.getAll()
        .firstOrNull { it.sessionId == unsentSession.sessionId }
        ?.let {
          DAO_UNSENT.delete(it)
          DAO_UNSENT.store(unsentSession)
        }
  }

  fun delete() {
    DAO_UNSENT.delete()
  }

  fun delete(unsentSession: UnsentSession) {
    DAO_UNSENT.delete(unsentSession)
  }

  suspend fun getAll(): List<UnsentSession> = withContext(Dispatchers.Default) {
    DAO_UNSENT.getAll()
  }
}
