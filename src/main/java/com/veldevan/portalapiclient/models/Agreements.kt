package com.veldevan.portalapiclient.models

/**
 * Agreements of the selected vehicle (v1/api/Agreements).
 */
class Agreements
