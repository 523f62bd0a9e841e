package com.veldevan.portalapiclient.models.gzone

/**
 * A gZone player notification (v1/api/Gamification/Player/Notifications/{id}).
 */
class GZoneNotification
