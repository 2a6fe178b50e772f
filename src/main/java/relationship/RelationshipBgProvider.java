package relationship;

import androidx.annotation.DrawableRes;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;

/**
 * The background of a relationship card by its type: 1 couple, 2 brothers, 3 besties, 4 and 5
 * teacher and student; none for another type.
 */
public class RelationshipBgProvider {

    @DrawableRes
    public int getBackground(Relationship relationship) {
        return getBackgroundRes(relationship);
    }

    @DrawableRes
    public int getBackgroundRes(Relationship relationship) {
        switch (relationship.getRelationType()) {
            case 1:
                return R.drawable.bg_relationship_card_respond_agree_couple;
            case 2:
                return R.drawable.bg_relationship_card_respond_agree_bromance;
            case 3:
                return R.drawable.bg_relationship_card_respond_agree_bestie;
            case 4:
            case 5:
                return R.drawable.bg_relationship_card_respond_agree_teacher_student;
            default:
                return 0;
        }
    }
}
