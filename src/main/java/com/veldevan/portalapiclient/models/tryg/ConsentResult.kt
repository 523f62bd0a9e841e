package com.veldevan.portalapiclient.models.tryg

/**
 * Content of a consent definition (V1/api/ConsentDefinitions/Content).
 */
class ConsentResult
