package androidx.lifecycle

import kotlin.reflect.KClass

internal class ViewModelLazy<VM : ViewModel> (
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> z0_2,
    private val extrasProducer: () -> d1.b_2
) : Lazy<VM> {
    /**
     * Stays null until the first successful access; isInitialized reports only this field.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                // The producers run only on an access that finds no cached instance, never at
                // construction.
                val factory = factoryProducer()
                val store = storeProducer()
                androidx.activity.result.d_2(
                    store,
                    factory,
                    extrasProducer(),
                ).o(viewModelClass.java).also {
                    // Later accesses return this instance without calling the producers again.
                    cached = it
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
