/*
 * A rating prompt dialog whose constructor removes the title, inflates the market layout, binds
 * views and picks a question text from the app's mode. Each of the three buttons logs an event and
 * then dismisses. The market button opens a market details URI, and both it and the no-more button
 * record the rating action and mark rating as done. Every path through dismiss() stores the
 * current time as the last dismiss time.
 */
package com.lorvevia.ergedd.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.constants.ActionKeys;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.ui.phone.WebActivity;

public class ChooseDialog extends Dialog {

    @Bind(R.id.dialog_message)
    TextView message;

    public ChooseDialog(Context context) {
        super(context, R.style.ZZDialogDimEnabled);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_market);
        setCanceledOnTouchOutside(true);
        // Binding has to follow setContentView so that message exists before it is set just below.
        ButterKnife.bind(this);
        // If no mode matches, message keeps whatever text the layout gives it.
        if (App.isNurseryRhymesMode()) {
            message.setText("你觉得儿歌点点好用吗？");
        } else if (App.isEnglishMode()) {
            message.setText("你觉得点点英文儿歌好用吗？");
        } else if (App.isAllSongsMode()) {
            message.setText("你觉得儿歌大全好用吗？");
        }
    }

    @OnClick(R.id.btn_market)
    public void gotoMarket(View view) {
        // If anything here throws, such as no app handling the market URI, the rating flags after
        // startActivity are skipped. dismiss still runs.
        try {
            EventTracker.logEvent("rating.indicator", "rating.click");
            Uri marketUri = Uri.parse("market://details?id=com.lorvevia.english");
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
            AppSettings.getInstance(getContext()).saveAction(ActionKeys.RATING);

            AppSettings.getInstance(getContext()).setRatingDone(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.btn_feedback)
    public void feedback(View view) {
        WebActivity.open(view.getContext(), ActionKeys.FEEDBACK_URL);
        EventTracker.logEvent("rating.indicator", "feedback.click");
        dismiss();
    }

    @OnClick(R.id.btn_nomore)
    public void noMore(View view) {
        EventTracker.logEvent("rating.indicator", "cancel.click");
        AppSettings.getInstance(getContext()).saveAction(ActionKeys.RATING);
        AppSettings.getInstance(getContext()).setRatingDone(true);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dismissal is completed first, then its time is saved.
        AppSettings.getInstance(getContext()).setLastDismissTime(System.currentTimeMillis());
    }
}
