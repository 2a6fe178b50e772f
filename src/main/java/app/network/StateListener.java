/*
 * Listener with two callbacks: one for an updated item with its index, totals and error count, one
 * for a changed range with bounds and metadata.
 */
package app.network;

public interface StateListener {
    void onItemUpdated(String name, Object value, int index, int total, int count, int errorCount);

    void onRangeChanged(Object secondaryMetadata, Object valueMetadata, Object tertiaryMetadata, Object groupMetadata, int min, int max, int primaryStartIndex, int primaryEndIndex);
}
