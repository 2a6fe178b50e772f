/*
 * Lets the user choose between public and CP privacy for a moment. It starts from the ordinal
 * passed in the "type" extra and returns the chosen ordinal as the activity result code. The
 * result is set when the user leaves through the title-bar left button or the back button.
 */
package com.bralavan.melrevik.moments.publish.privacy

import android.os.Bundle

import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityMomentPrivacyBinding
import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType
import com.dratavan.erban.base.BaseActivity

class MomentPrivacyActivity : BaseActivity() {

    private lateinit var binding: ActivityMomentPrivacyBinding

    private var selectedType: Int = MomentPrivacyType.PUBLIC.ordinal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMomentPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(AppContextHolder.getAppContext().getString(R.string.md5_bfcd088cddcfdf9cab9ecd9c043cf3fd))

        // A missing extra falls back to PUBLIC, and any value other than the CP ordinal leaves the
        // layout's own initial check untouched.
        selectedType = intent.getIntExtra("type", MomentPrivacyType.PUBLIC.ordinal)
        if (selectedType == MomentPrivacyType.CP.ordinal) {
            binding.radioGroup.check(binding.rbCp.id)
        }

        // Keeps both buttons' checked flags in step by hand, and maps any checked id other than
        // rbPublic to CP.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.rbPublic.isChecked = checkedId == binding.rbPublic.id
            binding.rbCp.isChecked = checkedId == binding.rbCp.id
            selectedType = if (checkedId == binding.rbPublic.id) {
                MomentPrivacyType.PUBLIC.ordinal
            } else {
                MomentPrivacyType.CP.ordinal
            }
        }
    }

    // The result code carries the ordinal of the selected privacy type.
    override fun onLeftClickListener() {
        // The result is set before the superclass handling runs, so it is already in place when
        // the screen closes.
        setResult(selectedType)
        super.onLeftClickListener()
    }

    override fun onBackPressed() {
        setResult(selectedType)
        super.onBackPressed()
    }

}
