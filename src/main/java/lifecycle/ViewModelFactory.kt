/*
 * Builds any ViewModel by reflection through its no-argument constructor and ignores the creation
 * extras, so classes that need arguments fail.
 */
package lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelProvider.NewInstanceFactory().create(modelClass.java) as T
    }
}
