package com.common.module.model

/**
 * The ad-data server's answer for this app; changeStatus is present while the maker promotes an app.
 */
class AdDataResponse(var changeStatus: ChangeStatus? = null)
