// Stand-in for Toasty (com.github.GrenderG:Toasty, JitPack only): the members this app calls, as plain android Toasts.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Wraps each message in a plain Android Toast and returns it for the caller to show; success,
 * error, info and warning give the same untinted toast as normal, unlike Toasty, which colours
 * each kind and adds an icon. With queueing turned off through Config, each new toast cancels the
 * one before.
 */
object Toasty {
    const val LENGTH_SHORT = Toast.LENGTH_SHORT
    const val LENGTH_LONG = Toast.LENGTH_LONG

    private var allowQueue = true
    private var lastToast: Toast? = null

    @JvmStatic @JvmOverloads
    fun normal(context: Context, message: CharSequence, duration: Int = LENGTH_SHORT): Toast = custom(context, message, duration)

    @JvmStatic @JvmOverloads
    fun normal(context: Context, @StringRes message: Int, duration: Int = LENGTH_SHORT): Toast =
        custom(context, context.getString(message), duration)

    /**
     * withIcon is ignored in this stub; in Toasty it chooses whether the kind's icon is drawn.
     */
    @JvmStatic @JvmOverloads
    fun success(context: Context, message: CharSequence, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, message, duration)

    @JvmStatic @JvmOverloads
    fun success(context: Context, @StringRes message: Int, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, context.getString(message), duration)

    @JvmStatic @JvmOverloads
    fun error(context: Context, message: CharSequence, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, message, duration)

    @JvmStatic @JvmOverloads
    fun error(context: Context, @StringRes message: Int, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, context.getString(message), duration)

    @JvmStatic @JvmOverloads
    fun info(context: Context, message: CharSequence, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, message, duration)

    @JvmStatic @JvmOverloads
    fun info(context: Context, @StringRes message: Int, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, context.getString(message), duration)

    @JvmStatic @JvmOverloads
    fun warning(context: Context, message: CharSequence, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, message, duration)

    @JvmStatic @JvmOverloads
    fun warning(context: Context, @StringRes message: Int, duration: Int = LENGTH_SHORT, withIcon: Boolean = true): Toast =
        custom(context, context.getString(message), duration)

    private fun custom(context: Context, message: CharSequence, duration: Int): Toast {
        val toast = Toast.makeText(context, message, duration)
        if (!allowQueue) {
            lastToast?.cancel()
            lastToast = toast
        }
        return toast
    }

    class Config private constructor() {
        private var allowQueue = true

        fun allowQueue(allowQueue: Boolean): Config {
            this.allowQueue = allowQueue
            return this
        }

        fun apply() {
            Toasty.allowQueue = allowQueue
        }

        companion object {
            @JvmStatic
            fun getInstance(): Config = Config()
        }
    }
}
