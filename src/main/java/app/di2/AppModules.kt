/*
 * Declares the app's Koin dependency graph as eight module values on one object, with one extra
 * function that assembles a Retrofit from a client and a base URL. Each entry binds a declared
 * type to a provider object defined elsewhere, so the type argument, not the provider's name, is
 * the key that consumers resolve by. Definitions marked single yield one shared instance per Koin
 * container, created on first request, while factory definitions yield a new instance on every
 * request. The networking entries are told apart by string qualifiers, so that several
 * OkHttpClient and Retrofit instances of the same type can coexist. A definition that asks for a
 * type bound in another module resolves only if that module is loaded into the same container.
 */
package app.di2

import account.AccountsViewModel
import account.InventoryUseCase
import account.PaymentAmountStoreUseCase
import addbank.AddBanksUseCase
import addbank.AddBanksViewModel
import addbank.CheckBankAccountUseCase
import obtalia.ObtaLiaUseCase
import obtalia.ObtaLiaViewModel
import app.api.service.AccountService
import app.api.service.AddCustomerApi
import app.api.service.AddCustomerService
import app.api.service.CouponService
import app.api.service.BaseApiService
import app.api.service.CategoryApi
import app.api.service.CouponApi
import app.api.service.CreateBuyerOrderService
import api.DefaultApiService
import app.api.service.JanusKycApi
import app.api.service.KeyboardLabelApi
import app.api.service.KeyboardService
import app.api.service.OrderApi
import app.api.service.OrderService
import app.api.service.OtpApi
import app.api.service.StoreOwnerOtpApi
import app.api.service.OTPService
import app.api.service.PaymentApi
import app.api.service.PaymentService
import app.api.service.PinLockApi
import app.api.service.PinServiceImpl
import app.api.service.ProductApi
import app.api.service.ProductCatalogueApi
import app.api.service.ProductService
import app.api.service.RatesApi
import app.api.service.SessionServices
import app.api.service.SettingsService
import app.api.service.ShipperOrderApi
import app.api.service.StoreApi
import app.api.service.StoreService
import app.api.service.TokenAuthenticator
import app.api.service.UnitApi
import app.api.service.UnitService
import app.api.service.UploadApi
import app.api.service.UploadService
import app.addons.CreateBuyerOrderUseCase
import app.addons.CreateBuyerOrderViewModel
import app.businesscard.BusinessCardViewModel
// Not built: no file holds app.callbacks.Interpreter or InterpreterProvider (see repositoryModule).
// import app.callbacks.Interpreter
import app.callbacks.MarketingTemplateStorage
import app.callbacks.StoreSession
import app.store.StoreViewModel as CartViewModel
import app.catalogue.CatalogueAddProductViewModel
import app.categories.edit.CategoriesUseCase
import changeorderawb.OrderAwbPresenter
import com.seldeno.android.ui.categories.CategoryViewModel
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase
import com.seldeno.android.utils.GsonHandler
import coupons.CouponUseCase
import app.customer.AddCustomerUseCase
import app.customer.AddCustomerViewModel
import app.delivery.DeliveryDetailsViewModel
import app.delivery.DeliveryFormViewModel
import app.delivery.DeliveryServiceLocator
import app.delivery.DeliveryUseCase
import app.delivery.ShippersRepository
import app.home.HomeBannersUseCase
import app.home.StoreUseCase
import invoice2.InvoiceApi
import invoice3.InvoiceRepository
import app.home.UserStoreLinkUseCase
import invoice.usecase.InvoiceUseCase
import keyboard.KeyboardRepository
import keyboard.KeyboardUseCase
import keyboard.KeyboardViewModel
import okhttp3.OkHttpClient
import app.onboarding2.OnboardingViewModel
import app.onboarding2.OtpUseCase
import app.onboarding2.OTPRepository
import app.orderhistory.PaymentUseCase
import app.orderhistory.WalletViewModel
import app.orders.OrderUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pinlock.CreatePinLockViewModel
import pinlock.PinUseCase
import pinlock.ValidatePinLockViewModel
import app.preferences.Clearable
import app.preferences.PreferencesContract
// Not built: no file holds product.ProductUseCase or ProductUseCaseFactory (see useCaseModule).
// import product.ProductUseCase
import app.product.UploadImageUseCase
import app.productcategory.CategoryAnalytics
import app.invoice.service.InvoiceService
import app.productunit.ProductUnitPresenter
import app.repository.AddCustomerRepository
import app.repository.ApiServiceHolder
import app.repository.CatalogueProductRepository
import app.repository.CategoryRepository
import app.repository.CouponRepository
import app.repository.CreateBuyerOrderRepository
import app.repository.OrderRepository
import app.repository.PaymentRepository
import app.repository.PinRepository
import app.repository.ProductRepository
import app.repository.StoreRepository
import app.repository.UnitRepository
import app.repository.UploadRepository
import app.resources.B2BWhitelistUserService
import retrofit2.Retrofit
import app.storelink.LinkValidator
import app.caldeto.StoreViewModel as CaldeToViewModel
import app.onboarding.SupplierOnBoardingUseCase
import app.onboarding.SupplierOnBoardingViewModel
import app.onboarding.SupplierWebViewModel
import app.onboarding.UploadOnboardingImageUseCase
import vendor.VendorRepository
import app.invoice.vendor.VendorApi
import vendor.service.VendorService
import app.vendor2.VendorUseCase
import app.pinlock.VerifyUserRepository
import app.welcome.WelcomeViewModel
import app.withdrawal.WithdrawalViewModel
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The modules are properties of a singleton object, so each module and its definition list is
 * built once, when the object is first accessed. The order in which modules and entries are
 * written here does not set the order of creation, because Koin builds each definition only when
 * it is requested.
 */
object AppModules {
    /**
     * All six entries are single, so each of these types gets exactly one instance per container.
     */
    val servicesModule = module {
        // DefaultApiService is imported from the api package rather than app.api.service, so that
        // import decides which type this single binds.
        single<DefaultApiService>(definition = DefaultApiServiceProvider)
        single<OtpApi>(definition = OtpApiProvider)
        single<B2BWhitelistUserService>(definition = B2BWhitelistApiProvider)
        single<StoreOwnerOtpApi>(definition = VerifyApiProvider)
        single<RatesApi>(definition = RatesApiProvider)
        // The instance is bound under SettingsService only, so a consumer that asks for any other
        // type the provider's result happens to implement finds no definition.
        single<SettingsService>(definition = ShippersServiceProvider)
    }

    /**
     * Session, template storage and preferences are all singles, so every consumer that injects
     * one of them receives the same instance.
     */
    val repositoryModule = module {
        // Its type and provider stand in no file, and nothing in the app asks for it.
        // single<Interpreter>(definition = InterpreterProvider)
        single<StoreSession>(definition = StoreSessionProvider)
        single<MarketingTemplateStorage>(definition = MarketingTemplateStorageProvider)
        // Consumers must inject PreferencesContract itself, because that is the only key this
        // entry registers.
        single<PreferencesContract>(definition = PreferencesFactory)
    }

    val providerModule = module {
        // Clearable is a single, so any clearing done through the injected reference acts on the
        // one object that every other holder also sees.
        single<Clearable>(definition = WrapperProvider)
    }

    // Builds a Retrofit instance with the shared call adapter and converter on the given client and base URL.
    fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // A new builder is created on each call, so every returned Retrofit is independent, even
        // when two calls pass the same client.
        val builder = Retrofit.Builder()
        // The coroutine adapter lets service interfaces declare Deferred return types, which are
        // completed from the underlying HTTP call.
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        // The converter uses a default Gson instance for request and response bodies, separate
        // from the GsonHandler single in dataModule.
        builder.addConverterFactory(GsonConverterFactory.create())
        // Interceptors, authenticator and timeouts live on the client, so the client passed in
        // decides them for every call made through this Retrofit.
        builder.client(okHttpClient)
        // Retrofit rejects a base URL whose path does not end in a slash: a path of /v1 throws
        // IllegalArgumentException here, while /v1/ is accepted, and relative endpoint paths are
        // then resolved against it.
        builder.baseUrl(baseUrl)
        // build throws IllegalStateException when no base URL has been set, which cannot happen on
        // this path because baseUrl is always called first.
        return builder.build()
    }

    /**
     * There are four named OkHttpClient singles and eight named Retrofit singles, so each can only
     * be found by its qualifier string. A mistyped name at a get site fails when the dependency is
     * resolved, not when the code is compiled.
     */
    val networkModule = module {
        // This authenticator is constructed as soon as the module is defined, outside any
        // definition, so it exists even if the occasional client is never requested.
        val tokenAuthenticator = TokenAuthenticator()
        // This is the only client provider handed the authenticator; the other three client
        // providers receive no argument here.
        single<OkHttpClient>(named("occasional"), definition = OkHttpClientProvider(tokenAuthenticator))
        // The qualifier default names a client, while default_retrofit below is a separate key for
        // a Retrofit; the two are not linked by their names.
        single<OkHttpClient>(named("default"), definition = DefaultHttpClientProvider)
        single<OkHttpClient>(named("otp"), definition = HttpClientFactory)
        single<OkHttpClient>(named("b2b_whitelist_client"), definition = HttpClientProvider)
        // Which client each Retrofit uses is decided inside its provider, so matching prefixes in
        // the qualifier strings do not establish any pairing.
        single<Retrofit>(named("otp_retrofit"), definition = OtpRetrofitProvider)
        single<Retrofit>(named("b2b_whitelist_retrofit"), definition = B2BWhitelistRetrofitProvider)
        single<Retrofit>(named("app_retrofit"), definition = DefaultRetrofitProvider)
        single<Retrofit>(named("app_invoice_retrofit"), definition = PrimaryRetrofitProvider)
        single<Retrofit>(named("janus_retrofit"), definition = JanusRetrofitProvider)
        single<Retrofit>(named("s3_retrofit"), definition = AssetsRetrofitFactory)
        single<Retrofit>(named("tokoko_retrofit"), definition = MainRetrofitFactory)
        single<Retrofit>(named("default_retrofit"), definition = RajaOngkirRetrofitFactory)
        // From here to the end of the module, each API and service type is bound without a
        // qualifier, one definition per type, and is resolved by its type alone.
        single<ProductCatalogueApi>(definition = CatalogueProductApiFactory)
        single<StoreApi>(definition = StoreApiFactory)
        single<PinLockApi>(definition = PinApiFactory)
        single<KeyboardLabelApi>(definition = KeyboardApiProvider)
        single<AddCustomerApi>(definition = CustomersApiProvider)
        single<PaymentApi>(definition = PaymentApiProvider)
        single<CategoryApi>(definition = CategoryApiProvider)
        single<UnitApi>(definition = UnitApiProvider)
        single<ProductApi>(definition = ProductApiProvider)
        single<UploadApi>(definition = UploadApiProvider)
        single<OrderApi>(definition = OrderApiProvider)
        single<CouponApi>(definition = CouponApiProvider)
        single<ShipperOrderApi>(definition = CreateBuyerOrderApiProvider)
        single<InvoiceApi>(definition = InvoiceApiProvider)
        single<VendorApi>(definition = VendorApiProvider)
        single<JanusKycApi>(definition = JanusApiProvider)
        single<AccountService>(definition = AccountServiceProvider)
        single<StoreService>(definition = StoreServiceProvider)
        single<PaymentService>(definition = PaymentServiceProvider)
        single<BaseApiService>(definition = BaseApiServiceProvider)
        single<ProductService>(definition = CatalogueProductServiceFactory)
        single<UnitService>(definition = CatalogueServiceFactory)
        single<OrderService>(definition = ProductApiServiceFactory)
        single<CouponService>(definition = ApiServiceFactory)
        single<CreateBuyerOrderService>(definition = CatalogueApiFactory)
        // This instance is bound under the concrete PinServiceImpl class, so consumers must ask
        // for that class; requesting a supertype of it does not match this entry.
        single<PinServiceImpl>(definition = PinServiceFactory)
        single<KeyboardService>(definition = KeyboardRepositoryFactory)
        single<AddCustomerService>(definition = AddCustomerServiceProvider)
        single<InvoiceService>(definition = InvoiceServiceProvider)
        single<UploadService>(definition = UploadServiceProvider)
        single<VendorService>(definition = VendorServiceProvider)
        single<OTPService>(definition = UnitRepositoryProvider)
    }

    /**
     * The module mixes lifetimes: the first four entries are factories, and the rest are singles
     * shared by all consumers.
     */
    val dataModule = module {
        // Because this is a factory, two consumers that inject OTPRepository receive separate
        // objects, and state held in one is not seen by the other.
        factory<OTPRepository>(definition = OTPRepositoryProvider)
        factory<StoreRepository>(definition = FactoryServiceProvider)
        factory<ApiServiceHolder>(definition = FactoryRepositoryProvider)
        factory<PaymentRepository>(definition = SessionFactoryProvider)
        // This is the first single in the module; every type bound from here on is created once
        // per container and then reused.
        single<SessionServices>(definition = FinanceServiceProvider)
        single<GsonHandler>(definition = GsonHandlerProvider)
        single<CategoryRepository>(definition = CategoryRepositoryProvider)
        single<VerifyUserRepository>(definition = VerifyUserRepositoryProvider)
        single<CatalogueProductRepository>(definition = CatalogueProductRepositoryProvider)
        single<ShippersRepository>(definition = ShippingRepositoryFactory)
        single<UnitRepository>(definition = CatalogueRepositoryFactory)
        single<ProductRepository>(definition = ProductRepositoryFactory)
        single<OrderRepository>(definition = ApiRepositoryFactory)
        single<CouponRepository>(definition = CouponRepositoryFactory)
        single<CreateBuyerOrderRepository>(definition = CreateBuyerOrderRepositoryFactory)
        single<PinRepository>(definition = PinRepositoryFactory)
        single<KeyboardRepository>(definition = KeyboardLabelRepositoryFactory)
        single<AddCustomerRepository>(definition = AddCustomerRepositoryProvider)
        single<InvoiceRepository>(definition = InvoiceRepositoryFactory)
        single<UploadRepository>(definition = UploadRepositoryProvider)
        single<VendorRepository>(definition = DataSourceProvider)
    }

    /**
     * All four entries are factories, so every presenter, analytics object and validator is a
     * fresh instance for each requester.
     */
    val factoryModule = module {
        factory<ProductUnitPresenter>(definition = ProductUnitPresenterProvider)
        factory<CategoryAnalytics>(definition = CategoryAnalyticsFactory)
        factory<LinkValidator>(definition = LinkValidatorFactory)
        factory<OrderAwbPresenter>(definition = OrderAwbPresenterFactory)
    }

    /**
     * Every entry here registers a view model type with plain factory, so each request builds a
     * new instance, and nothing in these definitions caches it or scopes it to a lifecycle owner.
     */
    val useCaseModule = module {
        factory<OnboardingViewModel>(definition = OnboardingViewModelFactory)
        factory<AccountsViewModel>(definition = AccountsViewModelProvider)
        factory<WalletViewModel>(definition = WalletViewModelProvider)
        factory<AddBanksViewModel>(definition = AddBanksViewModelProvider)
        factory<ObtaLiaViewModel>(definition = ObtaLiaViewModelProvider)
        factory<CreatePinLockViewModel>(definition = StatefulViewModelProvider)
        factory<ValidatePinLockViewModel>(definition = ViewModelWithRepositoryProvider)
        factory<CatalogueAddProductViewModel>(definition = ProfileViewModelProvider)
        factory<BusinessCardViewModel>(definition = SimpleViewModelProvider)
        factory<DeliveryDetailsViewModel>(definition = DeliveryDetailsViewModelProvider)
        factory<DeliveryFormViewModel>(definition = DeliveryFormViewModelProvider)
        factory<CategoryViewModel>(definition = CategoriesViewModelProvider)
        factory<WelcomeViewModel>(definition = WelcomeViewModelProvider)
        // CartViewModel is the import alias for app.store.StoreViewModel; the alias keeps it apart
        // from app.caldeto.StoreViewModel on the next line, which shares the same simple name.
        factory<CartViewModel>(definition = CartViewModelFactory)
        // Koin keys on the class, so the two same-named StoreViewModel types remain distinct
        // bindings even though both are registered in this one module.
        factory<CaldeToViewModel>(definition = CaldeToViewModelFactory)
        factory<WithdrawalViewModel>(definition = WithdrawalViewModelFactory)
        factory<CreateBuyerOrderViewModel>(definition = CreateBuyerOrderViewModelFactory)
        factory<SupplierOnBoardingViewModel>(definition = SupplierOnBoardingViewModelFactory)
        factory<SupplierWebViewModel>(definition = SupplierWebViewModelFactory)
        factory<KeyboardViewModel>(definition = KeyboardViewModelFactory)
        factory<AddCustomerViewModel>(definition = AddCustomerViewModelFactory)
    }

    /**
     * Every entry is single, so each use-case type is built once and shared by all its requesters,
     * and any state a use case holds is common to all of them.
     */
    val viewModelModule = module {
        single<OtpUseCase>(definition = OtpUseCaseFactory)
        single<PaymentUseCase>(definition = CoreServiceProvider)
        single<WithdrawalUseCase>(definition = WithdrawalUiProvider)
        single<AddBanksUseCase>(definition = SessionStoreProvider)
        single<ObtaLiaUseCase>(definition = ChartServiceProvider)
        single<PaymentAmountStoreUseCase>(definition = SyncServiceProvider)
        single<DeliveryUseCase>(definition = DeliveryUseCaseProvider)
        single<DeliveryServiceLocator>(definition = DeliveryServiceLocatorProvider)
        single<OrderUseCase>(definition = OrderUseCaseProvider)
        single<CouponUseCase>(definition = CouponUseCaseProvider)
        single<CreateBuyerOrderUseCase>(definition = CreateBuyerOrderUseCaseProvider)
        single<HomeBannersUseCase>(definition = HomeBannersUseCaseProvider)
        single<UserStoreLinkUseCase>(definition = UserStoreLinkUseCaseProvider)
        single<SupplierOnBoardingUseCase>(definition = SupplierOnBoardingUseCaseFactory)
        single<UploadImageUseCase>(definition = UploadImageUseCaseFactory)
        single<UploadOnboardingImageUseCase>(definition = UploadOnboardingImageUseCaseFactory)
        single<CategoriesUseCase>(definition = CategoriesUseCaseFactory)
        single<CheckBankAccountUseCase>(definition = CheckBankAccountUseCaseFactory)
        // Its type and factory stand in no file, and nothing in the app asks for it.
        // single<ProductUseCase>(definition = ProductUseCaseFactory)
        single<PinUseCase>(definition = PinUseCaseFactory)
        single<StoreUseCase>(definition = StoreUseCaseFactory)
        single<InventoryUseCase>(definition = InventoryUseCaseProvider)
        single<KeyboardUseCase>(definition = KeyboardUseCaseProvider)
        single<AddCustomerUseCase>(definition = AddCustomerUseCaseProvider)
        single<InvoiceUseCase>(definition = InvoiceUseCaseProvider)
        // As with every entry in this module, the type argument fixes the key: consumers request
        // VendorUseCase, whatever the name of BasicServiceProvider suggests.
        single<VendorUseCase>(definition = BasicServiceProvider)
    }
}
