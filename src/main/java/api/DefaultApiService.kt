package api

/** The service on the "default_retrofit" (shipping-rate host) that AppModules binds; no call of it is made yet. */
interface DefaultApiService
