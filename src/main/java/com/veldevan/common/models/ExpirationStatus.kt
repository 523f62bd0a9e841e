/*
 * Three expiration states, ordered Active, Warning, then ReadOnly.
 */
package com.veldevan.common.models

enum class ExpirationStatus {
    Active, Warning, ReadOnly;
}
