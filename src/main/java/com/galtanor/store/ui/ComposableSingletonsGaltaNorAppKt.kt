/*
 * Keeps a fixed set of composable content blocks as read-only properties of a single object, so
 * each block exists once and every caller receives the same instance. Without this, a new lambda
 * would be built on each recomposition. Most entries forward to other numbered function values.
 * Their parameter lists show where they plug in: navigation destinations, row slots, lazy list
 * items and an image loading slot. Two entries reuse the icon values declared in
 * PreviousImageIcon.kt and ResetZoomIcon.kt. The object holds no mutable state, so the order of
 * reads does not matter.
 */
package com.galtanor.store.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * As a Kotlin object, all of its properties are initialized together on first access, and later
 * reads return those same instances. Callers can therefore rely on identity staying stable across
 * recompositions.
 */
object `ComposableSingletons$GaltaNorAppKt` {

    /**
     * Receives the AnimatedContentScope and NavBackStackEntry that Navigation Compose gives a
     * destination's content. It also takes the Composer and an Int of change flags, which the
     * Compose runtime passes through every composable call.
     */
    internal val lambda_1: (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit =
        ComposableSingletonsGaltaNorAppKt1

    /**
     * Entries shaped as (Composer, Int) take no receiver, so they fit any parameterless composable
     * slot.
     */
    internal val lambda_2: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt12

    internal val lambda_3: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt23

    internal val lambda_4: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt34

    internal val lambda_5: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt39

    /**
     * A RowScope receiver lets the block use modifiers that only work inside a row, such as
     * weight.
     */
    internal val lambda_6: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt40

    internal val lambda_7: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt41

    internal val lambda_8: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt42

    /**
     * A LazyItemScope receiver fits item content of a lazy list and allows item-level modifiers
     * such as fillParentMaxWidth.
     */
    internal val lambda_9: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt43

    internal val lambda_10: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt2

    internal val lambda_11: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt3

    internal val lambda_12: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt4

    /**
     * Matches the loading slot of Coil's SubcomposeAsyncImage: it is composed while the painter is
     * in the Loading state and receives that state object.
     */
    internal val lambda_13: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) -> Unit =
        ComposableSingletonsGaltaNorAppKt5

    internal val lambda_14: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt6

    internal val lambda_15: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt7

    internal val lambda_16: @Composable () -> Unit = ResetZoomIcon

    /**
     * Holds the same value as PreviousImageIcon, so both names yield one shared instance.
     */
    internal val lambda_17: @Composable () -> Unit = PreviousImageIcon

    internal val lambda_18: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt10

    internal val lambda_19: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt11

    internal val lambda_20: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt13

    internal val lambda_21: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt14

    internal val lambda_22: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt15

    internal val lambda_23: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt16

    internal val lambda_24: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt17

    internal val lambda_25: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt18

    internal val lambda_26: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt19

    internal val lambda_27: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt20

    internal val lambda_28: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt21

    internal val lambda_29: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt22

    internal val lambda_30: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt24

    internal val lambda_31: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt25

    internal val lambda_32: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt26

    internal val lambda_33: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt27

    internal val lambda_34: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt28

    internal val lambda_35: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt29

    internal val lambda_36: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt30

    internal val lambda_37: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt31

    internal val lambda_38: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt32

    internal val lambda_39: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt33

    internal val lambda_40: (LazyItemScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt35

    internal val lambda_41: (Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt36

    internal val lambda_42: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt37

    internal val lambda_43: (RowScope, Composer, Int) -> Unit = ComposableSingletonsGaltaNorAppKt38
}
