/*
 * Groups a request handler, a task queue, a messenger mapper and a task scheduler as constructor
 * properties, and defines no methods.
 */
package app.geofence.actions

import app.geofence.sync.MessengerMapper
import app.requests.RequestHandler
import app.queue.TaskQueueApi
import app.schedule.TaskScheduler

class ActionsSyncer(val requestHandler: RequestHandler,
                    val executor: TaskQueueApi,
                    val mapper: MessengerMapper,
                    val scheduler: TaskScheduler) { }
