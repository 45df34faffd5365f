/*
 * Chains after an upload: rethrows a failed upload's exception so the chained task fails,
 * otherwise asks ref for its download URL. A failure without an exception still falls through.
 */
package com.support.volunteer

import android.net.Uri

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

class DownloadUrlContinuation(private val ref: StorageReference) : Continuation<UploadTask.TaskSnapshot, Task<Uri?>>{
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri?> {
        if (!task.isSuccessful){
            task.exception?.let {
                throw it
            }
        }
        return ref.downloadUrl
    }
}
