/*
 * Receives trace log requests from bound clients through a Messenger and writes them to SLog.
 * onCreate wraps an IncomingHandler holding the application context in the Messenger, and onBind
 * hands out its binder. Each message with what 41 carries LogParameters. SLog is initialised on
 * the first such message, and the entry is written only when group, body and date are all set.
 */
package com.veldevan.log.interaction

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import com.veldevan.common.models.LogParameters
import com.veldevan.log.SLog

import org.joda.time.DateTime

class LogFrameworkService : Service() {

    private var mMessenger: Messenger? = null

    override fun onCreate() {
        super.onCreate()
        val handler = IncomingHandler(applicationContext)
        mMessenger = Messenger(handler)
    }

    override fun onBind(intent: Intent?): IBinder {
        // mMessenger is assigned in onCreate, which the system runs before onBind, so the non-null
        // assertion holds here.
        return mMessenger!!.binder
    }

    private class IncomingHandler(private val mContext: Context) : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // trace log message
                41 -> {
                    val params = msg.obj as LogParameters
                    if(!SLog.isInitialized()) {
                        SLog.init(mContext)
                    }
                    // A request missing any of these three fields is dropped without logging.
                    if (params.group != null && params.body != null && params.date != null) {
                        if(params.lat != null && params.lon != null){
                            SLog.t(DateTime(params.date!!.time), params.group!!, params.body!!, params.lat!!, params.lon!!)
                        }else{
                            // If either coordinate is missing, both are logged as 0.0.
                            SLog.t(DateTime(params.date!!.time), params.group!!, params.body!!, 0.0, 0.0)
                        }
                    }
                }
            }
        }

    }

}
