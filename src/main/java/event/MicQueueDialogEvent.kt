package event

/**
 * Opens the mic queue.
 */
open class MicQueueDialogEvent
