package billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import payment.PayItem

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    companion object

    /**
     * The plan type chosen on the VIP screen; VipActivity sets it.
     */
    val resultLiveData = MutableLiveData<PayItem.PayType>()
}
