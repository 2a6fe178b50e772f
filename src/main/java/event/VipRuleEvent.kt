package event

/**
 * Opens the blind date's VIP rules.
 */
class VipRuleEvent
