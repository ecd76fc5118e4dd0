/*
 * Wraps each SmartBarLambdaN composable in a Compose runtime lambda instance, created once when
 * this object is first accessed. The instances are exposed as Java fields lambda1 through
 * lambda10, and each field's number matches the object it wraps. Every instance passes false as
 * the tracked flag.
 */
package app.smartbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Smart bar icon contents, each held as one composable lambda instance under a fixed key
 * so the same lambda is reused on every composition.
 */
internal object SmartBarSingletons {
    /**
     * The first argument is this instance's key; keep it distinct from the keys of the other nine
     * fields.
     */
    @JvmField
    var lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1723014450,
        false,
        SmartBarLambda1.instance
    )

    @JvmField
    var lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1036439299,
        false,
        SmartBarLambda2.instance
    )

    @JvmField
    var lambda3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        334118099,
        false,
        SmartBarLambda3.instance
    )

    @JvmField
    var lambda4: Function2<Composer, Int, Any?> = composableLambdaInstance(
        500097063,
        false,
        SmartBarLambda4.instance
    )

    /**
     * SmartBarLambda5 applies no size modifier, so this icon renders at its painter's intrinsic
     * size rather than at iconSize.
     */
    @JvmField
    var lambda5: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1513816282,
        false,
        SmartBarLambda5.instance
    )

    @JvmField
    var lambda6: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -499359596,
        false,
        SmartBarLambda6.instance
    )

    @JvmField
    var lambda7: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1030940609,
        false,
        SmartBarLambda7.instance
    )

    @JvmField
    var lambda8: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1585015927,
        false,
        SmartBarLambda8.instance
    )

    @JvmField
    var lambda9: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -2004771948,
        false,
        SmartBarLambda9.instance
    )

    /**
     * lambda10 wraps SmartBarLambda10, the notifications icon, which completes the one-to-one
     * mapping from these fields to the ten icon objects.
     */
    @JvmField
    var lambda10: Function2<Composer, Int, Any?> = composableLambdaInstance(
        413826350,
        false,
        SmartBarLambda10.instance
    )
}
