/*
 * Exception carrying only a message string, with no wrapped cause.
 */
package com.veldevan.portalapiclient.exceptions

class PortalException(message: String) : Exception(message)
