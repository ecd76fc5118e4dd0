/*
 * Callers fill the mutable list. isTrivial is recomputed from the items' enum names on each read,
 * not from their plan ids.
 */
package payment

/**
 * The plans loaded for the VIP screen. It is a trial offer ("trivial") when any of its items is one
 * of the _TRIVIAL (free-trial) offers.
 */
class PayPlans {
    val items: MutableList<PayItem> = mutableListOf()

    val isTrivial: Boolean
        get() = items.any { it.payType.name.endsWith("_TRIVIAL") }
}
