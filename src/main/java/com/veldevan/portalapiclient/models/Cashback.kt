package com.veldevan.portalapiclient.models

/**
 * A cashback discount of a vehicle (v1/api/ExternalDiscount/AcommeAssure/{vehicleId}/all).
 */
class Cashback
