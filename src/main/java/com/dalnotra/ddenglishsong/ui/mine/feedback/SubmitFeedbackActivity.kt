/*
 * Collects a feedback form (content, phone number, user name, gender and picked images) and passes
 * it to the presenter on submit. The three text watchers and the two gender clicks set boolean
 * flags, and onTextChange enables the submit button only when all four flags are true. Picking an
 * image runs requestPic, then the storage permission request, then openAlbum, then the
 * activityResult callback, then handImage, which turns the returned URI into a file path, and
 * finally displayImage, which appends that path to the adapter. The adapter list starts with an
 * "add" entry, and submitInfo drops it before sending. Submitting turns off the button's
 * clickability: onSubmitFail turns it back on, while onSubmitSuc posts an event and closes the
 * screen.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.app.FeedbackEvent
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivitySubmitFeedbackBinding
import com.dalnotra.ddenglishsong.util.IPermissionListener
import com.dalnotra.ddenglishsong.util.PermissionManager2
import com.dalnotra.ddenglishsong.util.TrackUtil
import org.greenrobot.eventbus.EventBus

class SubmitFeedbackActivity :
    BaseActivity<SubmitFeedbackContract.ISubmitFeedbackPresenter, ActivitySubmitFeedbackBinding>(),
    SubmitFeedbackContract.ISubmitFeedbackView {

    /**
     * The lambda given to the adapter starts the permission-then-album flow. Because the adapter
     * is lazy, it is built on first use in initView or initData.
     */
    private val mFeedbackPicAdapter: FeedbackPicAdapter by lazy {
        FeedbackPicAdapter {
            requestPic()
        }
    }

    //获取图片
    private lateinit var activityResult: ActivityResultLauncher<Intent>

    /**
     * Passed unchanged as the gender argument. While it is 0, sex stays false in onTextChange, so
     * the submit button stays disabled.
     */
    private var mGender: Int = 0 //0-未选择 1男 2女

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SubmitFeedbackActivity::class.java))
        }
    }

    override fun obtainPresenter(): SubmitFeedbackContract.ISubmitFeedbackPresenter {
        return SubmitFeedbackPresenter()
    }

    override fun getViewBinding(): ActivitySubmitFeedbackBinding {
        return ActivitySubmitFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initDefaultTitle("提交反馈或建议")

        // Pans the window so the focused editor stays visible above the soft keyboard, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding.feedbackContentEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 1000, for example "12/1000". Nothing here stops
                // input from going past 1000.
                binding.editorNumTv.text = "${s?.length ?: 0}/1000"
                // A value made only of spaces counts as empty, so it keeps suggest false.
                suggest = s.isNullOrBlank().not()
                onTextChange()
            }
        })

        binding.phoneNumEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // phone follows phoneNumEditor and call follows userNameEditor. Both must be true
                // to enable submit.
                phone = s.isNullOrBlank().not()
                onTextChange()
            }
        })

        binding.userNameEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                call = s.isNullOrBlank().not()
                onTextChange()
            }
        })


        // A horizontal list, so the picked images and the "add" entry show as one row.
        val recyclerViewManager = LinearLayoutManager(this)
        recyclerViewManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.feedbackPicRv.layoutManager = recyclerViewManager
        binding.feedbackPicRv.adapter = mFeedbackPicAdapter

        // The two gender options exclude each other: each click clears the other option's selected
        // state before onTextChange checks the form again.
        binding.manGenderTv.setOnClickListener {
            binding.womenGenderTv.isSelected = false
            binding.manGenderTv.isSelected = true
            mGender = 1
            onTextChange()
        }
        binding.womenGenderTv.setOnClickListener {
            binding.manGenderTv.isSelected = false
            binding.womenGenderTv.isSelected = true
            mGender = 2
            onTextChange()
        }

        // Only a RESULT_OK result that carries an Intent is handled. A cancelled pick adds
        // nothing. openAlbum needs this lateinit launcher to be assigned first, or Kotlin throws
        // UninitializedPropertyAccessException.
        activityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK && result.data != null) {
                    handImage(result.data!!)
                }
            }

        binding.submitInfoBtn.setOnClickListener {
            // Blocks a second tap at once, before the request starts. Only onSubmitFail makes the
            // button clickable again.
            it.isClickable = false
            submitInfo()
        }
    }

    /**
     * Readiness flags for the form. The watchers and the gender clicks set them, and onTextChange
     * combines them.
     */
    private var suggest = false
    private var phone = false
    private var call = false
    private var sex = false

    private fun onTextChange() {
        // sex comes from mGender here instead of being set by a listener. For example, with
        // content "hi", phone "123", name "Li" and mGender 0, the button stays disabled. After a
        // gender click it becomes enabled.
        sex = mGender != 0
        binding.submitInfoBtn.isEnabled = suggest && call && phone && sex
    }

    private fun submitInfo() {
        TrackUtil.trackEvent("feedback", "submit.click")
        binding.submitInfoBtn.isClickable = false
        val feedbackContent = binding.feedbackContentEditor.text.toString()
        val phoneNum = binding.phoneNumEditor.text.toString()
        val userName = binding.userNameEditor.text.toString()

        // Removes the "add" entry so that only real paths are sent. For example, ["add",
        // "/sdcard/a.jpg"] becomes ["/sdcard/a.jpg"].
        val picList = ArrayList<String>()
        mFeedbackPicAdapter.data.forEach {
            if (it != "add") {
                picList.add(it)
            }
        }
        // The contract's view side declares onSubmitSuc and onSubmitFail for the outcome of this
        // call.
        mPresenter.submitFeedbackInfo(
            content = feedbackContent,
            phoneNum = phoneNum,
            userName = userName,
            gender = mGender,
            picList = picList
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Seeds the adapter with the "add" entry. Each picked image path is appended after it.
        val arrayList: ArrayList<String> = arrayListOf("add")
        mFeedbackPicAdapter.addDataList(arrayList)
    }


    override fun onLeftBtnFramePress() {
        finish()
    }

    public fun requestPic() {
        // The listener is set on the shared manager before the request, so a grant opens the album
        // for this activity. A denial does nothing.
        PermissionManager2.getInstance().setListener(object : IPermissionListener {
            override fun requestOtherPerSuccess() {
                openAlbum()
            }

            override fun requestOtherPerFailure() {
            }
        })

        PermissionManager2.getInstance().requestPermission(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun openAlbum() {
        try {
            // Asks any app that serves images for content. If launching throws, for example
            // because no app handles the intent, the error is only printed.
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.type = "image/*"
            activityResult.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For a media-provider document id such as "image:42", the part after the colon ("42") gives
     * the selection "_id=42" on external images. The split needs a colon in the id. Other document
     * authorities leave the path null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun handImage(data: Intent) {
        var imagePath: String? = null
        val uri = data.data!!
        if (DocumentsContract.isDocumentUri(this, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) {
                val id = docId.split(":".toRegex()).toTypedArray()[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath =
                    getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A numeric downloads document id is looked up in the public downloads table;
                // any other id is queried through the document URI itself.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        downloadId
                    )
                    imagePath = getImagePath(contentUri, null)
                } else {
                    imagePath = getImagePath(uri, null)
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            imagePath = getImagePath(uri, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            imagePath = uri.path
        }
        displayImage(imagePath)
    }

    private fun handImageLow(data: Intent) {
        displayImage(data.data?.let { getImagePath(it, null) })
    }

    /**
     * A null or blank path adds nothing. Otherwise the path is appended after the existing
     * entries.
     */
    private fun displayImage(imagePath: String?) {
        if (imagePath.isNullOrBlank().not()) {
            val tempList: ArrayList<String> = arrayListOf(imagePath!!)
            mFeedbackPicAdapter.addDataList(tempList)
        }
    }

    /**
     * Reads the DATA column from the first row. The result is null when the cursor is null, when
     * there are no rows or when the column is missing. use closes the cursor in every case.
     */
    private fun getImagePath(uri: Uri, selection: String?): String? {
        var path: String? = null
        contentResolver.query(uri, null, selection, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0) {
                    path = cursor.getString(index)
                }
            }
        }
        return path
    }

    override fun onSubmitSuc() {
        // Tells EventBus subscribers that feedback was sent, before the toast and finish.
        EventBus.getDefault().post(FeedbackEvent())
        ToastUtil.show("感谢您的反馈！")
        finish()
    }

    override fun onSubmitFail() {
        // Lets the user tap submit again. isEnabled was never changed, so the button is usable
        // again straight away.
        binding.submitInfoBtn.isClickable = true
    }
}
