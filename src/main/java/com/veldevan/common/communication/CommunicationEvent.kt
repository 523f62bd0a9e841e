/*
 * A marker interface with no members, which both event hierarchies implement so they can be
 * handled through one common type.
 */
package com.veldevan.common.communication

interface CommunicationEvent
