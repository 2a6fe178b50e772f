package event

/**
 * Opens the time task reward's details.
 */
class RewardDetailEvent
