/*
 * Checks small coroutine-based parts, each with a test double in place of what it calls.
 * IntentSource and ResourceRepository get object handlers that record or answer calls.
 * RetryBackoffJob runs against the shared RetryCounter. DelegatingDataStore wraps an in-memory
 * DataStore, and viewModels is tried on a bare ComponentActivity.
 */
package libparts

import android.net.Uri
import android.view.InputEvent
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import app.backoff.RetryBackoffJob
import app.backoff.RetryCounter
import app.intent.InputEventCoroutine
import app.intent.IntentSource
import app.intent.ProviderCoroutine
import app.intent.UriCoroutine
import app.request.ResourceRequest
import app.sync.ResourceCoroutine
import app.sync.ResourceRepository
import datastore.DelegatingDataStore
import datastore.MutablePreferences
import datastore.PreferenceKey
import datastore.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutinePartsTest {
    @Test
    fun coroutinesCallTheirHandlers() = runBlocking {
        val calls = mutableListOf<Any>()
        // The handler records each registration as text, so the order of the calls can be checked
        // at the end.
        val source = IntentSource(object : IntentSource.Handler {
            override suspend fun registerSource(uri: Uri, inputEvent: InputEvent) { calls += "source $uri" }
            override suspend fun registerTrigger(uri: Uri) { calls += "trigger $uri" }
            override suspend fun getApiStatus(): Int = 1
        })
        val uri = Uri.parse("https://example.org/a")
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        // The recorded order maps the input event to registerSource and the plain uri to
        // registerTrigger. ProviderCoroutine returns the 1 from getApiStatus.
        InputEventCoroutine(source, uri, touch).run()
        UriCoroutine(source, uri).run()
        assertEquals(1, ProviderCoroutine(source).run())
        val repository = ResourceRepository(object : ResourceRepository.Source {
            override suspend fun fetch(request: ResourceRequest): Any? = "fetched ${request.name}"
        })
        // The source answers with the request's name, so "pack" comes back as "fetched pack".
        assertEquals("fetched pack", ResourceCoroutine(repository, ResourceRequest("pack")).run())
        assertEquals(listOf("source $uri", "trigger $uri"), calls)
    }

    @Test
    fun backoffRetriesFiveTimesAtMost() = runBlocking {
        var retries = 0
        // The counter is shared static state, so it is set before each run. Across a run from 0
        // and a run from 5, the block runs once in all and the counter ends at 6, so the run from
        // 5 still counts up.
        RetryCounter.counter.set(0)
        RetryBackoffJob { retries++ }.run()
        RetryCounter.counter.set(5)
        RetryBackoffJob { retries++ }.run()
        assertEquals(1, retries)
        assertEquals(6, RetryCounter.counter.get())
    }

    @Test
    fun updatedPreferencesComeBackFrozen() = runBlocking {
        val store = object : DataStore<Preferences> {
            // The store keeps its value in current and returns each transform's result, so
            // whatever updateData gives back is what the wrapper passed on.
            var current: Preferences = MutablePreferences(false)
            // data is an empty flow; only updateData is exercised.
            override val data: Flow<Preferences> = emptyFlow()
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) =
                transform(current).also { current = it }
        }
        @Suppress("UNCHECKED_CAST")
        val preferences = (DelegatingDataStore(store) as DataStore<Preferences>).updateData {
            (it as MutablePreferences).apply { set(PreferenceKey("theme"), 1) }
        } as MutablePreferences
        assertEquals(1, preferences.get(PreferenceKey("theme")))
        // The value returned by the wrapper comes back frozen, although the transform returned a
        // mutable instance.
        assertTrue(preferences.frozen.get())
    }

    class CountViewModel : ViewModel()

    @Test
    fun viewModelsLazyMakesOneViewModelInTheActivityStore() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val lazy = activity.viewModels<CountViewModel>()
        /**
         * Nothing is created until value is first read.
         */
        assertEquals(false, lazy.isInitialized())
        /**
         * Repeated reads, and a second viewModels delegate on the same activity, give one
         * instance, because it is kept in the activity's ViewModelStore.
         */
        assertSame(lazy.value, lazy.value)
        assertSame(lazy.value, activity.viewModels<CountViewModel>().value)
    }
}
