/*
 * Holds login fields as strings; key alone defaults to a single space.
 */
package com.support.volunteer

class Con_Login(val key: String = " ", val username: String = "", val password: String = "", val status: String = "")
