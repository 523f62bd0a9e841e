/*
 * Callback for a row's fix action; as a fun interface it can be passed as a lambda.
 */
package com.veldevan.viper.features.diagnostics

fun interface DiagnosticsItemListener {
    fun onFixItClick(item: DiagnosticsItem)
}
