/*
 * Bottom sheet that shows the dynamic faces from DynamicFaceModel as swipeable grid pages with a
 * dot indicator. In onCreate it registers with EventBus and calls initViews. initViews filters the
 * faces, groupFaces orders them and cuts them into pages of 15, and setupPages builds one
 * FaceAdapter grid per page plus one dot per page. Tapping a face sends it through the model when
 * allowed and then dismisses the sheet. A FaceIsReadyEvent rebuilds the pages. selectedPage and
 * the tab state are static, so the last viewed page carries over to the next dialog opened.
 */
package com.dratavan.erban.ui.widget.dynamicface;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.room.event.FaceIsReadyEvent;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtil2;

public class DynamicFaceDialog extends BottomSheetDialog implements FaceAdapter.OnFaceClickListener, View.OnClickListener {
    /**
     * Static, so every instance of this dialog reads and writes the same value.
     */
    private static int faceTabState = 0;//当前表情面板状态
    private static int defaultTabState = 0;//默认
    private static int normalTabState = 1;//普通表情tab

    private Context context;
    private TextView normalFaceTab;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    private FaceFilter faceFilter;

    /**
     * −1 means no page has been chosen yet. Because it is static, reopening the dialog returns to
     * the page viewed last.
     */
    private static int selectedPage = -1;

    public DynamicFaceDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * Optional extra filter, applied after noble faces with a non-zero nobleId have been removed.
     */
    public interface FaceFilter {
        List<FaceInfo> filter(List<FaceInfo> faceInfos);
    }

    /**
     * 切换下面的指示灯
     *
     * @param indicatorLayout 指示灯layout
     * @param position        切换到第position位子
     */
    private void selectIndicator(ViewGroup indicatorLayout, int position) {
        // Only the child at position is marked selected; a position outside the child range leaves
        // every dot unselected.
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Keeps faces that are not noble faces, or whose nobleId is 0. A null or empty model list
     * gives an empty list.
     */
    private List<FaceInfo> getFilteredFaces() {
        List<FaceInfo> allFaces = new ArrayList<>();
        List<FaceInfo> faceInfos = DynamicFaceModel.get().getFaceInfos();
        if (CollectionUtils.isEmpty(faceInfos)) {
            return allFaces;
        }
        for (int i = 0; i < faceInfos.size(); i++) {
            if (!faceInfos.get(i).isNobleFace() || faceInfos.get(i).getNobleId() == 0) {
                allFaces.add(faceInfos.get(i));
            }
        }
        // The filter's return value is passed on unchanged; initViews checks it for null before
        // use.
        return faceFilter != null ? faceFilter.filter(allFaces) : allFaces;
    }

    public void setFaceFilter(FaceFilter faceFilter) {
        this.faceFilter = faceFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_face);
        // Registered here and unregistered in onDetachedFromWindow, so FaceIsReadyEvent only
        // arrives while the sheet is attached.
        EventBus.getDefault().register(this);
        initViews(findViewById(R.id.rl_dynamic_face_dialog_root));

        FrameLayout sheet = findViewById(carbon.R.id.design_bottom_sheet);
        // If the design sheet is found, setPeekHeight lets it rest at the face-panel height, and
        // setSkipCollapsed(false) lets it stop there instead of skipping that state.
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(sheet).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_face_height));
        }

        // 设置dialog宽高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the full screen minus the navigation bar when one exists, e.g. 2340 − 126 =
        // 2214 px.
        params.height = context.getResources().getDisplayMetrics().heightPixels - (ScreenUtil2.hasNavigationBar(context) ? ScreenUtil2.getNavigationBarHeight(context) : 0);
        getWindow().setAttributes(params);
    }

    /**
     * Runs in onCreate and again on each FaceIsReadyEvent, so it must cope with views that were
     * already set up.
     */
    private void initViews(View root) {
        normalFaceTab = root.findViewById(R.id.tv_normal_face_tab);
        viewPager = root.findViewById(R.id.viewpager);
        indicatorLayout = root.findViewById(R.id.ll_dynamic_face_dialog_indicator);

        normalFaceTab.setOnClickListener(this);
        List<FaceInfo> showFaces = getFilteredFaces();

        normalFaceTab.setSelected(true);
        // With nothing to show, a toast appears and any pager content already built is left as it
        // was.
        if (showFaces == null || showFaces.size() == 0) {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_b4e97998df40547e077d423eaa0e27ba));
        } else {
            setupPages(showFaces);
        }
    }

    private List<List<FaceInfo>> groupFaces(List<FaceInfo> faceInfos) {
        int size = faceInfos.size();
        //先把所有的普通表情放到一起
        List<List<FaceInfo>> ret = new ArrayList<>();
        List<FaceInfo> normalFaceList = new ArrayList<>();
        List<FaceInfo> showFaceList = new ArrayList<>();
        boolean isMarketChecking = MarketVerifyModel.get().isMarketChecking();
        for (FaceInfo face : faceInfos) {
            // Only faceType 1 is shown. Non-luck faces are always kept; luck faces are kept only
            // when the market check is off.
            if (face.getFaceType() != 1) {
                continue;
            }
            if (!face.isLuckFace()) {
                // Within each kind, faces with a positive result count are put in a second list
                // that is paged after the others.
                if (face.getResultCount() > 0) {
                    showFaceList.add(face);
                } else {
                    normalFaceList.add(face);
                }
                continue;
            }
            if (!isMarketChecking) {
                if (face.getResultCount() > 0) {
                    showFaceList.add(face);
                } else {
                    normalFaceList.add(face);
                }
            }
        }
        //每15个作为一组
        List<FaceInfo> faces = new ArrayList<>();
        // The chunk carries over from the first loop into the second, so one page can mix both
        // lists. For example, 20 + 12 faces give pages of 15, 15 and 2, and the second page holds
        // 5 faces from the first list and 10 from the second.
        for (FaceInfo face : normalFaceList) {
            faces.add(face);
            if (faces.size() == 15) {
                ret.add(faces);
                faces = new ArrayList<>();
            }
        }
        for (FaceInfo face : showFaceList) {
            faces.add(face);
            if (faces.size() == 15) {
                ret.add(faces);
                faces = new ArrayList<>();
            }
        }
        // The last, partly filled page is added here; no input means no pages at all.
        if (!faces.isEmpty()) {
            ret.add(faces);
        }
        return ret;
    }

    private void setupPages(final List<FaceInfo> faceInfos) {
        List<View> allPages = new ArrayList<>();

        List<List<FaceInfo>> faceslist = groupFaces(faceInfos);

        final int page = faceslist.size();
        for (int i = 0; i < page; i++) {
            // Inflating against viewPager without attaching gives the page layout params suited to
            // the pager, while the adapter adds it to the pager later.
            View root = LayoutInflater.from(context).inflate(R.layout.layout_face_grid_view, viewPager, false);
            GridView gridView = root.findViewById(R.id.gridView);
            FaceAdapter adapter = new FaceAdapter(context, faceslist.get(i));
            adapter.setOnFaceClickListener(this);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            allPages.add(root);
        }

        // Every page view is built up front; the adapter only adds and removes these same
        // instances.
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(allPages);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        int indicatorWidth = ScreenUtil2.dip2px(context, 6.0f);
        int indicatorLeftMargin = ScreenUtil2.dip2px(context, 5.0f);
        // Old dots are cleared so a rebuild shows exactly one dot per page.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < page; i++) {
            View indicator = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorWidth);
            // Dots are 6 dp squares; each one but the first gets a 5 dp left gap.
            if (i != 0) {
                params.leftMargin = indicatorLeftMargin;
            }
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicatorLayout.addView(indicator);
        }
        // 首次打开选第0页，记录的页已超出页数时回到第0页
        if (selectedPage == -1) {
            selectedPage = 0;
        } else {
            // A saved page beyond the new page count falls back to 0; for example, saved page 3
            // with only 3 pages (0–2) gives 3 + 1 > 3.
            if (selectedPage + 1 > page) {
                selectedPage = 0;
            }

        }

        selectIndicator(indicatorLayout, selectedPage);
        viewPager.setCurrentItem(selectedPage);

        // Keeps the dots and the static selectedPage in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(indicatorLayout, position);
                selectedPage = position;
            }
        });
    }

    /**
     * Pages are the prebuilt views themselves, so isViewFromObject only compares identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container; the list keeps it, so instantiateItem can add
            // the same instance again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onFaceClick(FaceInfo faceInfo) {
        // Taps are ignored while the model is already showing a face.
        if (faceInfo != null && !DynamicFaceModel.get().isShowingFace()) {
            boolean showOrNot = DynamicFaceModel.get().canUseNobleFaceOrNot(faceInfo);
            if (showOrNot) {
                DynamicFaceModel.get().sendFace(faceInfo);
            }
            // The sheet closes even when canUseNobleFaceOrNot refuses the face and nothing is
            // sent.
            DynamicFaceDialog.this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_normal_face_tab) {
            // Rebuilds only when the shared state equals normalTabState, and resets it to the
            // default before rebuilding.
            if (faceTabState == normalTabState) {
                faceTabState = defaultTabState;
                setupPages(getFilteredFaces());
                normalFaceTab.setSelected(true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so rebuilding the views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeceIsReady(FaceIsReadyEvent event) {
        initViews(findViewById(R.id.rl_dynamic_face_dialog_root));
    }
}
