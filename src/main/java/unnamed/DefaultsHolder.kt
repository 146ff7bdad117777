/*
 * Exposes DelayedTaskQueue.defaultScheduler as a top-level DelayScheduler value, captured once
 * when the file is initialized.
 */
package unnamed

val defaultValue: DelayScheduler = DelayedTaskQueue.defaultScheduler
