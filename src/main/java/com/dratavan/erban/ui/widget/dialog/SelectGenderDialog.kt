/*
 * Lets the user pick male, female or unknown from two radio groups, a background group and an icon
 * group, which are kept in step, and hands the chosen code to a listener on confirm. onCreate
 * inflates the binding and wires the listeners, so applyUserGender must run only after that, or
 * the lateinit binding throws. Checking a button in either group records the code and checks its
 * twin in the other group.
 */
package com.dratavan.erban.ui.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogSelectGenderBinding
import com.dratavan.xchat_android_core.user.bean.UserInfo

class SelectGenderDialog(context: Context) : AppCompatDialog(context, R.style.dialog) {
    private var genderListener: ((Int) -> Unit)? = null
    private lateinit var mBinding: DialogSelectGenderBinding

    // 选中的性别  male 1  female 2  unknown 3
    private var selectedGender: Int = -1

    private fun bindListeners() {
        // Outside taps close the dialog without calling the listener.
        setCanceledOnTouchOutside(true)
        mBinding.genderSelectGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            this.onBgGenderChecked(group, checkedId)
        }

        mBinding.genderIconGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            this.onRbGenderChecked(group, checkedId)
        }

        mBinding.btnOk.setOnClickListener { onConfirmClick(it) }

        mBinding.btnCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Checking the twin fires the other group's listener, which sets the same code and re-checks a
     * button that is already checked. An already checked RadioButton raises no new change, so the
     * echo stops after one round.
     */
    private fun onBgGenderChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.bgGenderFemale -> {
                selectedGender = 2
                mBinding.rbGenderFemale.isChecked = true
            }
            R.id.bgGenderMale -> {
                selectedGender = 1
                mBinding.rbGenderMale.isChecked = true
            }
            R.id.bgGenderUnKnow -> {
                selectedGender = 3
                mBinding.rbGenderUnKnow.isChecked = true
            }

        }
    }

    private fun onRbGenderChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbGenderFemale -> {
                selectedGender = 2
                mBinding.bgGenderFemale.isChecked = true
            }
            R.id.rbGenderMale -> {
                selectedGender = 1
                mBinding.bgGenderMale.isChecked = true
            }
            R.id.rbGenderUnKnow -> {
                selectedGender = 3
                mBinding.bgGenderUnKnow.isChecked = true
            }

        }
    }

    /**
     * Dismisses first, then reports the choice; if nothing was picked, the listener receives -1.
     */
    private fun onConfirmClick(v: View) {
        dismiss()
        if (genderListener != null) {
            genderListener!!.invoke(selectedGender)
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    fun setGenderListener(genderListener: ((Int) -> Unit)?) {
        this.genderListener = genderListener
    }

    /**
     * Checking these buttons fires the group listeners, so selectedGender is also set from the
     * user. For example, a male user makes a later confirm report 1.
     */
    fun applyUserGender(user: UserInfo) {
        if (user.isMale()) {
            mBinding.bgGenderMale.isChecked = true
            mBinding.rbGenderMale.isChecked = true
        } else if (user.isFemale()) {
            mBinding.bgGenderFemale.isChecked = true
            mBinding.rbGenderFemale.isChecked = true
        } else {
            mBinding.bgGenderUnKnow.isChecked = true
            mBinding.rbGenderUnKnow.isChecked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogSelectGenderBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        bindListeners()
    }
}
