/*
 * Gson model of quota counters, mapped from snake_case JSON fields: a daily quota and an extra
 * quota, each with a total and a remaining amount. Each value is 0 when the JSON lacks that field,
 * and nothing here computes from them.
 */
package com.fenvelio.ime.intelligent.model;

import com.google.gson.annotations.SerializedName;

public final class FreeMsgInfo {
    public final int getExtraQuotaRemain() {
        return this.extraQuotaRemain;
    }

    public final int getExtraQuotaTotal() {
        return this.extraQuotaTotal;
    }

    public final int getPerDayQuotaRemain() {
        return this.perDayQuotaRemain;
    }

    public final int getPerDayQuotaTotal() {
        return this.perDayQuotaTotal;
    }

    @SerializedName("extra_quota_remain")
    private int extraQuotaRemain;
    @SerializedName("extra_quota_total")
    private int extraQuotaTotal;
    @SerializedName("per_day_quota_remain")
    private int perDayQuotaRemain;
    @SerializedName("per_day_quota_total")
    private int perDayQuotaTotal;

}
