/*
 * Ids that DataBindingConfig keys use and that the bindings' setVariable compares against.
 */
package com.quavator.code

/** The binding variable ids, as the data-binding compiler numbers them. */
object BR {
    const val _all = 0
    const val locationCache = 5
    const val wifi = 6
}
