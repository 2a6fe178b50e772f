/*
 * Shows a bottom-anchored picker with a snapping province list and, when showCity is true, a city
 * list that depends on it. Provinces are read from the province.json asset during construction and
 * parsed with Gson into ProvinceBean items, and the first province's cities fill the city list.
 * When a list stops scrolling, its first visible item is marked selected; when the province list
 * settles, the city list is refilled and reset to its top. Confirm reads the first visible
 * positions again, reports the names through OnProvinceSelectListener and dismisses; cancel just
 * dismisses.
 */
package com.dratavan.erban.box.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogProvinceBinding
import com.dratavan.erban.box.adapter.CityAdapter
import com.dratavan.erban.box.adapter.ProvinceAdapter
import com.dratavan.erban.box.bean.ProvinceBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

/**
 * showCity is fixed for the dialog's lifetime and decides in init, in the scroll callbacks and in
 * onClick whether the city list is set up, refilled and reported.
 */
class ProvinceDialog(context: Context, private val showCity:Boolean)
    : AppCompatDialog(context, R.style.ErbanBottomSheetDialog), View.OnClickListener {
    private val binding: DialogProvinceBinding = DialogProvinceBinding.inflate(layoutInflater)
    private val provinceAdapter = ProvinceAdapter()
    private val cityAdapter = CityAdapter()
    private var listener: OnProvinceSelectListener? = null

    init {
        setContentView(binding.root)
        // Back presses and outside taps leave the dialog open; the cancel and confirm handlers
        // call dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.apply {
            cancelView.setOnClickListener(this@ProvinceDialog)
            confirmView.setOnClickListener(this@ProvinceDialog)

            provinceList.setFadingEdgeLength(context.resources.getDimensionPixelSize(R.dimen.dp_35))
            provinceList.layoutManager = LinearLayoutManager(context)
            // Snapping makes a fling settle on an item, and the idle callback below then picks the
            // selection.
            LinearSnapHelper().attachToRecyclerView(provinceList)
            provinceList.adapter = provinceAdapter
            // Runs before loadProvinces fills cityAdapter and before onClick casts cityList's
            // layoutManager, which only this call sets up.
            initCityList()

            provinceList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Selection is updated only once scrolling has settled, not on every frame of
                    // a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = provinceList.layoutManager as LinearLayoutManager
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        // When the list is empty the position is -1, so scrollProvinceTo finds no
                        // matching index and changes nothing.
                        scrollProvinceTo(provinceAdapter, firstVisiblePosition)
                        if (!showCity)return
                        if (provinceAdapter.data.isNullOrEmpty())return
                        // The cities follow the settled province: settling on position 3 shows
                        // data[3].city.
                        cityAdapter.setList(provinceAdapter.data[firstVisiblePosition].city)
                        scrollCityTo(cityAdapter, 0)
                        // The old scroll offset would otherwise remain while the highlight is back
                        // on index 0.
                        cityList.scrollToPosition(0)
                    }
                }
            })
        }
        loadProvinces()
    }

    private fun initCityList() {
        // With showCity false the city list is hidden and gets no layout manager or adapter, and
        // onClick then skips it.
        if (!showCity){
            binding.apply {
                cityList.visibility = View.GONE
            }
            return
        }
        binding.apply {
            cityList.layoutManager = LinearLayoutManager(context)
            LinearSnapHelper().attachToRecyclerView(cityList)
            cityList.adapter = cityAdapter

            cityList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = cityList.layoutManager as LinearLayoutManager
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        // City selection follows only the city list's own scrolling, within
                        // whatever list the province callback last loaded.
                        scrollCityTo(cityAdapter, firstVisiblePosition)
                    }
                }
            })
        }
    }

    /**
     * If the asset cannot be opened or decoded, the exception is printed and list stays empty. The
     * province adapter is then filled with nothing, and the city list is left untouched.
     */
    private fun loadProvinces() {
        var list = emptyList<ProvinceBean>()
        try {
            val inputReader = InputStreamReader(context.assets.open("province.json"), "UTF-8")
            val bufReader = BufferedReader(inputReader)
            var line: String?
            val result = java.lang.StringBuilder()
            // readLine drops line terminators, so lines are joined with no separator. That is
            // harmless for JSON outside string values.
            while (bufReader.readLine().also { line = it } != null) {
                result.append(line)
            }
            inputReader.close()
            bufReader.close()
            val data = result.toString()
             list = Gson().fromJson<List<ProvinceBean>>(
                data,
                object : TypeToken<List<ProvinceBean>>() {}.type
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        provinceAdapter.setList(list)
        scrollProvinceTo(provinceAdapter, 0)
        // Returning here keeps list[0] from being read when nothing was parsed.
        if (list.isEmpty())return
        cityAdapter.setList(list[0].city)
        scrollCityTo(cityAdapter, 0)
    }

    /**
     * Despite its name it does not move the list. It calls setSelectedPosition only when position
     * is within 0 until size, so with 5 cities a position of 7 or -1 leaves the selection
     * unchanged.
     */
    private fun scrollCityTo(cityAdapter: CityAdapter, position: Int) {
        if (cityAdapter.data.isNullOrEmpty())return
        for (index in 0 until cityAdapter.data.size) {
            if(index == position){
                cityAdapter.setSelectedPosition(index)
                break
            }
        }
    }

    /**
     * Same rule as scrollCityTo: with 10 provinces, position 4 selects index 4 and position -1
     * does nothing.
     */
    private fun scrollProvinceTo(provinceAdapter: ProvinceAdapter, position: Int){
        if (provinceAdapter.data.isNullOrEmpty())return
        for (index in 0 until provinceAdapter.data.size) {
            if(index == position){
                provinceAdapter.setSelectedPosition(index)
                break
            }
        }
    }

    fun setListener(listener: OnProvinceSelectListener?) {
        this.listener = listener
    }

    /**
     * The two checks are independent, and a view matches at most one of them.
     */
    override fun onClick(v: View?) {
        if(v == binding.cancelView){
            dismiss()
        }
        if(v == binding.confirmView){
            val layoutManager = binding.provinceList.layoutManager as LinearLayoutManager
            // This uses the same first-visible rule as the idle callbacks, so after scrolling
            // settles the confirmed item is the highlighted one.
            val provincePosition = layoutManager.findFirstVisibleItemPosition()
            // With no province at that position (for example, an empty list gives -1), the method
            // returns and the dialog stays open.
            val province = provinceAdapter.data.getOrNull(provincePosition) ?: return
            if (showCity){
                val layoutManager = binding.cityList.layoutManager as LinearLayoutManager
                val cityPosition = layoutManager.findFirstVisibleItemPosition()
                val city = cityAdapter.data.getOrNull(cityPosition)
                // If no city is found the listener is skipped, but the dialog is still dismissed.
                if (province != null && city != null) {
                    listener?.onProvinceSelected(province.name,city.name)
                }
                dismiss()
            }else{
                // Without the city list, the city argument is always an empty string.
                listener?.onProvinceSelected(province.name,"")
                dismiss()
            }
        }
    }

    override fun show() {
        // After super.show(), each call sets the window to full width and content height, pinned
        // to the bottom, with no dim and a transparent background.
        super.show()
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        lp?.dimAmount = 0f
        window?.attributes = lp
    }

    /**
     * Because this is a fun interface, a Kotlin lambda can be passed to setListener.
     */
    fun interface OnProvinceSelectListener {
        fun onProvinceSelected(province: String, city: String)
    }
}
