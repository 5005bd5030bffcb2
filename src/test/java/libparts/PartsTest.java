/*
 * Checks several unrelated parts, one per test, with plain doubles for what they call.
 * PriorityGoalRow is filled through variable() and its pick order is checked. TypedObserver's
 * equality, RemoteServiceProxy over a local Binder, the progress callbacks and visibility
 * runnables, and TransportRuntime's event scheduling each get their own test.
 */
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;

import androidx.lifecycle.Observer;

import app.ipc.proxy.RemoteServiceProxy;
import app.ui.progress.ProgressBarView;
import app.ui.progress.ProgressDrawable;
import app.ui.progress.ProgressDrawableCallback;
import app.ui.progress.ProgressVisibilityRunnable;

import indicator.ProgressIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solver.PriorityGoalRow;
import solver.Variable;
import solverdata.SolverData;

import transport.backend.Backend;
import transport.decorating.DecoratingBackend;
import transport.event.Event;
import transport.event.TransportContext;
import transport.scheduling.EventSchedulingTask;
import transport.scheduling.TransportRuntime;
import transport.store.StoreScheduler;

import ui.TypedObserver;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets index 8 to top and index 7 to next and leaves the other coefficients at zero. The picks
     * below show index 8 deciding first and index 7 breaking ties.
     */
    static Variable variable(int id, float top, float next) {
        Variable variable = new Variable(id);
        variable.coefficients[8] = top;
        variable.coefficients[7] = next;
        return variable;
    }

    @Test
    public void goalPicksTheSmallestValueAtTheHighestLevel() {
        PriorityGoalRow goal = new PriorityGoalRow(new SolverData());
        Variable zero = variable(0, 0, 0);
        Variable positive = variable(1, 1, -5);
        Variable negative = variable(2, -1, 0);
        Variable lower = variable(3, -1, -2);
        Variable lowest = variable(4, -2, 0);
        for (Variable v : new Variable[]{zero, positive, negative, lower, lowest}) {
            goal.insertSorted(v);
        }
        boolean[] excluded = new boolean[5];
        // lowest wins with -2 at index 8, the smallest top value.
        assertSame(lowest, goal.pickVariable(excluded));
        excluded[4] = true;
        // With lowest excluded, lower and negative tie at -1 on index 8, and lower wins on index 7
        // with -2 against 0.
        assertSame(lower, goal.pickVariable(excluded));
        goal.removeVariable(lower);
        goal.removeVariable(negative);
        assertFalse(lower.active);
        // Left are zero and positive, with top values 0 and 1. Neither is picked, even though
        // positive has -5 at index 7.
        assertNull(goal.pickVariable(excluded));
    }

    @Test
    public void typedObserverEqualsAnotherObserverOfTheSameFunction() {
        Function1<Object, Unit> callback = value -> Unit.INSTANCE;
        // A local class that is both an Observer and a FunctionAdapter, handing back callback as
        // its function. TypedObserver must equal it when both wrap the same function object.
        class Adapter implements Observer<Object>, FunctionAdapter {
            public void onChanged(Object value) { }
            public Function<?> getFunctionDelegate() { return callback; }
        }
        assertEquals(new TypedObserver(0, callback), new Adapter());
        // Two lambdas with the same body are different objects, so this pair is unequal.
        assertNotEquals(new TypedObserver(0, value -> Unit.INSTANCE), new Adapter());
    }

    @Test
    public void proxyTransactsAndRethrowsTheRemoteException() throws Exception {
        // A local Binder plays the remote side. Code 2 writes an exception into the reply; any
        // other code replies with the request's int times ten plus the code.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code == 2) {
                    reply.writeException(new IllegalStateException("refused"));
                } else {
                    reply.writeNoException();
                    reply.writeInt(data.readInt() * 10 + code);
                }
                return true;
            }
        };
        RemoteServiceProxy proxy = new RemoteServiceProxy(remote);
        Parcel request = Parcel.obtain();
        request.writeInt(4);
        // Rewinding to position 0 lets the Binder read back the 4 that was just written.
        request.setDataPosition(0);
        Parcel reply = proxy.transact(request, 1);
        // 4 * 10 + 1 = 41.
        assertEquals(41, reply.readInt());
        reply.recycle();
        try {
            // The IllegalStateException written for code 2 comes back out of transact with its
            // message.
            proxy.transact(Parcel.obtain(), 2);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("refused", expected.getMessage());
        }
    }

    @Test
    public void progressCallbackAndVisibilityRunnable() {
        ProgressBarView bar = new ProgressBarView(context);
        ProgressDrawable drawable = new ProgressDrawable();
        bar.setIndeterminateDrawable(drawable);
        // The bar has only an indeterminate drawable and starts GONE before the kind 0 runnable.
        bar.setProgressDrawable(null);
        bar.setVisibility(View.GONE);
        new ProgressVisibilityRunnable(bar, 0).run();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Kind 1 hides the drawable and leaves the bar INVISIBLE rather than GONE.
        new ProgressVisibilityRunnable(bar, 1).run();
        assertFalse(drawable.isVisible());
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // With visibilityLocked set, the callback leaves the bar INVISIBLE although GONE is
        // pending.
        bar.pendingVisibility = View.GONE;
        bar.visibilityLocked = true;
        new ProgressDrawableCallback(bar, 1).onDrawableReady(drawable);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        bar.visibilityLocked = false;
        // Unlocked, the same callback applies the pending GONE.
        new ProgressDrawableCallback(bar, 1).onDrawableReady(drawable);
        assertEquals(View.GONE, bar.getVisibility());

        List<ColorStateList> tints = new ArrayList<>();
        // An anonymous ColorDrawable records every tint it is given.
        ColorDrawable tinted = new ColorDrawable() {
            @Override
            public void setTintList(ColorStateList tint) {
                tints.add(tint);
            }
        };
        ProgressIndicatorView indicator = new ProgressIndicatorView(context);
        // The first callback runs before indicatorColor is set. Because the list ends up holding
        // only the set colour, that first call tinted nothing.
        new ProgressDrawableCallback(indicator, 2).onDrawableReady(tinted);
        indicator.indicatorColor = ColorStateList.valueOf(0xFF112233);
        new ProgressDrawableCallback(indicator, 2).onDrawableReady(tinted);
        assertEquals(List.of(indicator.indicatorColor), tints);
    }

    @Test
    public void eventGoesToItsBackendOrFailsForAnUnknownOne() {
        List<Runnable> scheduled = new ArrayList<>();
        List<Event> stored = new ArrayList<>();
        List<Exception> results = new ArrayList<>();
        // The decorated event carries the backend name in its map under backend.
        Event decorated = new Event(new byte[]{1}, Map.of("backend", "cct"));
        Map<String, Backend> backends = new HashMap<>();
        // The cct backend turns any event into decorated.
        backends.put("cct", (DecoratingBackend) event -> decorated);
        // The scheduler only queues runnables and the store callback only records events, so each
        // step can be run and checked by hand.
        TransportRuntime runtime = new TransportRuntime(backends, (StoreScheduler) scheduled::add, (context, event) -> stored.add(event));
        Event event = new Event(new byte[]{1}, Map.of());

        // A known backend schedules exactly one job, and running that job stores the decorated
        // event, not the original.
        new EventSchedulingTask(runtime, new TransportContext("cct"), results::add, event).run();
        assertEquals(1, scheduled.size());
        scheduled.get(0).run();
        assertEquals(List.of(decorated), stored);

        // An unknown backend name schedules nothing more. It delivers an IllegalArgumentException,
        // after the null that the first run delivered.
        new EventSchedulingTask(runtime, new TransportContext("missing"), results::add, event).run();
        assertNull(results.get(0));
        assertTrue(results.get(1) instanceof IllegalArgumentException);
        assertEquals(1, scheduled.size());
    }
}
