package event

/**
 * Opens the first-charge offer.
 */
open class FirstChargeDialogEvent
