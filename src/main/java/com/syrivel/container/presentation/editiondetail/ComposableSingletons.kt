/*
 * Holds eight composable lambdas, each built once when the object is first used:
 * composableLambdaInstance wraps a block object with an integer key and a false tracking flag, and
 * the result is cast to a plain function type so callers can invoke it with a Composer and an Int.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the tool screen.
@Suppress("UNCHECKED_CAST", "ClassName", "ObjectPropertyName")
object `ComposableSingletons$ToolScreenComposableKt` {

    /**
     * The first six take a RowScope receiver, so they fit content slots that run inside a Row. The
     * trailing Int is the changed-flags value that Compose passes with every composable call.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -599926572,
        false,
        `ComposableSingletons$ToolScreenComposableKt$1`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -360768195,
        false,
        `ComposableSingletons$ToolScreenComposableKt$2`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        412273756,
        false,
        `ComposableSingletons$ToolScreenComposableKt$3`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1185315707,
        false,
        `ComposableSingletons$ToolScreenComposableKt$4`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1958357658,
        false,
        `ComposableSingletons$ToolScreenComposableKt$5`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_6: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1563567687,
        false,
        `ComposableSingletons$ToolScreenComposableKt$6`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The last two take no receiver, so they fit slots typed as Composer and Int only. Because
     * these are var fields, any of them can be reassigned, and later reads return the new
     * instance.
     */
    internal var lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -234673030,
        false,
        `ComposableSingletons$ToolScreenComposableKt$7`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal var lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1377260924,
        false,
        `ComposableSingletons$ToolScreenComposableKt$8`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
