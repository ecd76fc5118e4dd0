/*
 * Wraps one subscription offer with its product and matched plan type. Display prices are derived
 * from the offer's final pricing phase on every read, and nothing is cached.
 */
package payment

import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.time.Period
import java.util.Currency

/**
 * One plan on the VIP screen: a subscription offer of a Play product and the plan type its id
 * matched. The prices shown are those of the offer's last (recurring) pricing phase, so a trial
 * offer shows what is paid after the trial.
 */
class PayItem(
    val offer: ProductDetails.SubscriptionOfferDetails,
    val productDetails: ProductDetails,
    val payType: PayType
) {
    /**
     * planId is the Play base-plan id for the plain plans and the offer id for the _TRIVIAL
     * (free-trial) offers.
     */
    enum class PayType(val planId: String) {
        PLAN_MONTHLY("monthly"),
        PLAN_QUARTERLY("quarterly"),
        PLAN_ANNUAL("annual"),
        PLAN_MONTHLY_TRIVIAL("monthly-trivial"),
        PLAN_QUARTERLY_TRIVIAL("quarterly-trivial"),
        PLAN_ANNUAL_TRIVIAL("annual-trivial")
    }

    private val recurringPhase: ProductDetails.PricingPhase
        get() = offer.pricingPhases.pricingPhaseList.last()

    /**
     * The token the billing flow needs to purchase this exact offer.
     */
    fun offerToken(): String = offer.offerToken

    /** The formatted price of one billing period, e.g. "$39.99" for a year. */
    val price: String
        get() = recurringPhase.formattedPrice

    /** The period's price spread over its months, e.g. "$3.33" for $39.99 a year. */
    val monthlyPrice: String
        get() {
            val phase = recurringPhase
            // The billing period is an ISO-8601 period, so P1Y gives 12 and P3M gives 3. A period
            // shorter than a month gives 0 and is raised to 1.
            val months = Period.parse(phase.billingPeriod).toTotalMonths().coerceAtLeast(1)
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(phase.priceCurrencyCode)
            // Converts micros to currency units, e.g. 39990000 becomes 39.99, and divided by 12
            // gives 3.3325. It is formatted in the default locale with the phase's currency.
            return format.format(phase.priceAmountMicros / 1_000_000.0 / months)
        }
}
