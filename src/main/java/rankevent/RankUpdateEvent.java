package rankevent;

/**
 * Posted on the EventBus when a room ranking list has new data (its top three are stored in
 * RoomRankDataManager), so the ranking screen redraws its top three.
 */
public class RankUpdateEvent {
}
