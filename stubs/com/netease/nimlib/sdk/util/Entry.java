// Stand-in for the NIM SDK: com.netease.nimlib.sdk.util.Entry, with only what the app calls (not served here).
package com.netease.nimlib.sdk.util;

public class Entry<K, V> {
    public K key;
    public V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
