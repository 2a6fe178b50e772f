package events

/**
 * Shows the room's wait-for-the-mic list.
 */
open class ShowUpMicAnimEvent
