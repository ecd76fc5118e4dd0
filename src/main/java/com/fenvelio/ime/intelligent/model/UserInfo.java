/*
 * Gson model of the account, mapped from snake_case JSON and stored as JSON by UserPreference.
 * Most accessors just get or set a field. The exceptions are getNickname, which substitutes a
 * localized default, and isGuest, which derives guest status from the role field.
 */
package com.fenvelio.ime.intelligent.model;

import android.text.TextUtils;

import ime.AppContext;

import com.fenvelio.intelligent.R;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("id")
    private String id;
    @SerializedName("phone")
    private String phone;
    @SerializedName("role")
    private String role;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("vip_expired_at")
    private String vipExpiredAt;
    /**
     * Gson sets this from "is_vip"; it is false when the key is absent.
     */
    @SerializedName("is_vip")
    private boolean isVip;
    /**
     * This is 0 when the JSON has no remain_quota.
     */
    @SerializedName("remain_quota")
    private int remainQuota;
    @SerializedName("email")
    private String email;
    /**
     * Role value that marks a guest account; isGuest compares the role against it.
     */
    private static final String GUEST = "volatile_client";

    /**
     * Mapped from the JSON key "template" but exposed as getAutoTemplate and setAutoTemplate.
     */
    @SerializedName("template")
    private Template template;

    public Template getAutoTemplate() {
        return template;
    }

    public void setAutoTemplate(Template autoTemplate) {
        this.template = autoTemplate;
    }

    public String getEmail() {
        return email;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Falls back to the default_nickname string resource when the stored name is null or empty, so
     * this depends on AppContext.application being set.
     */
    public String getNickname() {
        if (TextUtils.isEmpty(nickname)){
            return AppContext.application.getString(R.string.default_nickname);
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public boolean isVip() {
        return isVip;
    }
    public int getRemainQuota() {
        return remainQuota;
    }

    public void setRemainQuota(int remainQuota) {
        this.remainQuota = remainQuota;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
    /**
     * TextUtils.equals accepts null, so a null role returns false rather than throwing.
     */
    public boolean isGuest() {
        return TextUtils.equals(GUEST, role);
    }
}
