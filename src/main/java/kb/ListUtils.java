package kb;

import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment's pictures as the media list that the picture preview pages through, in the same order.
 */
public class ListUtils {

    public static ArrayList<LocalMedia> toArrayList(List<MomentMedia> mediaList) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (MomentMedia media : mediaList) {
            result.add(LocalMedia.generateLocalMedia(media.getResUrl(), PictureMimeType.ofJPEG()));
        }
        return result;
    }
}
