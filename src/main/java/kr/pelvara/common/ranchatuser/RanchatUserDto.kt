/*
 * The user as the server returns it: point balance and whether premium is active.
 */
package kr.pelvara.common.ranchatuser

data class RanchatUserDto(val point: Int, val premium: Boolean)
