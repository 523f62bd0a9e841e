/*
 * Wraps a lazily opened sent-session DAO: writes are launched on GlobalScope and return their Job,
 * which a caller can join to wait for completion, while getAll suspends on Dispatchers.Default.
 */
package com.veldevan.viper.repository.room

import com.veldevan.viper.repository.room.dao.SentSessionDao
import com.veldevan.viper.repository.room.db.SentSessionDb
import com.veldevan.viper.repository.room.entity.SentSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SentSessionRoom {
  /**
   * Created on first access, so the database instance is requested only when a method first runs.
   */
  internal val DAO_UNSENT: SentSessionDao by lazy { SentSessionDb.INSTANCE.sessionDao() }

  fun store(sentSession: SentSession): Job = GlobalScope.launch { DAO_UNSENT.store(sentSession) }

  fun delete(): Job = GlobalScope.launch { DAO_UNSENT.delete() }

  fun delete(sentSession: SentSession): Job = GlobalScope.launch { DAO_UNSENT.delete(sentSession) }

  suspend fun getAll(): List<SentSession> = withContext(Dispatchers.Default) {
    DAO_UNSENT.getAll()
  }
}
