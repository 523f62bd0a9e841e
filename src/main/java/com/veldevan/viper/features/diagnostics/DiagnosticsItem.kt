/*
 * One diagnostics row: its type, whether the check passed, whether it is still loading, and an
 * optional payload such as a header's title.
 */
package com.veldevan.viper.features.diagnostics

data class DiagnosticsItem(var type: DiagnosticItemType, var validationPassed: Boolean, var isLoading: Boolean, var diagnosticObject: Any? = null)
