// Stand-in for AndroidViewBinding of androidx.compose.ui:ui-viewbinding, which no registry here
// serves: inflates a ViewBinding inside Compose through AndroidView and runs its update block.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val holder = remember { arrayOfNulls<ViewBinding>(1) }
    AndroidView(
        factory = { context ->
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder[0] = binding
            binding.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        },
    )
}
