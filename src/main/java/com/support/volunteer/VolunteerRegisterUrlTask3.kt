package com.support.volunteer

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class VolunteerRegisterUrlTask3(private val register: VolunteerRegister) : OnFailureListener {
    // An upload failure is told.
    override fun onFailure(it: Exception) {
        Toast.makeText(register, "Upload failed", Toast.LENGTH_SHORT).show()
    }
}
