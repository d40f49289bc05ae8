/*
 * Lists the two OTP delivery channels, SMS and WhatsApp-style WA.
 */
package com.seldeno.android.ui.onboarding

enum class OtpChannel { SMS, WA }
