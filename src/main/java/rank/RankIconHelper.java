package rank;

import android.widget.TextView;

import com.my.onichat.R;

/**
 * Rank marks of the ranking lists: ranks 1 to 3 get a medal, other ranks their number.
 */
public final class RankIconHelper {

    private static final int[] RANK_ICONS = {
            R.drawable.icon_gift_rank_one,
            R.drawable.icon_gift_rank_two,
            R.drawable.icon_gift_rank_three
    };

    private RankIconHelper() {
    }

    /** The medal of ranks 1 to 3; 0 for any other rank. */
    public static int getRankIcon(int rank) {
        return rank >= 1 && rank <= RANK_ICONS.length ? RANK_ICONS[rank - 1] : 0;
    }

    /** Shows the rank as its number. */
    public static void setRankNumber(int rank, TextView view) {
        view.setBackgroundResource(0);
        view.setText(String.valueOf(rank));
    }

    /** Shows the medal for ranks 1 to 3, else the number. */
    public static void showRank(int rank, TextView view) {
        int icon = getRankIcon(rank);
        if (icon != 0) {
            view.setBackgroundResource(icon);
            view.setText("");
        } else {
            setRankNumber(rank, view);
        }
    }

    public static void setIcon(int rank, TextView view) {
        showRank(rank, view);
    }

    public static String formatValue(long value) {
        return String.valueOf(value);
    }
}
