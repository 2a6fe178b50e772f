/*
 * A bottom dialog for creating a game room. Each show() clears the name field, disables the
 * random-name controls and reloads the game list. The first game in that list becomes the selected
 * game and supplies gameId and roomId. The random controls fetch a name for that gameId, write it
 * into the field and refresh the counter and the create button. The create button is enabled only
 * when the name is non-empty and the adapter holds at least one game.
 */
package com.bralavan.melrevik.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogCreateGameRoomBinding
import com.bralavan.melrevik.game.adapter.GameRoomFastMatchAdapter
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import io.reactivex.rxjava3.functions.Consumer

class CreateGameRoomDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {
    private lateinit var binding: DialogCreateGameRoomBinding
    private lateinit var adapter: GameRoomFastMatchAdapter
    /**
     * Stays null until loadGameInfoList receives a non-empty list, so random-name requests made
     * before then do nothing.
     */
    private var gameId: String? = null
    /**
     * Taken from the first game in the loaded list, matching the adapter's selected position 0; it
     * stays 0 until a non-empty list arrives.
     */
    private var roomId: Long = 0

    init {
        binding = DialogCreateGameRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = GameRoomFastMatchAdapter()
        binding.ivClose.setOnClickListener(this)
        binding.ivRandom.setOnClickListener(this)
        binding.tvRandom.setOnClickListener(this)
        binding.tvCreate.setOnClickListener(this)
    }

    /**
     * The button state needs both inputs. For example, the name "abc" with an empty adapter leaves
     * the button disabled and grey, while the counter still shows 3.
     */
    private fun updateCreateButton() {
        val text: Editable? = binding.etRoomName.getText()
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString())) {
            binding.tvCreate.setEnabled(false)
            binding.tvCreate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2))
        } else {
            if (adapter.data.size > 0) {
                binding.tvCreate.setEnabled(true)
                binding.tvCreate.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
            } else {
                binding.tvCreate.setEnabled(false)
                binding.tvCreate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b2b2b2))
            }
        }
        // 更新当前字符数
        val count: Int =
            if (TextUtils.isEmpty(binding.etRoomName.getText())) 0 else binding.etRoomName.getText().toString()
                .length
        // The current length is formatted into the create_game_room_name string, so an empty field
        // shows 0.
        binding.tvNameCount.setText(getContext().getString(R.string.create_game_room_name, count))
    }

    @SuppressLint("CheckResult")
    private fun requestRandomName() {
        // No game has been selected yet, so there is nothing to request a name for.
        if (gameId == null) {
            return
        }
        binding.ivRandom.setAnimation(
            AnimationUtils.loadAnimation(
                getContext(),
                R.anim.animation_random
            )
        )
        // The emitted value is cast to String, so any other result type fails the cast inside the
        // consumer.
        GameModel.getGameRandomName(gameId ?: "0")
            .compose(RxHelper.bindContext(getContext()))
            .subscribe(Consumer<Any> { name ->
                binding.etRoomName.setText(name as String)
                // Puts the cursor after the generated name so typing continues at its end.
                binding.etRoomName.setSelection(name.length)
                binding.tvNameCount.setText(
                    getContext().getString(
                        R.string.create_game_room_name,
                        name.length
                    )
                )
                // Re-evaluated here because the name is now non-empty and the button may become
                // enabled.
                updateCreateButton()
            }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * 获取游戏列表
     */
    @SuppressLint("CheckResult")
    fun loadGameInfoList() {
        // The adapter receives the list whether or not it is empty. Only a non-empty list enables
        // the random controls and fills gameId and roomId.
        GameModel.getGameInfoList()
            .compose(RxHelper.bindContext(getContext()))
            .subscribe(Consumer<Any> { datas ->
                if (!CollectionUtils.isEmpty(datas as Collection<GameInfo?>?)) {
                    binding.ivRandom.setEnabled(true)
                    binding.tvRandom.setEnabled(true)
                    // Selecting index 0 keeps the highlighted item consistent with the ids read
                    // from the first element below.
                    adapter.setSelectedPosition(0)
                    gameId = (datas as List<GameInfo>).get(0).gameId
                    roomId = (datas as List<GameInfo>).get(0).roomId
                }
                adapter.setList(datas as MutableList<GameInfo>?)
            }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * Views are matched by identity. The random icon and its label share the same action.
     */
    override fun onClick(v: View?) {
        if (v === binding.ivClose) {
            dismiss()
        } else if (v === binding.ivRandom || v === binding.tvRandom) {
            requestRandomName()
        } else if (v === binding.tvCreate) {
        }
    }

    override fun show() {
        super.show()
        // The window is set up after super.show(), once the dialog's window exists, so the layout
        // changes apply to the shown dialog.
        val window: Window? = getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height leaves 64dp of the screen uncovered at the top. For example, a 1920px screen
        // at density 3 gives 1920 - 192 = 1728px.
        layoutParams?.height = getContext().resources.displayMetrics.heightPixels - DensityUtils.dpToPx(64f)
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.dimAmount = 0.5f
        window?.setAttributes(layoutParams)
        // Pan mode shifts the window rather than resizing it, and the keyboard is requested to be
        // visible when the dialog gains focus.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Resets state from any earlier showing. The random controls stay disabled until
        // loadGameInfoList re-enables them.
        binding.etRoomName.setText("")
        binding.tvNameCount.setText(getContext().getString(R.string.create_game_room_name, 0))
        binding.ivRandom.setEnabled(false)
        binding.tvRandom.setEnabled(false)
        loadGameInfoList()
    }
}
