package swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a swipe callback reports of a card: its progress while dragged, and the card swiped off.
 */
public interface SwipeListener {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, int index, int direction);
}
