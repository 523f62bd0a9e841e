package com.veldevan.portalapiclient.models.restrata

/**
 * A Restrata leasing service (v1/api/CustomProjects/Restrata/Leasing, UpcomingService).
 */
class RestrataLeasingService
