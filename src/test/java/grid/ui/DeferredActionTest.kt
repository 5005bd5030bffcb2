/*
 * Runs DeferredAction with kind 1 on a real EditText and with kind 2 on an InstallationsClient,
 * and checks the effect of each. The second test drives one client through four states by swapping
 * its stored entry and its backend between runs. After each run it reads back the store, the
 * cached id and the list of delivered results. The steps must stay in this order, because the
 * delivered count builds up from one to three across them.
 */
package grid.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import appcore.AppInstance
import installations.InstallationException
import installations.InstallationsClient
import installationstore.InstallationEntry
import installationstore.RegistrationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** DeferredAction's branches that came from inside libraries: the soft keyboard and the installation entry. */
@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    @Test
    fun kind1ShowsTheSoftKeyboardForItsView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).also { activity.setContentView(it) }
        // Kind 1 takes a view. The test only checks that the shadow input method manager reports
        // the soft keyboard as shown.
        DeferredAction(1, field, false).run()
        assertTrue(shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isSoftInputVisible)
    }

    @Test
    fun otherKindsRegisterOrRefreshTheInstallationEntry() {
        // Current time in seconds, the unit of the entries' creation times below. An entry made at
        // now - 7200 with a lifetime of 3600 ran out an hour before now, which is the expired case
        // further down.
        val now = System.currentTimeMillis() / 1000
        val client = InstallationsClient(AppInstance(RuntimeEnvironment.getApplication()))
        val registered = InstallationEntry("fid", RegistrationStatus.REGISTERED, "token", now, 7200)
        // This backend answers every request with the same registered entry.
        client.backend = InstallationsClient.Backend { registered }

        // An unregistered entry is registered, stored, cached under its id and delivered.
        client.store.entry = InstallationEntry(null, RegistrationStatus.UNREGISTERED, null, 0, 0)
        DeferredAction(2, client, false).run()
        assertSame(registered, client.store.entry)
        assertEquals("fid", client.cachedId)
        assertEquals(listOf<Any>(registered), client.delivered)

        // A token still valid past the expiry buffer is kept: nothing is asked or told.
        client.store.entry = InstallationEntry("fid", RegistrationStatus.REGISTERED, "old", now, 7200)
        // Made now with a lifetime of 7200, the entry is well inside its time. delivered still
        // holds only the first run's result.
        DeferredAction(2, client, false).run()
        assertEquals(1, client.delivered.size)

        // An expired token is fetched again; a failed fetch stores nothing and reports the failure.
        val expired = InstallationEntry("fid", RegistrationStatus.REGISTERED, "old", now - 7200, 3600)
        client.store.entry = expired
        // With no backend the fetch fails, which gives the InstallationException checked below.
        client.backend = null
        DeferredAction(2, client, false).run()
        assertSame(expired, client.store.entry)
        assertTrue(client.delivered.last() is InstallationException)

        // A fetch that comes back with a register error is stored and reported as failure.
        client.backend = InstallationsClient.Backend { InstallationEntry("fid", RegistrationStatus.REGISTER_ERROR, null, now, 0) }
        DeferredAction(2, client, false).run()
        assertEquals(RegistrationStatus.REGISTER_ERROR, client.store.entry.status)
        // Three results in all: the first registration, the exception, and this register error.
        assertEquals(3, client.delivered.size)
    }
}
