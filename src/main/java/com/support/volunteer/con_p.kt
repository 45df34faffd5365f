/*
 * Holds one code string, and the no-argument constructor sets it to empty.
 */
package com.support.volunteer

class con_p (val code : String){
    constructor() : this("") {}
}
