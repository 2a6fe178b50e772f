/*
 * Hosts the topic chooser. It sets a titled bar and places a TopicListFragment built for
 * TYPE_TOPIC_CP topics into the container.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.Topic
import com.solnobex.android.asmr.databinding.ActivityTopicListBinding
import com.dratavan.erban.base.BaseActivity

class TopicListActivity : BaseActivity() {

    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, TopicListActivity::class.java))
        }
    }

    private lateinit var binding: ActivityTopicListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.choose_topic))
        // commitAllowingStateLoss lets the replace go through even after state has been saved. The
        // list only ever holds CP-type topics.
        supportFragmentManager.beginTransaction()
                .replace(carbon.R.id.container, TopicListFragment.newInstance(Topic.TYPE_TOPIC_CP))
                .commitAllowingStateLoss()
    }
}
