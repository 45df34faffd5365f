package com.support.volunteer

import android.widget.Toast

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class RegisterOlderOnCreate6Listener1<TResult>(
    private val outer: RegisterOlderOnCreate6,
) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        Toast.makeText(
            outer.outer,
            if (task.isSuccessful) "Register Done" else "Register failed",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
