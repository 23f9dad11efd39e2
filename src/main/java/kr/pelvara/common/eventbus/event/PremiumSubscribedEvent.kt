/*
 * Signals a paid premium subscription; it carries no data, so listeners match on its type alone.
 */
package kr.pelvara.common.eventbus.event

class PremiumSubscribedEvent
