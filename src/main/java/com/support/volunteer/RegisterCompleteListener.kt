package com.support.volunteer

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// Uploads the volunteer's image once the registration data is saved.
internal class RegisterCompleteListener(private val clickListener: VolunteerRegisterSubmitListener) : OnCompleteListener<Void> {
    /**
     * A Task completes on failure too: then nothing is uploaded and the failure is told.
     */
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            Toast.makeText(clickListener.register, "Register failed", Toast.LENGTH_SHORT).show()
            return
        }
        clickListener.register.uploadImage()

        Toast.makeText(
            clickListener.register,
            "Register Done", Toast.LENGTH_SHORT
        ).show()
    }
}
