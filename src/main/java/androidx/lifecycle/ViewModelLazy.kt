/*
 * Lazily gets a ViewModel of the given class from a store and factory. Neither is produced until
 * the first read of value, and the result is cached.
 */
package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * The constructor is the one that the inlined viewModels() of activity-ktx and fragment-ktx's
 * createViewModelLazy call.
 */
internal class ViewModelLazy<VM : ViewModel> (
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                // The factory is produced before the store. This branch runs only while nothing is
                // cached, so each producer is called once.
                val factory = factoryProducer()
                val store = storeProducer()
                ViewModelProvider(
                    store,
                    factory,
                ).get(viewModelClass.java).also {
                    cached = it
                }
            } else {
                viewModel
            }
        }

    /**
     * This is true only after value has been read, because cached is set nowhere else.
     */
    override fun isInitialized(): Boolean = cached != null
}
