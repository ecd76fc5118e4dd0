package billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenvelio.foundation.common.model.Resource

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    companion object

    /**
     * Holds a string result wrapped in Resource; nothing in this class sets it.
     */
    val resultLiveData = MutableLiveData<Resource<String>>()
}
