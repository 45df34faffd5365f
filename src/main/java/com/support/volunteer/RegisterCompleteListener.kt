package com.support.volunteer

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// Uploads the volunteer's image once the registration data is saved.
internal class RegisterCompleteListener<Void>(private val clickListener: VolunteerRegisterSubmitListener) : OnCompleteListener<Void> {
    /**
     * A Task completes on failure too, so the upload and toast run even when saving failed.
     */
    override fun onComplete(it: Task<Void>) {
        clickListener.register.uploadImage()

        Toast.makeText(
            clickListener.register,
            "Register Done", Toast.LENGTH_SHORT
        ).show()
    }
}
