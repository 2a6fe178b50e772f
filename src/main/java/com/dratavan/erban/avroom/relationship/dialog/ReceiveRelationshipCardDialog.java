/*
 * Builds the card view in the constructor from the send result: a title by relation type, the gift
 * image, the localized gift name with its description, and tips text. Either button calls respond,
 * which sends the answer to the server. On success it refreshes the current user's info, sends the
 * reply message, calls onResponded for subclasses, then dismisses; on failure it shows the error
 * message and leaves the dialog open.
 */
package com.dratavan.erban.avroom.relationship.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.relationship.CoupleCardMsgManager;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;
import app.util.GiftNameFormatter;

/**
 * A relationship card someone sent to the user while in a room: the user agrees or declines, and
 * the sender gets the answer as a private message.
 */
public class ReceiveRelationshipCardDialog extends AppCompatDialog {

    /**
     * Kept for subclasses, which read the sender's details from it.
     */
    protected final RelationshipCardSendResult result;

    public ReceiveRelationshipCardDialog(Context context, RelationshipCardSendResult result) {
        super(context);
        this.result = result;
        setContentView(R.layout.view_holder_receive_couple_card_in_private_chat);
        TextView title = findViewById(R.id.tv_title);
        // Types 1 to 3 have their own titles; any other value falls back to the confidant title.
        switch (result.getRelationType()) {
            case 1:
                title.setText(R.string.Partner_Request);
                break;
            case 2:
                title.setText(R.string.Buddy_Request);
                break;
            case 3:
                title.setText(R.string.Bestie_Request);
                break;
            default:
                title.setText(R.string.Confidant_Request);
                break;
        }
        ImageLoader.loadBitmap(result.getGiftImage(), (ImageView) findViewById(R.id.iv_gift_img));
        // Picks one of the three name variants given; the description goes on a second line below
        // it.
        String giftName = GiftNameFormatter.getLocalizedName(result.getGiftName(), result.getGiftNameTw(), result.getGiftNameEn());
        ((TextView) findViewById(R.id.tv_gift_name)).setText(String.format("%s\n%s", giftName, result.getGiftDesc()));
        ((TextView) findViewById(R.id.tv_tips)).setText(result.getDescV2());
        findViewById(R.id.tv_couple_card_disagree).setOnClickListener(v -> respond(false));
        findViewById(R.id.tv_agree).setOnClickListener(v -> respond(true));
    }

    @SuppressLint("CheckResult")
    private void respond(boolean accept) {
        RelationshipModel.getInstance()
                .courtShipRespond(result.getCourtshipId(), accept)
                .subscribe(data -> {
                    // The refresh's result is ignored; it runs alongside the reply message.
                    UserModel.get().updateCurrentUserInfo().subscribe();
                    CoupleCardMsgManager.getInstance().sendRespondMsg(data, accept);
                    // Subclasses hook in here after the reply message is sent and before the
                    // dialog closes.
                    onResponded(data, accept);
                    dismiss();
                }, throwable -> ToastUtils2.show(throwable.getMessage()));
    }

    /**
     * Empty by default; called only after a successful response, with the answer given.
     */
    protected void onResponded(CoupleCardRespondInfo data, boolean accept) {
    }
}
