/*
 * Hosts one of three user-related screens in a single fragment container, chosen by the integer
 * "type" passed through the launch intent. The static start helper writes the user id, type and
 * tab position as extras; onCreate reads them back, then either adds a fragment at once (gifts or
 * the user center) or, for type 2, loads the user's production tags first and adds the production
 * fragment from the async callback. Every fragment is added with its class simple name as the tag.
 */
package com.dratavan.erban.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityUserCenterBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseFragment
import com.dratavan.erban.home.fragment.MyNewProductionFragment
import com.dratavan.erban.home.fragment.UserCenterFragment
import com.dratavan.erban.ui.user.UserGiftFragment
import com.dratavan.xchat_android_core.audio.AudioProductionModel
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo
import com.dratavan.xchat_android_core.auth.AuthModel

class UserCenterActivity : BaseActivity() {

    private var userId: Long = 0
    private var type: Int = 0
    private lateinit var binding: ActivityUserCenterBinding
    /**
     * Stays -1 when the caller gave no tab position; it is passed as is to UserCenterFragment.
     */
    private var tabPosition = 0


    companion object {

        /***
         * @param context
         * @param uid
         * @param type 跳转界面的类型
         * 0 个人中心
         * 1 送出的礼物界面
         */
        @JvmOverloads
        fun start(context: Context, uid: Long, type: Int = 0, position: Int = -1) {
            // Callers that omit the optional arguments get type 0 and position -1, so the user
            // center opens on its default tab.
            val intent = Intent(context, UserCenterActivity::class.java)
            intent.putExtra("userId", uid)
            intent.putExtra("type", type)
            intent.putExtra("tab_position", position)
            context.startActivity(intent)
        }
    }

    /**
     * Type 0 hides the title bar, which is why it uses a different status bar type than the titled
     * screens.
     */
    override fun getStatusBarType(): Int = if (type == 0) 3 else 1

    override fun onCreate(savedInstanceState: Bundle?) {
        userId = 0
        type = 0
        // Extras are read before super.onCreate, so type-dependent overrides such as
        // getStatusBarType already see the requested type if the base setup calls them.
        if (null != intent) {
            userId = intent.getLongExtra("userId", 0L)
            type = intent.getIntExtra("type", 0)
            tabPosition = intent.getIntExtra("tab_position", -1)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityUserCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var fragment: BaseFragment
        // Type 0 and any unlisted value fall through to the user center branch.
        when (type) {
            1 -> {
                initTitleBar(AppContextHolder.getContext().getString(R.string.md5_a03ad558c6d0827fb14055169d3d3543))
                fragment = UserGiftFragment.newInstance(userId, 2)

                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
                        .commitAllowingStateLoss()
            }
            2 -> {
                // The title depends on whether userId is the signed-in account.
                initTitleBar(AppContextHolder.getContext().getString(
                        if (AuthModel.get().isSelf(userId)) R.string.md5_dd245fe8ab33596970fa7e1882c94537 else R.string.md5_e7372621ec86b854149f859ec3d29927
                ))
                AudioProductionModel.getInstance()
                        .getUserProductionTags(userId.toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe { userProductionListInfo: UserProductionListInfo?, throwable: Throwable? ->
                            if (null == throwable) {
                                if (null != userProductionListInfo) {
                                    addProductionFragment(userProductionListInfo.author)
                                } else {
                                    toast(R.string.no_data)
                                }
                            } else {
                                throwable.printStackTrace()
                                // On failure the exception message is shown, and again no fragment
                                // is added.
                                toast(throwable.message)
                            }
                        }
            }
            else -> {
                binding.titleBar.visibility = View.GONE
                fragment = UserCenterFragment.factory.newInstance(userId, tabPosition)

                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
                        .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called only from the type 2 callback, so the commit allows state loss in case the activity
     * state was already saved when the data arrived.
     */
    private fun addProductionFragment(author: UserProductionListInfo.Author) {
        val fragment: MyNewProductionFragment =
            MyNewProductionFragment.newInstance(author, userId.toString())
        supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
                .commitAllowingStateLoss()
    }

}
