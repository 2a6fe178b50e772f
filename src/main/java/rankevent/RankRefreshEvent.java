package rankevent;

/**
 * Posted on the EventBus when the room ranking screen should close (no room to rank, or a user
 * in the ranking was opened).
 */
public class RankRefreshEvent {
}
