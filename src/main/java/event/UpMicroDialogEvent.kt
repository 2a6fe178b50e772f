package event

/**
 * A manager takes the blind date's host seat.
 */
open class UpMicroDialogEvent
