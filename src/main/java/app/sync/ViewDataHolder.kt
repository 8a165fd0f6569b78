package app.sync

import api.ViewApi

/**
 * @property viewApi [ViewApi]
 */
class ViewDataHolder(val viewApi: ViewApi)
