/*
 * Named spans for choosing a date range, including a custom span.
 */
package com.veldevan.portalapiclient.models

enum class DateRangeSpan {Day, Week, Month, Quarter, HalfYear, Year, LastDays, Custom}
