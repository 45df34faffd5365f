/*
 * Ends a save task. On failure it shows a toast and returns, keeping the form open. On success it
 * shows a toast, closes the form and opens HomeVolunteer, carrying keyVul's value as the extra
 * "key".
 */
package com.support.volunteer

import android.content.Intent
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class RegisterDoneListener(private val clickListener: VolunteerRegisterSubmitListener) : OnCompleteListener<Void> {
    /**
     * This also fires when the task failed: then the failure is told and the form stays open.
     */
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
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

        // finish only schedules the close, so filling and starting the intent from this activity
        // afterward still works.
        clickListener.register.finish()
        intent.putExtra("key", clickListener.keyVul.element)
        clickListener.register.startActivity(intent)
    }
}
