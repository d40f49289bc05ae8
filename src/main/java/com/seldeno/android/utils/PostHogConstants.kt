package com.seldeno.android.utils
