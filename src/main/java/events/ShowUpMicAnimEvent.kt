package events

/**
 * Shows the room's wait-for-the-mic list.
 */
class ShowUpMicAnimEvent
