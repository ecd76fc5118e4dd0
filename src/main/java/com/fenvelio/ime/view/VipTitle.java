/*
 * A header that shows the signed-in user's name and avatar, or a sign-in button for guests. Its
 * constructors inflate nothing. Content appears only after attachActivity is called while
 * ConnectivityChecker reports a connection, and inflation happens at most once. refreshUserInfo
 * redraws from the stored user data and does nothing before that point. A tap on sign-in starts
 * Google sign-in for a missing or guest user and logs an analytics event when a source was set.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenvelio.ime.intelligent.model.UserInfo;
import com.fenvelio.ime.intelligent.model.UserPreference;
import com.fenvelio.intelligent.R;

import app.common.AnalyticsManager;
import app.common.GoogleLoginManager;
import app.databinding.UserInfoBinding;
import network.ConnectivityChecker;
import ime.AppContext;

public class VipTitle extends ConstraintLayout {

    private UserInfoBinding binding;
    private String source;
    private FragmentActivity activity;

    public VipTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipTitle(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
    }

    private void initView() {
        if (binding != null) {
            // An existing binding means the layout is already inflated; returning here keeps a
            // second attachActivity from inflating it again.
            return;
        }

        // Without a connection nothing is inflated and binding stays null, so a later
        // attachActivity can try again.
        if (!ConnectivityChecker.getInstance().check(activity)) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.view_vip, this);
        binding = UserInfoBinding.bind(view);
        refreshUserInfo();

        binding.signInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ConnectivityChecker.getInstance().check(activity)) {
                    return;
                }

                UserInfo userInfo = UserPreference.get().getUserData();
                if (userInfo == null || userInfo.isGuest()) {
                    GoogleLoginManager.getInstance().signIn(activity);

                    if (!TextUtils.isEmpty(source)) {
                        // source is read at click time, so setSource may be called before or after
                        // attachActivity.
                        AnalyticsManager.getInstance().logEventWithParam("LOGIN", source, "CLICK");
                    }
                }
            }
        });
    }

    public void attachActivity(FragmentActivity activity) {
        if (!ConnectivityChecker.getInstance().check(activity)) {
            return;
        }

        // The activity is stored before initView because initView uses it for the connectivity
        // check, the inflation and sign-in.
        this.activity = activity;
        initView();
    }

    public void refreshUserInfo() {
        if (binding == null) {
            return;
        }

        UserInfo userInfo = UserPreference.get().getUserData(false);
        CharSequence name = "";
        // A guest with stored data sees the sign-in button, while its nickname and avatar are
        // still loaded into the hidden views.
        if (userInfo == null || userInfo.isGuest()) {
            binding.signInButton.setVisibility(VISIBLE);
            binding.nameText.setVisibility(GONE);
            binding.avatarImage.setVisibility(GONE);
        } else {
            binding.signInButton.setVisibility(GONE);
            binding.nameText.setVisibility(VISIBLE);
            binding.avatarImage.setVisibility(VISIBLE);
        }

        if (userInfo != null) {
            name = userInfo.getNickname();
            Glide.with(binding.avatarImage)
                    .load(userInfo.getAvatar())
                    .transform(new CircleCrop())
                    .into(binding.avatarImage);

            if (!TextUtils.isEmpty(name)) {
                binding.nameText.setText(name);
            } else {
                // Signed-in users without a nickname get the premium placeholder name.
                binding.nameText.setText(AppContext.application.getText(R.string.nick_name_premium));
            }
        } else {
            // With no user data at all, the guest name and the round app logo are shown.
            binding.nameText.setText(AppContext.application.getText(R.string.nick_name_guest));
            Glide.with(binding.avatarImage).load(R.mipmap.app_logo_round).into(binding.avatarImage);
        }
    }

    public VipTitle setSource(String source) {
        this.source = source;
        return this;
    }
}
