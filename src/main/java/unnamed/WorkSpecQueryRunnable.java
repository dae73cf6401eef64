/*
 * A single Runnable that can do one of four jobs, chosen by state. State 0 turns the constraint
 * proxy receivers on or off from intent extras and finishes the broadcast. State 1 runs a
 * BackgroundCall and posts its result through a Handler. State 2 passes a request to
 * RequestProcessor. State 3 looks up work specs by tag and completes a SettableResult. The three
 * Object fields change type with the state, and each constructor fills them so that run's casts
 * match.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;

import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.UUID;

public final class WorkSpecQueryRunnable implements Runnable {
   /**
    * Also acts as the switch key in run; 3 and any value not handled explicitly fall into the
    * default branch.
    */
   public final int state;
   /**
    * Holds the Intent, BackgroundCall, RequestProcessor or SettableResult, depending on state.
    */
   public Object payload;
   public Object context;
   public Object callbackTarget;

   /**
    * The SettableResult is created here and kept in payload, so a caller can read it from the
    * object before or after run completes it.
    */
   public WorkSpecQueryRunnable(WorkRuntime runtime, String tag) {
      this.state = 3;
      this.context = runtime;
      this.callbackTarget = tag;
      this.payload = new SettableResult();
   }

   public WorkSpecQueryRunnable(RequestProcessor processor, PendingRequest request, DialogHandle handle) {
      this.state = 2;
      this.payload = processor;
      this.context = request;
      this.callbackTarget = handle;
   }

   /**
    * Reads matching rows inside a transaction, attaches each row's tags and progress, then maps
    * each record to a WorkStatus with a computed next run time.
    */
   public ArrayList queryWorkSpecs() {
      WorkSpecStore store = ((WorkRuntime)this.context).database.workSpecDao();
      String tag = (String)this.callbackTarget;
      WorkSpecStoreImpl storeImpl = (WorkSpecStoreImpl)store;
      LocalDatabase db = storeImpl.db;
      BoundQuery query = BoundQuery.acquire(1, "SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging,requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)");
      // A null tag is bound as SQL NULL; in SQL, tag=NULL never matches, so the list comes back
      // empty.
      if (tag == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, tag);
      }

      // The workspec read and the bulk tag and progress loads share one transaction.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      ArrayList records;
      try {
         Cursor cursor = DispatcherUtils.query(db, query, true);

         try {
            HashMap tagsById = new HashMap();
            HashMap progressById = new HashMap();

            // First pass: collect the ids so tags and progress can be loaded in bulk.
            while(cursor.moveToNext()) {
               String id = cursor.getString(0);
               // Duplicate ids keep the first empty list, so each id is loaded once.
               if (tagsById.get(id) == null) {
                  tagsById.put(id, new ArrayList());
               }

               id = cursor.getString(0);
               if (progressById.get(id) == null) {
                  progressById.put(id, new ArrayList());
               }
            }

            // Rewinds to before the first row; without this, the second loop would see no rows
            // because the first pass left the cursor at the end.
            cursor.moveToPosition(-1);
            storeImpl.loadTags(tagsById);
            storeImpl.loadProgress(progressById);
            int count = cursor.getCount();
            records = new ArrayList(count);

            while(cursor.moveToNext()) {
               // The column numbers follow the SELECT order: 0 id, 1 state, 2 output, 5 to 12
               // constraints, 13 onward delays and scheduling.
               String id = cursor.isNull(0) ? null : cursor.getString(0);
               int workState = BaseContext.stateFromInt(cursor.getInt(1));
               WorkData output = WorkData.fromByteArray(cursor.isNull(2) ? null : cursor.getBlob(2));
               int runAttemptCount = cursor.getInt(3);
               int generation = cursor.getInt(4);
               long initialDelay = cursor.getLong(13);
               long intervalDuration = cursor.getLong(14);
               long flexDuration = cursor.getLong(15);
               int backoffPolicy = BaseContext.backoffPolicyFromInt(cursor.getInt(16));
               long backoffDelayDuration = cursor.getLong(17);
               long lastEnqueueTime = cursor.getLong(18);
               int periodCount = cursor.getInt(19);
               long nextScheduleTimeOverride = cursor.getLong(20);
               int stopReason = cursor.getInt(21);
               int networkType = BaseContext.networkTypeFromInt(cursor.getInt(5));
               // Any non-zero stored integer counts as true.
               boolean requiresCharging = cursor.getInt(6) != 0;
               boolean requiresDeviceIdle = cursor.getInt(7) != 0;
               boolean requiresBatteryNotLow = cursor.getInt(8) != 0;
               boolean requiresStorageNotLow = cursor.getInt(9) != 0;
               long contentUpdateDelay = cursor.getLong(10);
               long maxContentDelay = cursor.getLong(11);
               LinkedHashSet contentUriTriggers = BaseContext.contentUriTriggersFromBytes(cursor.isNull(12) ? null : cursor.getBlob(12));
               WorkConstraints constraints = new WorkConstraints(networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers);
               ArrayList tags = (ArrayList)tagsById.get(cursor.getString(0));
               // A missing entry becomes an empty list, so every record carries non-null tags and
               // progress.
               if (tags == null) {
                  tags = new ArrayList();
               }

               ArrayList progress = (ArrayList)progressById.get(cursor.getString(0));
               if (progress == null) {
                  progress = new ArrayList();
               }

               records.add(new WorkSpecRecord(id, workState, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, progress));
            }

            // Marked successful only after every row has been mapped; an exception in mapping
            // skips this before endTransaction runs.
            db.setTransactionSuccessful();
         } finally {
            // The inner finally closes the cursor and releases the query before the outer finally
            // ends the transaction.
            cursor.close();
            query.release();
         }
      } finally {
         db.endTransaction();
      }

      ArrayList statuses = new ArrayList(CollectionUtil.collectionSizeOrDefault(records, 10));
      int size = records.size();
      int index = 0;

      while(index < size) {
         WorkSpecRecord record = (WorkSpecRecord)records.get(index);
         ++index;
         ArrayList progressList = record.progress;
         // Only the first progress entry is used; with none, progress is WorkData.EMPTY.
         WorkData progress = !progressList.isEmpty() ? (WorkData)progressList.get(0) : WorkData.EMPTY;
         // A malformed or null id throws here. Under run, that exception is passed to the
         // SettableResult instead of a list.
         UUID uuid = UUID.fromString(record.id);
         HashSet tags = new HashSet(record.tags);
         long intervalDuration = record.intervalDuration;
         // A record is periodic exactly when its interval is non-zero; for example, interval
         // 900000 and flex 300000 give PeriodInfo(900000, 300000), while interval 0 gives a null
         // period.
         boolean isPeriodic = intervalDuration != 0L;
         PeriodInfo period;
         if (isPeriodic) {
            period = new PeriodInfo(intervalDuration, record.flexDuration);
         } else {
            period = null;
         }

         long nextRunTime;
         // The next run time is only calculated for state 1; every other state reports
         // Long.MAX_VALUE.
         if (record.state == 1) {
            // With state already known to be 1, this reduces to runAttemptCount > 0; for example,
            // 2 attempts give true and 0 give false.
            boolean isBackedOff = record.state == 1 && record.runAttemptCount > 0;
            nextRunTime = RunTimeCalculator.calculateNextRunTime(isBackedOff, record.runAttemptCount, record.backoffPolicy, record.backoffDelayDuration, record.lastEnqueueTime, record.periodCount, isPeriodic, record.initialDelay, record.flexDuration, intervalDuration, record.nextScheduleTimeOverride);
         } else {
            nextRunTime = Long.MAX_VALUE;
         }

         statuses.add(new WorkStatus(uuid, record.state, tags, record.output, progress, record.runAttemptCount, record.generation, record.constraints, record.initialDelay, period, nextRunTime, record.stopReason));
      }

      return statuses;
   }

   @Override
   public final void run() {
      switch(this.state) {
      case 0:
         BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.callbackTarget;
         Context appContext = (Context)this.context;
         Intent intent = (Intent)this.payload;

         try {
            // A missing extra reads as false, which disables that proxy component.
            boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
            boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
            boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
            boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
            String logTag = ConstraintProxyUpdateReceiver.a;
            StringBuilder message = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
            message.append(batteryNotLow);
            message.append("), BatteryChargingProxy (");
            message.append(batteryCharging);
            message.append("), StorageNotLowProxy (");
            message.append(storageNotLow);
            message.append("), NetworkStateProxy (");
            message.append(networkState);
            message.append("), ");
            WorkLog.get().debug(logTag, message.toString());
            ComponentToggler.setEnabled(appContext, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
            ComponentToggler.setEnabled(appContext, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
            ComponentToggler.setEnabled(appContext, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
            ComponentToggler.setEnabled(appContext, ConstraintProxy$NetworkStateProxy.class, networkState);
         } finally {
            // finish runs in finally, so the broadcast is completed even if logging or toggling
            // throws.
            pendingResult.finish();
         }

         return;
      case 1:
         Object value = null;

         // Any exception from call is swallowed: value stays null, and null is still posted to the
         // handler.
         try {
            value = ((BackgroundCall)this.payload).call();
         } catch (Exception e) {
         }

         CallResultHandler handler = (CallResultHandler)this.context;
         ((Handler)this.callbackTarget).post(new DispatchRunnable(10, handler, value, false));
         return;
      case 2:
         ((RequestProcessor)this.payload).process((PendingRequest)this.context, (DialogHandle)this.callbackTarget);
         return;
      default:
         // Catches Throwable, so errors as well as exceptions complete the result and a waiting
         // reader never hangs on a failed query.
         SettableResult result = (SettableResult)this.payload;

         try {
            result.set(this.queryWorkSpecs());
         } catch (Throwable e) {
            result.setException(e);
         }
      }
   }

   /**
    * Only state is set; payload, context and callbackTarget stay null and must be assigned before
    * run.
    */
   public WorkSpecQueryRunnable() {
      this.state = 1;
   }

   public WorkSpecQueryRunnable(Intent intent, Context appContext, BroadcastReceiver.PendingResult pendingResult) {
      this.state = 0;
      this.payload = intent;
      this.context = appContext;
      this.callbackTarget = pendingResult;
   }
}
