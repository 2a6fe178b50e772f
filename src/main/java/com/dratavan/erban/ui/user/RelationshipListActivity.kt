/*
 * Shows the relationships of one user in a pull-to-refresh list whose title carries that user's
 * nickname. The start helper packs the uid and nick into the intent, and onCreate reads them back,
 * builds the title bar and the list, and loads the data once. Each swipe loads it again. loadData
 * fetches the list from RelationshipModel for the stored uid and hands it to the nested Adapter,
 * which binds each Relationship row and picks its level badge by relationship type. Tapping an
 * avatar opens that related user's profile, and tapping anywhere else on the row opens a web page
 * with the relationship details.
 */
package com.dratavan.erban.ui.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityRelationshipListBinding
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.noble.NobleUtil
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.StringUtils
import relationship.RelationshipBgProvider
import app.image.ImageLoader

/**
 * 关系列表
 */
class RelationshipListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * Log tag that Adapter uses when it meets a relationship type it has no badge for.
         */
        val tag: String = RelationshipListActivity::class.java.simpleName

        /**
         * The extra keys "uid" and "nick" must match the ones onCreate reads. The nick is used
         * only for the title.
         */
        @JvmStatic
        fun start(context: Context, uid: Long, nick: String) {
            val intent = Intent(context, RelationshipListActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("nick", nick)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityRelationshipListBinding
    private lateinit var mAdapter: Adapter
    /**
     * The user whose relationships are listed. It is set from the intent in onCreate and is the
     * uid that every load and every details link uses.
     */
    private var uid: Long = 0
    private var nick: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityRelationshipListBinding.inflate(layoutInflater)
        // Without a uid extra, the list of the current signed-in user is shown.
        uid = intent.getLongExtra("uid", AuthModel.get().currentUid)
        // A missing nick becomes an empty string, so the title formatting never gets null.
        nick = intent.getStringExtra("nick").orEmpty()
        setContentView(binding.root)

        // The template is filled with the nick that UserNickHelper returns for this nick and uid,
        // after it is passed through StringUtils.truncate with a limit of 8.
        val template = AppContextHolder.instance().getString(R.string.md5_82c1c676c44fdf773827af3849af4845)
        val title = String.format(template, StringUtils.truncate(UserNickHelper.getNick(nick, uid), 8))
        initTitleBar(title)
        // The rule icon in the title bar opens the relationship rule page in the web view.
        binding.titleBar.addAction(object : TitleBar.ImageAction(R.drawable.ic_relationship_rule) {
            override fun performAction(view: View) {
                CommonWebViewActivity.start(this@RelationshipListActivity, UriProvider.getRelationshipRule(6))
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = Adapter()
        // Only the avatar is registered as a child view. Avatar taps therefore go to the child
        // listener, and taps on the rest of the row go to the item listener.
        mAdapter.addChildClickViewIds(R.id.iv_avatar)
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val relationship = adapter.getItem(position) as Relationship
            PageNavigator.openUserCenter(this@RelationshipListActivity, relationship.getRelationUid())
        }
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val relationship = adapter.getItem(position) as Relationship
            // The details link is keyed by the listed user's uid together with the relation id and
            // type, not by the related user's uid.
            val uri = UriProvider.getRelationshipDetails(uid, relationship.getRelationId(), relationship.getRelationType())
            CommonWebViewActivity.start(this@RelationshipListActivity, uri)
        }
        binding.recyclerView.adapter = mAdapter
        binding.swipeRefresh.setOnRefreshListener(this)
        loadData()
    }

    override fun onRefresh() {
        loadData()
        binding.swipeRefresh.isRefreshing = true
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        RelationshipModel.getInstance().loadRelationshipList(uid)
            .doFinally { binding.swipeRefresh.isRefreshing = false }
            .subscribe({ relationships: List<Relationship>? ->
                mAdapter.setList(relationships)
            }) { throwable: Throwable -> toast(throwable.message) }
    }

    /**
     * Binds one Relationship to each row of the item_relationship_large layout: the name with a
     * gender icon, a circular avatar, headwear, a level badge and a row background.
     */
    class Adapter : BaseRecyclerViewAdapter<Relationship>(R.layout.item_relationship_large) {

        override fun convert(holder: BaseViewHolder, item: Relationship) {
            val tvName = holder.getView<TextView>(R.id.tv_name)
            tvName.text = item.getRelationNick()
            // The gender icon is placed at the end of the name. The start, top and bottom slots
            // are left empty.
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.genderIcon, 0)

            ImageLoader.loadCircleDefault(item.getRelationAvatar(), holder.getView<ImageView>(R.id.iv_avatar))

            NobleUtil.loadHeadWear(item.getHeadwear(), holder.getView<ImageView>(R.id.iv_wear))

            // The level is zero-padded to two digits and followed by a space, so level 7 shows as
            // "LV.07 " and level 12 as "LV.12 ".
            val level = String.format("LV.%02d ", item.getRelationLevel())
            holder.setText(R.id.tv_level, level)
            // The badge background follows the type: 1, 2 and 3 each have their own, and 4 and 5
            // share one. Any other type sets no badge background here and only logs an error.
            when (item.getRelationType()) {
                1 -> {
                    // 配偶
                    holder.setBackgroundResource(R.id.tv_level, R.drawable.bg_relationship_level_couple)
                }

                2 -> {
                    // 兄弟
                    holder.setBackgroundResource(R.id.tv_level, R.drawable.bg_relationship_level_bromance)
                }

                3 -> {
                    // 闺蜜
                    holder.setBackgroundResource(R.id.tv_level, R.drawable.bg_relationship_level_bestie)
                }

                4, 5 -> {
                    // 师徒
                    holder.setBackgroundResource(R.id.tv_level, R.drawable.bg_relationship_level_teacher_student)
                }

                else -> Log.e(tag, "convert: unknown type")
            }
            // The row background comes from RelationshipBgProvider for the whole item and is
            // chosen separately from the badge above.
            holder.setBackgroundResource(R.id.root, RelationshipBgProvider().getBackgroundRes(item))
        }
    }
}
