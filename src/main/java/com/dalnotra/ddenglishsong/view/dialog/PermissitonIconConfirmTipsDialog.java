/*
 * A dialog shown before a runtime permission request. It explains why the permissions are needed
 * and shows an icon for each group among the requested permissions: phone, storage and location.
 * The constructor binds the views, stores the permission array and then runs initView. initView
 * fills both texts with the app name, makes the matching icons visible and logs tracking events.
 * Because back presses and outside touches cannot cancel it, the confirm button is the only way
 * out. That button dismisses the dialog and passes the same array unchanged to
 * PermissionManager2.requestPermission.
 */
package com.dalnotra.ddenglishsong.view.dialog;

import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.databinding.DialogPerIconConfirmBinding;
import com.dalnotra.ddenglishsong.util.PermissionManager2;
import com.dalnotra.ddenglishsong.util.TrackUtil;

/**
 * 个性化弹窗-权限icon申请申请确认弹窗
 * 在弹窗中显示对应权限的icon，分别为手机、存储、定位。
 */
public class PermissitonIconConfirmTipsDialog extends Dialog {
    /**
     * Permission names as given by the caller; used both to choose icons and for the later
     * request.
     */
    String[] per;
    TextView mDialogMessage;
    TextView mDialogContent;
    LinearLayout mPhone;
    LinearLayout mStorage;
    LinearLayout mLocation;


    public PermissitonIconConfirmTipsDialog(Context context, String[] per) {
        super(context, R.style.ZZDialogDimEnabled);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_per_icon_confirm, null);
        setContentView(view);
        DialogPerIconConfirmBinding binding = DialogPerIconConfirmBinding.bind(view);
        mDialogMessage = binding.dialogMessage;
        mDialogContent = binding.dialogContent;
        mPhone = binding.phoneIcon;
        mStorage = binding.storageIcon;
        mLocation = binding.locationIcon;
        // The binding supplies the views that initView reads, so binding must come first.
        binding.btnConfirm.setOnClickListener(view1 -> gotoRequest(view1));
        // Must be assigned before initView, which reads it.
        this.per = per;
        initView();
    }

    public void initView() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TrackUtil.trackEvent("permission.pop", "up1.showsuccess");
        // The app name is formatted into the tips string resource and into the content string
        // resource.
        mDialogMessage.setText(String.format(getContext().getResources().getString(R.string.permissiton_tips), getContext().getResources().getString(R.string.app_name)));
        mDialogContent.setText(String.format(getContext().getResources().getString(R.string.permission_dialog_content), getContext().getResources().getString(R.string.app_name)));
        // With a null or empty array no icon is made visible here; icons are only ever shown,
        // never hidden, so their starting state comes from the layout.
        if (per != null && per.length > 0) {
            for (String s : per) {
                // A null entry in the array throws NullPointerException at this equals call.
                if (s.equals(Manifest.permission.READ_PHONE_STATE)) {
                    mPhone.setVisibility(VISIBLE);
                }
                // Read and write storage share one icon, so requesting both just sets it visible
                // twice.
                if (s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || s.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    mStorage.setVisibility(VISIBLE);
                }
                if (s.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || s.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mLocation.setVisibility(VISIBLE);
                }
            }
        }
        // Runs after the icon loop, since it reads the visibility the loop set.
        statisticsPermissionDetail();
    }

    /**
     * 详细埋点信息
     */
    public void statisticsPermissionDetail() {
        // Checks go from all three icons, to pairs, to singles, so exactly one event is logged
        // when any icon is visible. For example, phone and location without storage logs
        // up1.phone_location.showsuccee. No icons logs nothing.
        if (mPhone.getVisibility() == VISIBLE && mStorage.getVisibility() == VISIBLE && mLocation.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.all.showsuccee");
        } else if (mPhone.getVisibility() == VISIBLE && mStorage.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.phone_storage.showsuccee");
        } else if (mPhone.getVisibility() == VISIBLE && mLocation.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.phone_location.showsuccee");
        } else if (mStorage.getVisibility() == VISIBLE && mLocation.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.location_storage.showsuccee");
        } else if (mPhone.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.phone.showsuccee");
        } else if (mStorage.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.storage.showsuccee");
        } else if (mLocation.getVisibility() == VISIBLE) {
            TrackUtil.trackEvent("permission.pop", "up1.location.showsuccee");
        }
    }


    /**
     * @param view 关闭权限确认弹窗，同时调起系统权限弹窗
     */
    public void gotoRequest(View view) {
        // The dialog closes first, then the system request starts with the same array, then the
        // click is logged.
        dismiss();
        PermissionManager2.getInstance().requestPermission(getContext(), per);
        TrackUtil.trackEvent("permission.pop", "up1.click");
    }
}
