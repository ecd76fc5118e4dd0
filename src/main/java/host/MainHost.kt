package host

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.fenvelio.foundation.common.model.Resource

/**
 * What the main screen (MainActivity) offers the fragments it hosts.
 */
interface MainHost {
    /**
     * Whether the keyboard is enabled and chosen, posted when the user comes back from the
     * system's keyboard settings.
     */
    fun keyboardState(): MutableLiveData<Resource<Boolean>>?

    /**
     * The child fragment manager of the Gallery tab, null while that tab has not been added.
     */
    fun galleryFragmentManager(): FragmentManager?
}
