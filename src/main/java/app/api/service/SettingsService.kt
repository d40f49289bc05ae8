package app.api.service

/** The shippers' settings service on the app's Retrofit that ApiServiceHolder holds; no call of it is made yet. */
interface SettingsService
