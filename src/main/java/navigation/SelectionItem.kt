/*
 * Each destination carries its title resource, a filled icon for the selected state and an
 * outlined one otherwise. tag() reuses the constant's name, so renaming a constant changes both
 * its fragment tag and how serialized values resolve.
 */
package navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Star
import androidx.compose.ui.graphics.vector.ImageVector
import com.fenvelio.intelligent.R

/**
 * The main screen's destinations. The four tabs are enabled; UPGRADE only opens the paywall. It is
 * passed in intents as the Serializable "type" extra.
 */
enum class SelectionItem(
    @StringRes private val titleRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    private val enabled: Boolean = true
) {
    Gallery(R.string.gallery, Icons.Filled.Home, Icons.Outlined.Home),
    Customize(R.string.customize, Icons.Filled.Edit, Icons.Outlined.Edit),
    Personal(R.string.personal, Icons.Filled.Person, Icons.Outlined.Person),
    Setting(R.string.setting, Icons.Filled.Settings, Icons.Outlined.Settings),
    /**
     * The only entry built with enabled set to false, which is what isEnabled() uses to tell it
     * apart from the tabs.
     */
    UPGRADE(R.string.upgrade_to_premium, Icons.Filled.Star, Icons.Outlined.Star, false);

    /**
     * The fragment tag of the destination.
     */
    fun tag(): String = name

    @StringRes
    fun title(): Int = titleRes

    /**
     * False only for UPGRADE; the other entries take the default of true.
     */
    fun isEnabled(): Boolean = enabled
}
