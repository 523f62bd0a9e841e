/*
 * Maps a JSON reply holding a contact person and two flags about existing users.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.common.models.Contacts

class RegistrationInvite {
    @SerializedName("ContactPerson")
    var contactPerson: Contacts? = null
    /**
     * Keys missing from the reply leave both flags false, because Gson runs the no-argument
     * constructor.
     */
    @SerializedName("PolicyHasUser")
    var policyHasUser: Boolean = false
    @SerializedName("UserWithSuchNameExists")
    var userWithSuchNameExists: Boolean = false
}
