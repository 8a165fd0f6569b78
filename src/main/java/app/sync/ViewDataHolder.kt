package app.sync

import backend.ViewApi
/**
 * @property viewApi [ViewApi]
 */
class ViewDataHolder(val viewApi: ViewApi)
