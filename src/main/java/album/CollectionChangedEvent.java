package album;

/**
 * 收藏的音频有变化
 */
public class CollectionChangedEvent {
}
