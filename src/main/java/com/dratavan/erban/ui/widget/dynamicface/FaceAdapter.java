/*
 * Adapter for one grid page of faces. Each cell loads the face's icon from a local file and passes
 * taps on to an OnFaceClickListener. The tapped FaceInfo travels as the tag of the cell's layout
 * view, not through getItem. Cells are recycled with a ViewHolder stored as the convertView tag.
 */
package com.dratavan.erban.ui.widget.dynamicface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.face.FaceInfo;

import java.io.File;
import java.util.List;

import app.image.ImageLoader;

public class FaceAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<FaceInfo> faces;
    private OnFaceClickListener faceClickListener;

    public interface OnFaceClickListener {
        void onFaceClick(FaceInfo faceInfo);
    }

    public void setOnFaceClickListener(OnFaceClickListener faceClickListener) {
        this.faceClickListener = faceClickListener;
    }

    public FaceAdapter(Context context, List<FaceInfo> faces) {
        this.faces = faces;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, but getView still expects a non-null list whenever the
        // count is positive.
        return faces == null ? 0 : faces.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the face for a cell is taken only from the layout
        // view's tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_face, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.face_image);
            holder.layoutView = convertView.findViewById(R.id.face_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaceInfo faceInfo = faces.get(position);
        // The tag and listener are reset on every bind because a recycled cell may still carry an
        // earlier face.
        holder.layoutView.setTag(faceInfo);
        holder.layoutView.setOnClickListener(this);
        // The icon path comes from the face's own icon index and is loaded as a local file.
        File imageFile = new File(faceInfo.getFacePath(faceInfo.getIconImageIndex()));
        ImageLoader.loadFile(imageFile, holder.iconView);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (faceClickListener != null) {
            // The tag holds the FaceInfo set in getView for this cell.
            FaceInfo faceInfo = (FaceInfo) view.getTag();
            faceClickListener.onFaceClick(faceInfo);
        }
    }

    private class ViewHolder {
        private ImageView iconView;
        private View layoutView;
    }

}
