package event

/**
 * Opens the first-charge offer.
 */
class FirstChargeDialogEvent
