/*
 * A dialog that collects a baby's birth year, birth month and gender, prefilled from
 * Device.current, and writes the choice back to Device.current on confirm. Each show() while not
 * already showing runs setData to fill the pickers. The confirm button then calls submit, which
 * turns the picker indices into a timestamp and passes the updated Device to the listener. The
 * year picker lists the last YEAR_RANGE years, with its top index as the current year, and its
 * change listener caps the month picker at the current month when that year is picked. When built
 * with autoShow true, dismissing posts a PullToRefreshTipEvent on the default EventBus.
 */
package com.dalnotra.ddenglishsong.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.Device
import com.dalnotra.ddenglishsong.app.PullToRefreshTipEvent
import com.dalnotra.ddenglishsong.databinding.DialogBabyInfoCollectLayoutBinding
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.view.NumberPickerView

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus

class BabyInfoCollectDialog(
    mContext: Context,
    private val autoShow: Boolean
) : Dialog(mContext), View.OnClickListener,
    DialogInterface.OnDismissListener {
    /**
     * Refreshed from today's date in setData; currentMonth is 1-based, so its picker index is
     * currentMonth - 1.
     */
    private var currentYear = 0
    private var currentMonth = 0
    /**
     * Held in milliseconds, while Device stores seconds, hence the * 1000 in setData and / 1000 in
     * submit.
     */
    private var birthday: Long = 0
    private var gender = Device.GENDER_UNKNOWN
    private var pv = "video.home"
    private var mOkClickListener: DialogOnConfirmClickLister? = null
    private val binding: DialogBabyInfoCollectLayoutBinding

    companion object {
        /**
         * Number of years offered, ending with the current year; the year picker indices run
         * 0..YEAR_RANGE-1.
         */
        private const val YEAR_RANGE = 12
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_baby_info_collect_layout, null)
        binding = DialogBabyInfoCollectLayoutBinding.bind(view)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // A ColorDrawable with no color is transparent, so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable())
        initView()
    }

    fun setListener(lister: DialogOnConfirmClickLister?) {
        mOkClickListener = lister
    }

    private fun initView() {
        binding.btnConfirm.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.ivMale.setOnClickListener(this)
        binding.ivFemale.setOnClickListener(this)
        binding.rbFemale.setOnClickListener(this)
        binding.rbMale.setOnClickListener(this)
        // The dialog only reacts to its own dismissal when it was built with autoShow.
        if (autoShow) {
            setOnDismissListener(this)
        }
    }

    private fun setData() {
        val date = Date()
        currentYear = date.year + 1900
        currentMonth = date.month + 1
        // The !! throws when there is no current device, so show() requires Device.current to be
        // set.
        val device = Device.current!!
        if (device.birthday > 0) {
            birthday = device.birthday * 1000
            initBirthday(birthday)
        } else {
            // With no stored birthday, the current time is used, which selects the current year
            // and month.
            initBirthday(System.currentTimeMillis())
        }
        // A non-positive gender leaves both the field and the selection states as they were.
        if (device.gender > 0) {
            gender = device.gender
            initGender(gender)
        }
    }

    /**
     *
     * @param gender 性别  2:女 :3:男
     */
    private fun initGender(gender: Int) {
        if (gender == Device.GENDER_FEMALE) {
            binding.rbMale.isSelected = false
            binding.rbFemale.isSelected = true
            binding.ivMale.isSelected = false
            binding.ivFemale.isSelected = true
        } else if (gender == Device.GENDER_MALE) {
            binding.rbMale.isSelected = true
            binding.rbFemale.isSelected = false
            binding.ivMale.isSelected = true
            binding.ivFemale.isSelected = false
        }
    }

    private fun initBirthday(birthTime: Long) {
        // With current year Y, the labels run from Y-11 at index 0 to Y at index 11.
        val years = arrayOfNulls<String>(YEAR_RANGE)
        for (i in 0 until YEAR_RANGE) {
            years[i] = (currentYear - YEAR_RANGE + 1 + i).toString()
        }
        val months = arrayOfNulls<String>(12)
        for (i in 0..11) {
            // Labels are zero-padded as "01".."12"; index i means month i+1, matching the 0-based
            // months of Date and Calendar.
            months[i] = if (i + 1 < 10) "0" + (i + 1).toString() else (i + 1).toString()
        }
        binding.pickerYear.displayedValues = years
        binding.pickerYear.setOnValueChangedListener(object : NumberPickerView.OnValueChangeListener {
            override fun onValueChange(view: NumberPickerView?, oldValue: Int, newValue: Int) {
                // Index 11 is the current year, so months after the current one are hidden and a
                // later selection is clamped to the current month.
                if (newValue == 11) {
                    val month = binding.pickerMonth.value
                    binding.pickerMonth.maxValue = currentMonth - 1
                    if (month < currentMonth - 1) {
                        binding.pickerMonth.value = month
                    } else {
                        binding.pickerMonth.value = currentMonth - 1
                    }
                } else if (binding.pickerMonth.maxValue != 11) {
                    val month = binding.pickerMonth.value
                    binding.pickerMonth.maxValue = 11
                    binding.pickerMonth.value = month
                }
            }
        })
        binding.pickerYear.minValue = 0
        binding.pickerYear.maxValue = 11
        binding.pickerMonth.displayedValues = months
        binding.pickerMonth.minValue = 0
        binding.pickerMonth.maxValue = 11
        // A birth time that is zero or negative, in a future year, or YEAR_RANGE or more years
        // back falls back to the current year and month.
        if (!checkBirthTime(birthTime)) {
            binding.pickerYear.value = YEAR_RANGE - 1
            binding.pickerYear.maxValue = 11
            binding.pickerMonth.value = currentMonth - 1
            binding.pickerMonth.maxValue = currentMonth - 1
        } else {
            val date = Date(birthTime)
            val year = date.year + 1900
            val month = date.month
            // For example, a birth year of Y-3 gives index 11 - 3 = 8.
            val yearIndex = YEAR_RANGE - 1 - (currentYear - year)
            if (yearIndex >= binding.pickerYear.minValue && yearIndex <= binding.pickerYear.maxValue) {
                binding.pickerYear.value = yearIndex
                // When the current year is selected, the month picker is capped at the current
                // month.
                if (yearIndex == binding.pickerYear.maxValue) {
                    binding.pickerMonth.maxValue = currentMonth - 1
                }
            }
            binding.pickerMonth.value = month
        }
    }

    /**
     * Accepts years from Y-11 up to Y: Y-11 gives a difference of 11, which is below 12, while
     * Y-12 fails.
     */
    private fun checkBirthTime(birthTime: Long): Boolean {
        var result = false
        if (birthTime > 0) {
            val date = Date(birthTime)
            val year = date.year + 1900
            if (currentYear - year < YEAR_RANGE && year <= currentYear) {
                result = true
            }
        }
        return result
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_delete -> dismiss()
            R.id.btn_confirm -> {
                // Disabled so that repeated taps before the dialog closes do not submit twice.
                binding.btnConfirm.isEnabled = false
                submit()
                dismiss()
            }
            R.id.iv_female, R.id.rb_female -> {
                binding.rbMale.isSelected = false
                binding.rbFemale.isSelected = true
                binding.ivMale.isSelected = false
                binding.ivFemale.isSelected = true
                gender = Device.GENDER_FEMALE
            }
            R.id.iv_male, R.id.rb_male -> {
                binding.rbMale.isSelected = true
                binding.rbFemale.isSelected = false
                binding.ivMale.isSelected = true
                binding.ivFemale.isSelected = false
                gender = Device.GENDER_MALE
            }
            else -> {}
        }
    }

    override fun show() {
        if (context is Activity) {
            // A finishing Activity cannot host the dialog, so the call is ignored.
            if ((context as Activity).isFinishing) {
                return
            }
        }
        // Data is reloaded only when the dialog opens, so calling show() while it is visible keeps
        // the user's picks.
        if (!isShowing) {
            setData()
            TrackUtil.trackEvent(pv, "baby.info_open")
            super.show()
        }
    }

    fun show(pv: String) {
        // An empty pv keeps the earlier page name, which starts as "video.home", for tracking.
        if (!TextUtils.isEmpty(pv)) {
            this.pv = pv
        }
        show()
    }

    override fun dismiss() {
        // The dismiss event is tracked on every call, even when the dialog is not showing.
        TrackUtil.trackEvent(pv, "baby.info_dismiss")
        if (isShowing) {
            super.dismiss()
        }
    }

    private fun submit() {
        // Without a listener, neither the birthday nor Device.current is updated.
        if (mOkClickListener != null) {
            val cal = Calendar.getInstance()
            val year = currentYear - YEAR_RANGE + 1 + binding.pickerYear.value
            val month = binding.pickerMonth.value
            // Calendar.set(year, month, 1) sets the first day of the picked month and keeps the
            // current time of day; for example, year index 8 gives Y-3.
            cal[year, month] = 1
            birthday = cal.timeInMillis
            val device = Device.current
            device?.gender = gender
            device?.birthday = birthday / 1000
            device?.api_key = ChannelUtil.getAPIKEY()
            device?.device_key = DeviceUtils.getDeviceId(BaseApp.getContext())
            // The !! throws if there is no current device.
            Device.current = device!!
            mOkClickListener!!.onClick(device)
        }
    }

    /**
     * Registered only when autoShow is true, as set up in initView.
     */
    override fun onDismiss(dialog: DialogInterface) {
        EventBus.getDefault().post(PullToRefreshTipEvent())
    }

    /**
     * Receives the Device after its gender, birthday, api_key and device_key have been updated.
     */
    interface DialogOnConfirmClickLister {
        fun onClick(device: Device)
    }
}
