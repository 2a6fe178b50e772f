package albumview;

import mvp.ToastView;

/**
 * A collected audio list's screen (EditCollectionAlbumPresenter): whether I collect it now.
 */
public interface EditCollectionAlbumView extends ToastView {

    void setEditEnabled(boolean collected);
}
