package event

/**
 * Opens the mic queue.
 */
class MicQueueDialogEvent
