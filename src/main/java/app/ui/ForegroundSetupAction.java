/*
 * Bundles three unrelated no-argument actions selected by kind, keeping their inputs in four
 * Object fields that each branch casts to its own types. Kind 0 resets login form holders. Kind 1
 * parses text as a minute interval, clamps it and saves it. Any other kind moves running
 * background work into SystemForegroundService and asks that service to show a notification. Kinds
 * 0 and 1 return the unit value; the last branch returns null.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

import com.galtanor.store.data.StoreRepository;

import java.util.UUID;

public final class ForegroundSetupAction implements b3.a_2 {
    public final int kind;
    /**
     * input, id, info and context mean different things per kind; only the casts in invoke define
     * what each one holds.
     */
    public final Object input;
    public final Object id;
    public final Object info;
    public final Object context;

    /**
     * The last argument is the kind; the other arguments fill input, id, info and context in that
     * order.
     */
    public ForegroundSetupAction(Object mutableState, Object mutableState2, Object mutableState3, Object mutableIntState, int i) {
        this.kind = i;
        this.input = mutableState;
        this.id = mutableState2;
        this.info = mutableState3;
        this.context = mutableIntState;
    }

    /**
     * This form is always kind 1: the repository goes to info, the text holder to input, the int
     * holder to context and the flag holder to id.
     */
    public ForegroundSetupAction(StoreRepository storeRepository, O.Z_2 mutableState, O.e0_2 mutableIntState, O.Z_2 mutableState2) {
        this.kind = 1;
        this.info = storeRepository;
        this.input = mutableState;
        this.context = mutableIntState;
        this.id = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Resets the four holders: input to the string login, id and info to empty text, and
            // context to null.
            case 0:
                ((O.Z_2) this.input).setValue("login");
                ((O.Z_2) this.id).setValue("");
                ((O.Z_2) this.info).setValue("");
                ((O.Z_2) this.context).setValue(null);
                return N2.p_2.a;
            case 1: {
                // Empty or non-numeric text saves nothing and leaves the dialog open.
                int i;
                try {
                    // Null text also throws NumberFormatException, as does a number outside the
                    // int range such as 99999999999, so both return early.
                    i = Integer.parseInt((String) ((O.Z_2) this.input).getValue());
                } catch (NumberFormatException e) {
                    return N2.p_2.a;
                }
                // A negative entry such as -5 also ends up as 1 after the clamp below. apply()
                // then writes the preference without waiting for the disk.
                O.e0_2 mutableIntState = (O.e0_2) this.context;
                // Shown and stored alike clamped: 0 becomes 1 and 5000 becomes 1440 minutes.
                mutableIntState.i(X1.u_2.u(i, 1, 1440));
                // Persist the interval, already clamped to 1..1440 minutes.
                ((SharedPreferences) ((StoreRepository) this.info).deviceInfo.e).edit().putInt("minutes", mutableIntState.h()).apply();
                ((O.Z_2) this.id).setValue(Boolean.FALSE);
                // Only a successful parse reaches this point, so the false written to id just
                // above always follows a save.
                return N2.p_2.a;
            }
            default: {
                // This branch expects input, id, info and context to hold a g2.m_2, a UUID, a
                // W1.m_2 and a Context, as cast here.
                g2.m_2 workForegroundUpdater = (g2.m_2) this.input;
                UUID uuid = (UUID) this.id;
                W1.m_2 foregroundRequest = (W1.m_2) this.info;
                Context context = (Context) this.context;
                workForegroundUpdater.getClass();
                String string = uuid.toString();
                // The work record is looked up by the UUID string. A missing record, or one whose
                // field b makes A0.J.j return true, ends in IllegalStateException before any state
                // changes.
                f2.n_2 workSpec = workForegroundUpdater.c.l(string);
                if (workSpec == null || A0.J.j(workSpec.b)) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // Move the running work into the foreground service, then post its notification.
                X1.d_2 processor = workForegroundUpdater.b;
                // Lock k guards both maps g and f, so removing the entry from one and adding it to
                // the other happen as one step.
                synchronized (processor.k) {
                    W1.w_2.e().f(X1.d_2.l, "Moving WorkSpec (" + string + ") to the foreground");
                    // If the id is not in g, nothing moves and this block sends no intent, but the
                    // notify intent below is still sent.
                    X1.G_2 workerWrapper = (X1.G_2) processor.g.remove(string);
                    if (workerWrapper != null) {
                        // The lock in a_3 is created and acquired only the first time any work is
                        // moved here; later moves reuse it.
                        if (processor.a_3 == null) {
                            (processor.a_3 = g2.i_2.a(processor.b, "ProcessorForegroundLck")).acquire();
                        }
                        processor.f.put(string, workerWrapper);
                        Intent intentCreateNotifyIntent = e2.a_2.a(processor.b, O2.p_2.t(workerWrapper.a_3), foregroundRequest);
                        Context context2 = processor.b;
                        // From API 26 the intent goes through D0.d_2.j; older versions call
                        // startService directly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            D0.d_2.j(context2, intentCreateNotifyIntent);
                        } else {
                            context2.startService(intentCreateNotifyIntent);
                        }
                    }
                }
                // The notify intent carries fields a, b and c of the W1.m_2 value as notification
                // id, service type and notification, plus the work id and generation taken from
                // O2.p_2.t.
                f2.i_2 generationalId = O2.p_2.t(workSpec);
                String str = e2.a_2.m;
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundRequest.a);
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundRequest.b);
                intent.putExtra("KEY_NOTIFICATION", foregroundRequest.c);
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                intent.putExtra("KEY_GENERATION", generationalId.b);
                context.startService(intent);
                return null;
            }
        }
    }
}
