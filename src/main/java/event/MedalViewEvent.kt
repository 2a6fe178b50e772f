package event

/**
 * Opens the room's medal panel.
 */
class MedalViewEvent
