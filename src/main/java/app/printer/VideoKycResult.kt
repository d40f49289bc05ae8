package app.printer

/** What a video KYC recording ended with, as VideoKycParams carries it; nothing reads it yet. */
class VideoKycResult
