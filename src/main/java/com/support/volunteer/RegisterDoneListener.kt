package com.support.volunteer

import android.content.Intent
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class RegisterDoneListener<Void>(private val clickListener: VolunteerRegisterSubmitListener) : OnCompleteListener<Void> {
    /**
     * This also fires when the task failed, so the toast and navigation run regardless of the
     * outcome.
     */
    override fun onComplete(it: Task<Void>) {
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
