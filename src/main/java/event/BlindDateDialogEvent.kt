package event

/**
 * Opens the blind date's rules.
 */
class BlindDateDialogEvent
