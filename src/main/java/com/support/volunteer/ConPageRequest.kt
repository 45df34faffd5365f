/*
 * Holds one request's eleven text fields as read from or written to the database.
 */
package com.support.volunteer

class ConPageRequest(
    val chooshospital: String,
    val date: String,
    val month: String,
    val year: String,
    val timetogo: String,
    val timetoback: String,
    val wcilck: String,
    val keyolder: String,
    val keyrequestt: String,
    val keyvolunteer: String,
    val statusrequest: String) {

    /**
     * Empty-string defaults give the no-argument constructor that Firebase deserialization needs.
     */
    constructor(): this("","","","","","","","","","","")
}
