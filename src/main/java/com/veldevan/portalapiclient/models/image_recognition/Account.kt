package com.veldevan.portalapiclient.models.image_recognition

/**
 * The current user's account (v1/api/account/me).
 */
class Account
