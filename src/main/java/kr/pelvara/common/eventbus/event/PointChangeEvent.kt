/*
 * Carries the user's new point total, as read back from the server after a payment.
 */
package kr.pelvara.common.eventbus.event

class PointChangeEvent(val point: Int)
