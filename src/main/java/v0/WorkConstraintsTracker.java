/*
 * Combines seven constraint controllers into one verdict per work spec and forwards that verdict
 * to a WorkConstraintsCallback. replaceWorkSpecs hands the same specs to every controller. When a
 * controller reports specs as met, onConstraintsMet rechecks each of them against all controllers
 * and passes on only those that none constrain, while onConstraintsUnmet passes its list straight
 * through. One lock guards all public methods; Java monitors are reentrant, so the recheck made
 * from inside onConstraintsMet can take the lock again.
 */
package v0;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import b1.TaskExecutor;

import w0.BatteryChargingController;
import w0.BatteryNotLowController;
import w0.ChargingController;
import w0.ConstraintController2;
import w0.NetworkConstraintController;
import w0.StorageNotLowController;

import z0.WorkSpec;

public class WorkConstraintsTracker implements ConstraintController2.Listener {
    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    private final WorkConstraintsCallback callback;
    private final ConstraintController2<?>[] constraintControllers;
    private final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // Each controller is built with the application context taken from the given context and
        // with the shared task executor; this array order is the order in which
        // areAllConstraintsMet checks them.
        this.constraintControllers = new ConstraintController2[]{new ChargingController(appContext, taskExecutor), new w0.ConstraintController(appContext, taskExecutor), new BatteryChargingController(appContext, taskExecutor), new w0.NetworkController(appContext, taskExecutor), new BatteryNotLowController(appContext, taskExecutor), new StorageNotLowController(appContext, taskExecutor), new NetworkConstraintController(appContext, taskExecutor)};
        this.lock = new Object();
    }

    // Returns true only when no controller constrains the given work spec.
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController2<?> controller : this.constraintControllers) {
                // The loop stops at the first controller that constrains the spec, so the log
                // names only that controller.
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().a(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> iterable) {
        synchronized (this.lock) {
            for (ConstraintController2<?> controller : this.constraintControllers) {
                // Callbacks are detached from every controller before any replace and reattached
                // only after all controllers hold the new specs, so no controller can call back
                // into this tracker while others still hold the old set.
                controller.setCallback(null);
            }
            for (ConstraintController2<?> controller : this.constraintControllers) {
                controller.replace(iterable);
            }
            for (ConstraintController2<?> controller : this.constraintControllers) {
                controller.setCallback(this);
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            // Runs under the same lock as replaceWorkSpecs, so a reset and a replacement never
            // interleave.
            for (ConstraintController2<?> controller : this.constraintControllers) {
                controller.reset();
            }
        }
    }

    @Override
    public void onConstraintsMet(List<String> workSpecIds) {
        synchronized (this.lock) {
            List<String> arrayList = new ArrayList<>();
            Iterator<String> it = workSpecIds.iterator();
            while (it.hasNext()) {
                String workSpecId = it.next();
                // Each id that one controller reports as met is rechecked against all seven,
                // because another controller may still constrain it; for example, an id met for
                // charging but still constrained on network is dropped.
                if (areAllConstraintsMet(workSpecId)) {
                    Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
                    arrayList.add(workSpecId);
                }
            }
            // With a null callback the results are discarded, and the forwarded list can be empty
            // if every id was still constrained.
            if (this.callback != null) {
                this.callback.onAllConstraintsMet(arrayList);
            }
        }
    }

    @Override
    public void onConstraintsUnmet(List<String> list) {
        synchronized (this.lock) {
            // Unmet ids need no recheck because a single unmet constraint is enough, so the list
            // is forwarded as received.
            if (this.callback != null) {
                this.callback.onAllConstraintsNotMet(list);
            }
        }
    }
}
