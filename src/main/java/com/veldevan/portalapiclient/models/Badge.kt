package com.veldevan.portalapiclient.models

/**
 * A badge of a subscription (v1/api/Badges).
 */
class Badge
