package app.resources

/** The B2B whitelist service on its own Retrofit ("b2b_whitelist_retrofit"); no call of it is made yet. */
interface B2BWhitelistUserService
