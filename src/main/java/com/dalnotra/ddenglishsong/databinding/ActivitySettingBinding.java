/*
 * Gives typed access to the twenty-seven required views of the activity_setting layout, whose root
 * is a RelativeLayout rather than the ConstraintLayout used by the other bindings here. The
 * inflate overloads create the layout and pass its root to bind. bind looks up each id in
 * alphabetical order of the id names and stops at the first one it cannot find. Only when every
 * lookup succeeds does it call the private constructor, which copies each view into a public final
 * field. Callers then read those fields and getRoot; nothing in the binding changes after
 * construction.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * The constructor is private, so a binding exists only after bind has found every view.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Seven row layouts are paired with an icon field: phoneSettingScore, phoneUserAgreement,
   * privacyProtocol, privacySet, settingRest, settingRestControl and settingSoundEffect.
   * getUpSetting, playerSetting and sleepSetting have no icon field.
   */
  @NonNull
  public final RelativeLayout getUpSetting;

  /**
   * One of four TextViews, along with restText, sleepTimeValue and tvAppVersion.
   */
  @NonNull
  public final TextView getUpTimeValue;

  @NonNull
  public final LinearLayout llSettingTop;

  @NonNull
  public final RelativeLayout phoneSettingScore;

  @NonNull
  public final ImageView phoneSettingScoreIcon;

  @NonNull
  public final RelativeLayout phoneUserAgreement;

  @NonNull
  public final ImageView phoneUserAgreementIcon;

  @NonNull
  public final RelativeLayout playerSetting;

  @NonNull
  public final RelativeLayout privacyProtocol;

  @NonNull
  public final ImageView privacyProtocolIcon;

  @NonNull
  public final RelativeLayout privacySet;

  @NonNull
  public final ImageView privacySetIcon;

  @NonNull
  public final ImageView restArrow;

  @NonNull
  public final TextView restText;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final RelativeLayout settingRest;

  @NonNull
  public final RelativeLayout settingRestControl;

  @NonNull
  public final ImageView settingRestControlIcon;

  @NonNull
  public final ImageView settingRestIcon;

  @NonNull
  public final RelativeLayout settingSoundEffect;

  @NonNull
  public final ImageView settingSoundEffectIcon;

  /**
   * One of two SwitchCompat fields, along with sleepToggle. Each is bound by its own id, so a
   * layout change that gives either switch a different class fails in bind with a
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat settingSoundEnable;

  @NonNull
  public final RelativeLayout sleepSetting;

  @NonNull
  public final TextView sleepTimeValue;

  @NonNull
  public final SwitchCompat sleepToggle;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Parameters appear in the same order as the lookups in bind and the arguments of its return
   * statement. Ten RelativeLayouts besides the root and nine ImageViews share types, so swapping
   * two arguments of one type would compile and silently bind a field to the wrong view.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout getUpSetting, @NonNull TextView getUpTimeValue,
      @NonNull LinearLayout llSettingTop, @NonNull RelativeLayout phoneSettingScore,
      @NonNull ImageView phoneSettingScoreIcon,
      @NonNull RelativeLayout phoneUserAgreement,
      @NonNull ImageView phoneUserAgreementIcon, @NonNull RelativeLayout playerSetting,
      @NonNull RelativeLayout privacyProtocol,
      @NonNull ImageView privacyProtocolIcon, @NonNull RelativeLayout privacySet,
      @NonNull ImageView privacySetIcon, @NonNull ImageView restArrow,
      @NonNull TextView restText, @NonNull ImageView settingIcon,
      @NonNull RelativeLayout settingRest,
      @NonNull RelativeLayout settingRestControl,
      @NonNull ImageView settingRestControlIcon, @NonNull ImageView settingRestIcon,
      @NonNull RelativeLayout settingSoundEffect,
      @NonNull ImageView settingSoundEffectIcon,
      @NonNull SwitchCompat settingSoundEnable, @NonNull RelativeLayout sleepSetting,
      @NonNull TextView sleepTimeValue, @NonNull SwitchCompat sleepToggle,
      @NonNull LinearLayout timeContainer,
      @NonNull TextView tvAppVersion) {
    // Each assignment stores the reference it is given; no view is looked up or checked here.
    this.rootView = rootView;
    this.getUpSetting = getUpSetting;
    this.getUpTimeValue = getUpTimeValue;
    this.llSettingTop = llSettingTop;
    this.phoneSettingScore = phoneSettingScore;
    this.phoneSettingScoreIcon = phoneSettingScoreIcon;
    this.phoneUserAgreement = phoneUserAgreement;
    this.phoneUserAgreementIcon = phoneUserAgreementIcon;
    this.playerSetting = playerSetting;
    this.privacyProtocol = privacyProtocol;
    this.privacyProtocolIcon = privacyProtocolIcon;
    this.privacySet = privacySet;
    this.privacySetIcon = privacySetIcon;
    this.restArrow = restArrow;
    this.restText = restText;
    this.settingIcon = settingIcon;
    this.settingRest = settingRest;
    this.settingRestControl = settingRestControl;
    this.settingRestControlIcon = settingRestControlIcon;
    this.settingRestIcon = settingRestIcon;
    this.settingSoundEffect = settingSoundEffect;
    this.settingSoundEffectIcon = settingSoundEffectIcon;
    this.settingSoundEnable = settingSoundEnable;
    this.sleepSetting = sleepSetting;
    this.sleepTimeValue = sleepTimeValue;
    this.sleepToggle = sleepToggle;
    this.timeContainer = timeContainer;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, whatever attachToParent is; the parent only supplies
    // layout parameters, and the addView below attaches it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The ids are searched alphabetically by name, from get_up_setting to tv_app_version. When
      // several are missing, only the first is reported: if rest_text and tv_app_version are both
      // absent, the message names rest_text, and none of the lookups after it runs.
      id = R.id.get_up_setting;
      RelativeLayout getUpSetting = rootView.findViewById(id);
      if (getUpSetting == null) {
        break missingId;
      }

      id = R.id.get_up_time_value;
      TextView getUpTimeValue = rootView.findViewById(id);
      if (getUpTimeValue == null) {
        break missingId;
      }

      id = R.id.ll_setting_top;
      // findViewById searches rootView and its descendants; each assignment casts the result to
      // the declared type, here LinearLayout.
      LinearLayout llSettingTop = rootView.findViewById(id);
      if (llSettingTop == null) {
        break missingId;
      }

      id = R.id.phone_setting_score;
      RelativeLayout phoneSettingScore = rootView.findViewById(id);
      if (phoneSettingScore == null) {
        break missingId;
      }

      id = R.id.phone_setting_score_icon;
      ImageView phoneSettingScoreIcon = rootView.findViewById(id);
      if (phoneSettingScoreIcon == null) {
        break missingId;
      }

      id = R.id.phone_user_agreement;
      RelativeLayout phoneUserAgreement = rootView.findViewById(id);
      if (phoneUserAgreement == null) {
        break missingId;
      }

      id = R.id.phone_user_agreement_icon;
      ImageView phoneUserAgreementIcon = rootView.findViewById(id);
      if (phoneUserAgreementIcon == null) {
        break missingId;
      }

      id = R.id.player_setting;
      RelativeLayout playerSetting = rootView.findViewById(id);
      if (playerSetting == null) {
        break missingId;
      }

      id = R.id.privacy_protocol;
      RelativeLayout privacyProtocol = rootView.findViewById(id);
      if (privacyProtocol == null) {
        break missingId;
      }

      id = R.id.privacy_protocol_icon;
      ImageView privacyProtocolIcon = rootView.findViewById(id);
      if (privacyProtocolIcon == null) {
        break missingId;
      }

      id = R.id.privacy_set;
      RelativeLayout privacySet = rootView.findViewById(id);
      if (privacySet == null) {
        break missingId;
      }

      id = R.id.privacy_set_icon;
      ImageView privacySetIcon = rootView.findViewById(id);
      if (privacySetIcon == null) {
        break missingId;
      }

      // restArrow and restText are found under their own ids, rest_arrow and rest_text,
      // independent of the setting_rest row layout.
      id = R.id.rest_arrow;
      ImageView restArrow = rootView.findViewById(id);
      if (restArrow == null) {
        break missingId;
      }

      id = R.id.rest_text;
      TextView restText = rootView.findViewById(id);
      if (restText == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_rest;
      RelativeLayout settingRest = rootView.findViewById(id);
      if (settingRest == null) {
        break missingId;
      }

      id = R.id.setting_rest_control;
      RelativeLayout settingRestControl = rootView.findViewById(id);
      if (settingRestControl == null) {
        break missingId;
      }

      id = R.id.setting_rest_control_icon;
      ImageView settingRestControlIcon = rootView.findViewById(id);
      if (settingRestControlIcon == null) {
        break missingId;
      }

      id = R.id.setting_rest_icon;
      ImageView settingRestIcon = rootView.findViewById(id);
      if (settingRestIcon == null) {
        break missingId;
      }

      id = R.id.setting_sound_effect;
      RelativeLayout settingSoundEffect = rootView.findViewById(id);
      if (settingSoundEffect == null) {
        break missingId;
      }

      id = R.id.setting_sound_effect_icon;
      ImageView settingSoundEffectIcon = rootView.findViewById(id);
      if (settingSoundEffectIcon == null) {
        break missingId;
      }

      id = R.id.setting_sound_enable;
      // A view with this id that is not a SwitchCompat fails the cast with ClassCastException
      // before the null check can run.
      SwitchCompat settingSoundEnable = rootView.findViewById(id);
      if (settingSoundEnable == null) {
        break missingId;
      }

      id = R.id.sleep_setting;
      RelativeLayout sleepSetting = rootView.findViewById(id);
      if (sleepSetting == null) {
        break missingId;
      }

      id = R.id.sleep_time_value;
      TextView sleepTimeValue = rootView.findViewById(id);
      if (sleepTimeValue == null) {
        break missingId;
      }

      id = R.id.sleep_toggle;
      // The second switch, bound under sleep_toggle; the same cast rule applies.
      SwitchCompat sleepToggle = rootView.findViewById(id);
      if (sleepToggle == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      // The last check. Passing it means all twenty-seven views exist, so the constructor call
      // below cannot receive a null.
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ActivitySettingBinding((RelativeLayout) rootView, getUpSetting, getUpTimeValue,
          llSettingTop, phoneSettingScore, phoneSettingScoreIcon, phoneUserAgreement,
          phoneUserAgreementIcon, playerSetting, privacyProtocol, privacyProtocolIcon, privacySet,
          privacySetIcon, restArrow, restText, settingIcon, settingRest, settingRestControl,
          settingRestControlIcon, settingRestIcon, settingSoundEffect, settingSoundEffectIcon,
          settingSoundEnable, sleepSetting, sleepTimeValue, sleepToggle, timeContainer, tvAppVersion);
    }
    // The id left by the break is turned into its full resource name, and that name becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
