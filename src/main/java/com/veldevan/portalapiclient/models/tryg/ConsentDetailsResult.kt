package com.veldevan.portalapiclient.models.tryg

/**
 * A consent of the user for a consent definition (V1/api/Consents).
 */
class ConsentDetailsResult
