/*
 * Shows one detail page per production tag of an author in a tabbed pager, after making sure the
 * tag list holds an all tag. onInitArguments reads the arguments from newInstance into tags and
 * userId. initiate then builds the pages from those tags, so the list must be set before initiate
 * runs.
 */
package com.dratavan.erban.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.ProductionPageAdapter;
import com.dratavan.erban.home.presenter.MyNewProductionFragmentPresenter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@CreatePresenter(MyNewProductionFragmentPresenter.class)
public class MyNewProductionFragment extends BaseMvpFragment<Object, MyNewProductionFragmentPresenter> {
    /**
     * When the author has a tag list this is that same list, so inserting the all tag changes the
     * author's list too.
     */
    private List<UserProductionListInfo.Tag> tags;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
	private List<Fragment> fragments;
	private String userId;
	private ProductionPageAdapter pageAdapter;

    private void initPages() {
		fragments = new ArrayList<>();
		String[] titles = new String[tags.size()];
		for (int i=0;i<tags.size();i++){
			Fragment fragment = UserProductionDetailFragment.newInstance(tags.get(i),userId);
			fragments.add(fragment);
			// A tag with a null name gets a fallback title from resources.
			titles[i] = Objects.toString(tags.get(i).getName(),AppContextHolder.getContext().getString(R.string.md5_f61f4cf6d0d544fad4507868b74696a1));
		}
		pageAdapter = new ProductionPageAdapter(getChildFragmentManager(),fragments);
		viewPager.setAdapter(pageAdapter);
		// Keeps every page alive, so switching tabs does not rebuild the detail pages.
		viewPager.setOffscreenPageLimit(tags.size());
		tabLayout.setViewPager(viewPager,titles);
		// Only the first title is enlarged at start. Index 0 exists because ensureAllTag leaves at
		// least one tag.
		tabLayout.getTitleView(0).setTextSize(15);
		viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
			@Override
			public void onPageSelected(final int idx) {
				for (int i = 0; i < tabLayout.getTabCount(); i++) {
					if (idx == i) {
						// The selected title is set to 15 and every other title to 13.5.
						tabLayout.getTitleView(idx).setTextSize(15);
					} else {
						tabLayout.getTitleView(i).setTextSize(13.5f);
					}
				}
			}
		});

	}

    public static MyNewProductionFragment newInstance(UserProductionListInfo.Author author,String userId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", author);
		bundle.putString("userId",userId);
        MyNewProductionFragment fragment = new MyNewProductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void ensureAllTag(List<UserProductionListInfo.Tag> taglist){
		// A non-empty list gets an all tag with tag value 0 inserted first, unless a tag already
		// has that name. An empty list gets one appended: [] becomes [all], and [rock] becomes
		// [all, rock].
		if (!CollectionUtils.isEmpty(taglist)){
			boolean isContain = false;
			for (UserProductionListInfo.Tag tag:taglist){
				if(TextUtils.equals(getString(R.string.text_all),tag.getName())){
					isContain = true;
					break;
				}
			}
			if (!isContain) {
				UserProductionListInfo.Tag tag=new UserProductionListInfo.Tag();
				tag.setName(getString(R.string.text_all));
				tag.setTag(0);
				taglist.add(0,tag);
			}
			return;
		}

		UserProductionListInfo.Tag tag=new UserProductionListInfo.Tag();
		tag.setName(getString(R.string.text_all));
		tag.setTag(0);
		if (taglist == null) {
			taglist = new ArrayList<>();
		}
		taglist.add(tag);
	}


	@Override
	protected void onInitArguments(Bundle savedInstanceState) {
		super.onInitArguments(savedInstanceState);
		// Reads from getArguments rather than the bundle passed in. A missing author or tag list
		// leaves an empty list, which ensureAllTag then fills with the all tag.
		if (getArguments() != null){
			UserProductionListInfo.Author author = (UserProductionListInfo.Author) getArguments().getSerializable("author");
			userId = getArguments().getString("userId");
			if (author != null && author.getTagList() != null ){
				tags = author.getTagList();
			}else {
				tags = new ArrayList<>();
			}

			//製作中心添加all
			ensureAllTag(tags);
		}
	}

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_new_production;
    }

    @Override
    public void initiate() {
        initPages();
    }
}
