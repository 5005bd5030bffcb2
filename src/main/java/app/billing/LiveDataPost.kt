package app.billing

import androidx.lifecycle.MutableLiveData

/** MutableLiveData's postValue, under the name that the billing code calls. */
internal fun <T> MutableLiveData<T>.h(value: T) = postValue(value)
