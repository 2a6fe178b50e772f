/*
 * Shows the pretty-number store tab as a two-column grid. initiate builds the layout, the adapter
 * and the click listener, then asks the presenter to load. The presenter answers through
 * setPrettyNoList, and failed purchases come back through onBuyPrettyNoFail. The same instance
 * supplies its tab title and gives ItemClickListener its dialog manager, presenter and context.
 */
package com.dratavan.erban.decoration.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.PrettyNoAdapter;
import com.dratavan.erban.decoration.presenter.PrettyNoPresenter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;

import java.util.List;

import tab.TitleProvider;

import views.PrettyNoView;

/**
 * 靓号的装扮
 *
 */
@CreatePresenter(PrettyNoPresenter.class)
public class PrettyNoFragment extends BaseMvpFragment<PrettyNoView, PrettyNoPresenter>
        implements PrettyNoView, TitleProvider {

    @BindView(R.id.recycler_store_item_tab)
    RecyclerView mRecyclerView;

    /**
     * Created in initiate; the span lookup and setPrettyNoList both read it, so neither may run
     * before initiate.
     */
    private PrettyNoAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_store_item_tab;
    }

    @Override
    public void initiate() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and -1 take the full span count, so with 2 spans such a row fills
                // its line. Any other type takes 1 span, which puts those items two per row.
                if (adapter.getItemViewType(position) == 0) return layoutManager.getSpanCount();
                else if (adapter.getItemViewType(position) == -1) return layoutManager.getSpanCount();
                else return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PrettyNoAdapter();
        adapter.setOnItemClickListener(new ItemClickListener(this));
        mRecyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so setPrettyNoList always has an
        // adapter to fill.
        getMvpPresenter().loadPrettyNos();
    }

    @Override
    public void setPrettyNoList(List<MultiItemEntity> list) {
        // Replaces the adapter's whole data set with the presenter's list instead of appending to
        // it.
        adapter.setList(list);
    }

    @Override
    public void onBuyPrettyNoFail(int code, String message) {
        // 1803: offer the noble intro page instead of a toast
        if (code == 1803) {
            // The dialog takes its title and message from string resources; only its confirm
            // action leads anywhere, opening the noble intro page in a web view.
            getDialogManager().showTitledOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_c8ef22cf70a5045333756434142fa812),
                    AppContextHolder.getContext().getString(R.string.md5_a72982252c9538ab45f7cb3518731409),
                    () -> openNobleIntro());
        } else {
            // Every other failure code shows the server's message text unchanged.
            toast(message);
        }
    }

    private void openNobleIntro() {
        // The page address comes from UriProvider, not from the failure response.
        CommonWebViewActivity.start(getContext(), UriProvider.getNobleIntro());
    }

    @Override
    public String getTitle() {
        return AppContextHolder.getContext().getString(R.string.md5_b7a21d850c115d4c7866c84cca4cc71c);
    }

}
