/*
 * Toasts "Upload failed" on the VolunteerRegister screen when a Play services task fails; the
 * exception's details are ignored.
 */
package com.support.volunteer

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class PhotoUploadFailureListener(private val register: VolunteerRegister) : OnFailureListener {
    // An upload failure is told.
    override fun onFailure(exception: Exception) {
        Toast.makeText(register, "Upload failed", Toast.LENGTH_SHORT).show()
    }
}
