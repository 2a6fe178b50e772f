package hourrank

/**
 * A rank page (or the H5 page) asks the room to open its gift dialog; the rank page closes.
 */
class HourRankDismissEvent
