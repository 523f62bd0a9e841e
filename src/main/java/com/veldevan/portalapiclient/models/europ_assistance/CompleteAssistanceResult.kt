/*
 * Data class holding the result of completing an assistance request, with its token and completion
 * flags.
 */
package com.veldevan.portalapiclient.models.europ_assistance

data class CompleteAssistanceResult(
    var token: String,
    var completionReportedOn: String,
    var wasAlredyCompleted: Boolean,
    var isNowCompleted: Boolean,
    var tokenAvailable: Boolean
    )
