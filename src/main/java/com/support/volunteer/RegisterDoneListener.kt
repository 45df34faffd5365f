package com.support.volunteer

import android.content.Intent
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class RegisterDoneListener<Void>(private val clickListener: VolunteerRegisterSubmitListener) : OnCompleteListener<Void> {
    /**
     * This also fires when the task failed: then the failure is told and the form stays open.
     */
    override fun onComplete(it: Task<Void>) {
        if (!it.isSuccessful) {
            Toast.makeText(clickListener.register, "Register failed", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(
            clickListener.register,
            "Register Done", Toast.LENGTH_SHORT
        ).show()

        val intent = Intent(
            clickListener.register,
            HomeVolunteer::class.java
        )

        clickListener.register.finish()
        // Throws if keyVul holds null or a non-String. The value is passed under the extra name
        // "key".
        intent.putExtra("key", (clickListener.keyVul.element as String).toString())
        clickListener.register.startActivity(intent)
    }
}
