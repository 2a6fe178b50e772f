package voicebottle;

/**
 * What a status view's refresh button runs.
 */
public interface Refreshable {
    void refresh();
}
