/*
 * Declares an empty singleton object, with no members or shared state.
 */
package com.veldevan.portalapiclient.gg

object CommunicationUtil {
}
