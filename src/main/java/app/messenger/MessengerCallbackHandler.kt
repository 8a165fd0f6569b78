/*
 * Turns messenger request, response and connection callbacks into log entries, using logger,
 * formatter, secondaryLogger and logFirst inherited from BaseMessenger. When logFirst is true,
 * requests and responses go to the primary logger as one arrow line; otherwise they go as a box
 * built by RequestLogBlock or ResponseLogBlock. In both modes a Gson record also goes to
 * secondaryLogger. Connection events log fixed text, most to both loggers.
 */
package app.messenger

import app.logging.Loggers
import app.logging.wrapWithBox
import app.logging.MessengerConfig
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse

/**
 * A callback handler for the messenger.
 * Acts as a BaseMessenger to reuse logger and formatter.
 */
class MessengerCallbackHandler(
    config: MessengerConfig,
    loggers: Loggers
) : MessageCallback, BaseMessenger(config, loggers) {

    override fun onRequest(request: ImmutableRequest, from: String, to: String) {
        // runCatching catches any exception from formatting or logging and discards the result, so
        // a logging failure never propagates back to the messenger caller.
        runCatching {

            if (logFirst) {
                // Example: id 7, cmd PING and a null payload give "--> From a, To: b [7|PING] ",
                // ending with an empty tail.
                logger.info("--> From $from, To: $to [${request.id}|${request.cmd}] ${request.payload ?: ""}")
            }

            if (!logFirst) {
                // formatColumns yields the labelled ID and CMD cells, which are destructured here
                // into the box's header rows.
                val (id, cmd) = formatter.formatColumns(
                    "ID" to request.id.toString(),
                    "CMD" to request.cmd
                )

                // parseLines splits the payload into the box's body lines; RequestLogBlock adds
                // none when the list is null.
                val lines = formatter.parseLines(request.payload)

                formatter.wrapWithBox(logger, RequestLogBlock(from, to, id, cmd, lines))
            }

            val gsonRequestData = GsonRequestData(
                id = request.id,
                cmd = request.cmd,
                payload = request.payload
            )

            // This runs in both modes, regardless of logFirst, and sends a structured record that
            // carries the sender and the receiver.
            secondaryLogger.info(GsonRequestSendData(gsonRequestData, from, to))
        }
    }

    override fun onResponse(response: ImmutableResponse, from: String, to: String) {
        runCatching {

            if (logFirst) {
                logger.info("<-- From $from, To: $to [${response.request.id}|${response.request.cmd}|${response.status.name}] ${response.payload ?: ""}")
            }

            if (!logFirst) {
                val (id, cmd) = formatter.formatColumns(
                    "ID" to response.request.id.toString(),
                    "CMD" to response.request.cmd
                )

                // The box body comes from the request's payload; the response payload appears only
                // in the one-line form and in the Gson record.
                val lines = formatter.parseLines(response.request.payload)

                formatter.wrapWithBox(logger, ResponseLogBlock(from, to, id, cmd, lines))

            }

            val requestData = GsonRequestData(
                id = response.request.id,
                cmd = response.request.cmd,
                payload = response.request.payload
            )

            val responseData = GsonResponseData(
                request = requestData,
                payload = response.payload,
                status = response.status.name
            )

            secondaryLogger.info(GsonResponseSendData(responseData, from, to))

        }
    }

    override fun onMessagesReceived(packageNames: List<String>) {
        // This goes to the primary logger only; onConnected likewise writes no secondaryLogger
        // entry.
        logger.verbose("Bind and keep connection requested for: [${packageNames.joinToString()}]")
    }

    override fun onInfo(packageName: String) {
        logger.info("Not bounded [$packageName]")
        secondaryLogger.info("Not bounded [$packageName]")
    }

    override fun onWarning(packageName: String) {
        logger.info("Bounded [$packageName]")
        secondaryLogger.info("Bounded [$packageName]")
    }

    override fun onError(error: Throwable) {
        // A throwable with no message logs "Unbind error: Generic error"; null is passed where the
        // throwable could go.
        logger.error("Unbind error: ${error.message ?: "Generic error"}", null)
        secondaryLogger.error("Unbind error: ${error.message ?: "Generic error"}", null)
    }

    override fun onDisconnected(packageName: String) {
        logger.warning("Already bound [$packageName]", null)
        secondaryLogger.warning("Already bound [$packageName]", null)
    }

    override fun onConnected(packageName: String) {
        logger.verbose("Rebind [$packageName]")
    }

    override fun onDebug(packageName: String) {
        logger.debug("Package: $packageName is not installed, waiting for install to rebind")
        secondaryLogger.debug("Package: $packageName is not installed, waiting for install to rebind")
    }

    override fun onFailure(error: Throwable) {
        logger.error("Rebind error: ${error.message ?: "Generic error"}", null)
        secondaryLogger.error("Rebind error: ${error.message ?: "Generic error"}", null)
    }

}
