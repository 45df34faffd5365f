package com.support.volunteer

import android.net.Uri

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

class VolunteerRegisterUrlTask1(private val ref: StorageReference) : com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, com.google.android.gms.tasks.Task<android.net.Uri?>>{
    override fun then(task: com.google.android.gms.tasks.Task<UploadTask.TaskSnapshot>): com.google.android.gms.tasks.Task<Uri?> {
        if (!task.isSuccessful){
            task.exception?.let {
                throw it
            }
        }
        return ref.downloadUrl
    }
}
