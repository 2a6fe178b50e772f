package event

/**
 * EventBus event: the home list scrolled; show tells whether the bars show.
 */
class HomeScrollEvent(val show: Boolean)
