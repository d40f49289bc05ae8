/*
 * Returns a new list holding one fresh instance of each listed route set.
 */
package backend

/** The route files that the stand-in server registers: one line each. */
object AllRoutes {
    fun create(): List<Routes> = listOf(
        KycRemoteDataSourceRoutes(),
        SessionApiRoutes(),
        OtpApiRoutes(),
        InvoiceApiRoutes(),
        StoreApiRoutes(),
        OrderApiRoutes(),
        PinLockApiRoutes(),
        StoreOwnerOtpApiRoutes(),
        KeyboardLabelApiRoutes(),
        JanusKycApiRoutes(),
        ProductApiRoutes(),
        CategoryApiRoutes(),
        UnitApiRoutes(),
        UploadApiRoutes(),
        ProductCatalogueApiRoutes(),
        ChatVisitorRoutes(),
        ChatArticlesRoutes(),
        ChatMessagesRoutes(),
        ChatEventsRoutes(),
        CouponApiRoutes(),
        RatesApiRoutes(),
        ShipperOrderApiRoutes(),
        PaymentApiRoutes(),
        AddCustomerApiRoutes(),
        VendorApiRoutes(),
    )
}
