package com.support.volunteer

import com.google.android.gms.tasks.OnFailureListener

object VolunteerRegisterUrlTask3 : OnFailureListener {
    // Upload failures are ignored.
    override fun onFailure(it: Exception) {

    }
}
