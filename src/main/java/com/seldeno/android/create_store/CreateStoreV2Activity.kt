package com.seldeno.android.create_store

import androidx.appcompat.app.AppCompatActivity

/**
 * Store creation, where a signed-in user without a store goes (the launcher, sign-in and links).
 * Its form (app/createstore) comes with store creation's own work; this is the screen they open.
 */
class CreateStoreV2Activity : AppCompatActivity()
