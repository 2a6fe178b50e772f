/*
 * Shows each FaceInfo of the list as one grid cell with an image, name and price, and gives the
 * cell at selectedPosition a different background. When loadFromNetwork is true the image is
 * fetched from the face's URL through ImageLoader; otherwise it is decoded from an app asset whose
 * file name is the face's name. Both flags keep their Java defaults here (false and 0), so images
 * come from assets and the first cell starts highlighted.
 */
package com.dratavan.erban.ui.gift.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.image.ImageLoader;

import com.dratavan.xchat_android_core.room.face.FaceInfo;

public class FaceGVAdapter extends RecyclerView.Adapter<FaceGVAdapter.FaceViewHolder> {
    private Context context;

    private List<FaceInfo> faces;

    private boolean loadFromNetwork;

    private int selectedPosition;
    private FaceViewHolder selectedHolder;

    public FaceGVAdapter(Context context, List<FaceInfo> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    @Override
    public void onBindViewHolder(FaceViewHolder viewHolder, int position) {
        FaceInfo faceInfo = faces.get(position);
        if (loadFromNetwork) {
            ImageLoader.loadBitmap(faceInfo.getImageUrl(), viewHolder.faceImage);
        } else {
            Bitmap bitmap = null;
            // The asset path is the face name itself, and try-with-resources closes the stream
            // even when decoding fails. If the asset can't be opened, the exception is only
            // printed and no new bitmap is set on this holder.
            try (InputStream inputStream = context.getAssets().open(faceInfo.getName())) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                viewHolder.faceImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        viewHolder.nameText.setText(faceInfo.getName());
        viewHolder.priceText.setText(faceInfo.getPrice());
        // Both branches set a background because holders are reused, so a holder that was
        // highlighted for one position must be reset when bound to another. selectedHolder keeps
        // the last holder bound at the selected position.
        if (selectedPosition == position) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shape_gift_chose);
            selectedHolder = viewHolder;
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shape_gift_tran);
        }
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.face_image, viewGroup, false);
        return new FaceViewHolder(view);
    }

    class FaceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ImageView faceImage;
        TextView nameText;
        TextView priceText;

        public FaceViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_gift_root);
            faceImage = (ImageView) itemView.findViewById(R.id.face_img);
            nameText = (TextView) itemView.findViewById(R.id.face_name);
            priceText = (TextView) itemView.findViewById(R.id.face_price);
        }
    }
}
