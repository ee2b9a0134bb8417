/*
 * Shows a version-update notice built from the dialog_update layout, with the version prefixed by
 * "V" and the given message. The update button runs onUpdate and the close icon runs onClose, and
 * each then dismisses the dialog. The checkbox writes this version to Preferences as one to stop
 * showing, or overwrites it with an empty string when unchecked. When forceUpdate is true the
 * close icon and checkbox row are hidden, so the user can neither close nor opt out from the
 * layout.
 */
package com.dalnotra.ddenglishsong.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.DialogUpdateBinding
import com.dalnotra.ddenglishsong.util.Preferences

//버전업 안내 다이얼로그
class UpdateDialog(context: Context, onUpdate: () -> Unit, onClose: () -> Unit, updateVersion: String, forceUpdate: Boolean, updateMsg: String) : Dialog(
    context
)
{
    init
    {
        // Inflated without a parent; the view is attached to the dialog only by setContentView at
        // the end.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)
        val binding = DialogUpdateBinding.bind(view)

        //윈도우 배경을 빈 Drawable로 설정
        window?.setBackgroundDrawable(BitmapDrawable())

        //dialog바깥영역을 캔슬불가로 설정
        setCanceledOnTouchOutside(false)

        //즉시업데이트 클릭
        binding.updateBtn.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                // The callback runs while the dialog is still showing, and dismissal follows it.
                onUpdate()
                dismiss()
            }
        })

        //닫기
        binding.closeUpgradeIv.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                onClose()
                dismiss()
            }
        })

        //다음버전에서는 즉시업데이트 안내를 하지 않음 클릭
        binding.updateCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener
        {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean)
            {
                if (isChecked)
                {
                    // The exact version string passed in is stored, so it applies to this version
                    // only.
                    Preferences.getPreferences().setNeverShowUpdateVersion(updateVersion)
                }
                else
                {
                    Preferences.getPreferences().setNeverShowUpdateVersion("")
                }
            }
        })

        //업데이트 버전
        val updateVersionString = "V$updateVersion"
        // For example, updateVersion "2.1.0" is shown as "V2.1.0".
        binding.updateVersionTv.text = updateVersionString

        //업데이트 메시지
        binding.updateContentTv.text = updateMsg

        //강제 업데이트 여부
        if (forceUpdate)
        {
            // GONE also removes the space these views take, so the layout closes up around the
            // update button.
            binding.closeUpgradeIv.visibility = View.GONE
            binding.checkboxGroupLl.visibility = View.GONE
        }
        else
        {
            binding.closeUpgradeIv.visibility = View.VISIBLE
            binding.checkboxGroupLl.visibility = View.VISIBLE
        }

        // The content is set last, after every view has its text, listeners and visibility.
        setContentView(view)
    }
}
