package requests

import app.envelope.RequestEnvelope
import app.messenger.EffectUtils
import app.messenger.RequestBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Supplier

/**
 * The MDM's requests: the live ones from RequestBus and, on each subscription, the one kept there
 * before anyone listened, cleared as it is emitted. The relay is subscribed first, so no request
 * is kept while this source listens.
 */
class PendingRequestSource private constructor() : Supplier<Observable<RequestEnvelope>> {

    override fun get(): Observable<RequestEnvelope> {
        val pending = RequestBus.pendingRequest
        val kept = if (pending == null) Observable.empty() else Observable.just(pending).doOnNext(EffectUtils.primary)
        return RequestBus.requestRelay.mergeWith(kept)
    }

    companion object {
        @JvmField
        val INSTANCE = PendingRequestSource()
    }
}
