/*
 * Shows a short toast on the older registration screen when the login-entry write finishes, saying
 * whether it succeeded; the submit listener's activity is the context.
 */
package com.support.volunteer

import android.widget.Toast

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class OlderLoginSavedListener(
    private val submitListener: RegisterOlderSubmitListener,
) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        Toast.makeText(
            submitListener.registerOlder,
            if (task.isSuccessful) "Register Done" else "Register failed",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
