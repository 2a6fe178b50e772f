/*
 * Two tabbed pages of moments for one topic, each a MomentsFragment built from the topic id with a
 * different type value.
 */
package com.bralavan.melrevik.moments.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralavan.melrevik.moments.moment.fragment.MomentsFragment
import com.flyco.tablayout.SlidingTabLayout
import com.my.onichat.R

/**
 * 话题详情下的时光：推荐（类型 4）和最新（类型 3）两页
 */
class TopicMomentsContainerFragment : Fragment() {

    companion object {
        private const val ARG_TOPIC_ID = "topic_id"

        @JvmStatic
        fun newInstance(topicId: Long) = TopicMomentsContainerFragment().apply {
            arguments = Bundle().apply { putLong(ARG_TOPIC_ID, topicId) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_topic_moments_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id is handed on as text, and requireArguments throws if the fragment was not created
        // through newInstance.
        val topicId = requireArguments().getLong(ARG_TOPIC_ID).toString()
        // Order matters, because page 0 pairs with the recommend title and page 1 with the newest
        // title in the tab labels below.
        val pages = listOf(MomentsFragment.create(4, topicId), MomentsFragment.create(3, topicId))
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)!!
        // With this behavior, only the visible page reaches RESUMED and the other stays STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            // Positions run 0 and 1 only, matching getCount.
            override fun getItem(position: Int): Fragment = pages[position]
        }
        view.findViewById<SlidingTabLayout>(R.id.tab_layout)!!.setViewPager(viewPager,
            arrayOf(getString(R.string.topic_moments_recommend), getString(R.string.topic_moments_newest)))
    }
}
