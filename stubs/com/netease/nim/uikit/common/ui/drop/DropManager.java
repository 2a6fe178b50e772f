// Stand-in for NIM UIKit: com.netease.nim.uikit.common.ui.drop.DropManager, with only what the app calls (not served here).
package com.netease.nim.uikit.common.ui.drop;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners when an unread badge (tagged with what it counts) was dragged off. */
public class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private final List<DropCover.IDropCompletedListener> listeners = new CopyOnWriteArrayList<>();
    private IDropListener dropListener;

    public static DropManager getInstance() {
        return INSTANCE;
    }

    public void addDropCompletedListener(DropCover.IDropCompletedListener listener) {
        listeners.add(listener);
    }

    public void removeDropCompletedListener(DropCover.IDropCompletedListener listener) {
        listeners.remove(listener);
    }

    public void setDropListener(IDropListener listener) {
        dropListener = listener;
    }

    public void drop(Object tag, boolean explosive) {
        if (dropListener != null) {
            dropListener.onDropEnd();
        }
        for (DropCover.IDropCompletedListener listener : listeners) {
            listener.onCompleted(tag, explosive);
        }
    }
}
