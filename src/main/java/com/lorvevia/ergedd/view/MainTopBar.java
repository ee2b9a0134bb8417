/*
 * A top bar that inflates its own layout into itself, binds its views, and shows the current
 * device's age text and a gender-based header image. refreshDeviceInfo reads Device.getCurrent(),
 * runs once at construction and can be called again later. Search taps go to an optional listener.
 * Header taps play sounds and launch the query screen with the page name from setPv.
 */
package com.lorvevia.ergedd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.data.Device;
import com.lorvevia.ergedd.util.DateUtils;
import com.lorvevia.ergedd.util.SoundPlayer;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.ui.phone.activity.QueryActivity;

public class MainTopBar extends RelativeLayout {

    @Bind(R.id.age_text)
    TextView age;
    @Bind(R.id.header)
    ImageView header;
    /**
     * Passed to QueryActivity.launch on header taps; it stays null until setPv is called.
     */
    private String pageName;

    public MainTopBar(Context context) {
        super(context);
        initView();
    }

    public MainTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setPv(String pageName) {
        this.pageName = pageName;
    }

    private void initView() {
        // Inflating with this as root attaches the views as children, which bind needs to find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_top_bar, this);
        ButterKnife.bind(this);

        refreshDeviceInfo();
    }

    @OnClick(R.id.search)
    public void onSearchClcik(View view) {
        AppUtils.playClickSound(view);
        // Without a listener, a search tap only plays the click sound.
        if (searchClickListener != null) {
            searchClickListener.onClick(view);
        }
    }

    @OnClick(R.id.header_container)
    public void onHeaderClick(View view) {
        AppUtils.playClickSound(view);
        SoundPlayer.play(R.raw.action);
        QueryActivity.launch(pageName);
    }

    private View.OnClickListener searchClickListener;

    public void setOnSearchClickListener(View.OnClickListener listener) {
        this.searchClickListener = listener;
    }

    public void refreshDeviceInfo() {
        Device device = Device.getCurrent();
        // With no current device, the bar shows the placeholder head and hides the age.
        if (device == null) {
            header.setImageResource(R.drawable.head_null);
            age.setVisibility(GONE);
        } else {
            // Visibility is restored first, because an earlier refresh may have hidden the age.
            age.setVisibility(VISIBLE);
            if (device.getBirthday() > 0)
                age.setText(DateUtils.formatBirthday(device.getBirthday()));
            else
                age.setText(DateUtils.formatBirthday(device.getBirthday()));
            // Gender 3 gives the boy head with blue age text and 2 gives the girl head with pink
            // text. Any other value shows the placeholder and hides the age, even though its text
            // was set above.
            if (device.getGender() == 3) {
                header.setImageResource(R.drawable.head_boy_mini);
                age.setTextColor(getResources().getColor(R.color.blue));
            } else if (device.getGender() == 2) {
                header.setImageResource(R.drawable.head_girl_mini);
                age.setTextColor(getResources().getColor(R.color.pink));
            } else {
                header.setImageResource(R.drawable.head_null);
                age.setVisibility(GONE);
            }
        }
    }
}
