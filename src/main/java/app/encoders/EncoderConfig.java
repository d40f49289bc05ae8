/*
 * Configurator that maps record classes to their encoders. configure makes 108 register calls on
 * the ConfigBuilder, and each call pairs a record class with the INSTANCE singleton of its
 * encoder. The configurator is itself a singleton: the static initializer creates it, and callers
 * reach it through the INSTANCE field, which is typed as Configurator. It keeps no fields, so each
 * call to configure repeats the same registrations on whatever builder it receives. Reading an
 * encoder's INSTANCE starts that encoder class's initialization, so its field-tag static block
 * runs the first time configure reaches it.
 */
package app.encoders;

import configuration.ConfigBuilder;
import configuration.Configurator;

public final class EncoderConfig implements Configurator {
    /**
     * Typed as the interface, so callers reach this object only through the Configurator
     * interface.
     */
    public static final Configurator INSTANCE;

    static {
        // Built once when the class initializes. The JVM's class-initialization locking makes this
        // single assignment visible to every thread that reads INSTANCE.
        EncoderConfig encoderConfig = new EncoderConfig();
        INSTANCE = encoderConfig;
    }

    // Maps each record type to the encoder that writes it.
    public final void configure(ConfigBuilder configBuilder) {
        // Each record class appears in exactly one register call below. Every encoder is passed as
        // its shared INSTANCE, so configure builds no encoder objects. When configure runs before
        // any encoder is used, the encoder classes initialize in the order they are listed.
        configBuilder.register(ImageInfo.class, ImageInfoEncoder.INSTANCE);
        configBuilder.register(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
        configBuilder.register(ImageFormat.class, ImageFormatEncoder.INSTANCE);
        configBuilder.register(ImageSize.class, ImageSizeEncoder.INSTANCE);
        configBuilder.register(ImageRotation.class, ImageRotationEncoder.INSTANCE);
        configBuilder.register(ImageSource.class, ImageSourceEncoder.INSTANCE);
        configBuilder.register(DetectorOptions.class, DetectorOptionsEncoder.INSTANCE);
        configBuilder.register(DetectorMode.class, DetectorModeEncoder.INSTANCE);
        configBuilder.register(LabelOptions.class, LabelOptionsEncoder.INSTANCE);
        configBuilder.register(TranslateOptions.class, TranslateOptionsEncoder.INSTANCE);
        configBuilder.register(ContourOptions.class, ContourOptionsEncoder.INSTANCE);
        configBuilder.register(LandmarkOptions.class, LandmarkOptionsEncoder.INSTANCE);
        configBuilder.register(LanguageInfo.class, LanguageInfoEncoder.INSTANCE);
        configBuilder.register(BarcodeResult.class, BarcodeResultEncoder.INSTANCE);
        configBuilder.register(FaceResult.class, FaceResultEncoder.INSTANCE);
        configBuilder.register(FaceStats.class, FaceStatsEncoder.INSTANCE);
        configBuilder.register(LanguageResult.class, LanguageResultEncoder.INSTANCE);
        configBuilder.register(TextResult.class, TextResultEncoder.INSTANCE);
        configBuilder.register(TextBlockStats.class, TextBlockStatsEncoder.INSTANCE);
        configBuilder.register(LabelResult.class, LabelResultEncoder.INSTANCE);
        configBuilder.register(CameraInfo.class, CameraInfoEncoder.INSTANCE);
        configBuilder.register(LabelStats.class, LabelStatsEncoder.INSTANCE);
        configBuilder.register(ObjectOptions.class, ObjectOptionsEncoder.INSTANCE);
        configBuilder.register(ObjectResult.class, ObjectResultEncoder.INSTANCE);
        configBuilder.register(ObjectStats.class, ObjectStatsEncoder.INSTANCE);
        configBuilder.register(ObjectTracking.class, ObjectTrackingEncoder.INSTANCE);
        configBuilder.register(PoseOptions.class, PoseOptionsEncoder.INSTANCE);
        // The first reference to MetricEncoder.INSTANCE initializes that class and runs its static
        // block for six field tags. An exception thrown there would surface from configure,
        // wrapped in ExceptionInInitializerError, rather than later during encoding.
        configBuilder.register(MetricRecord.class, MetricEncoder.INSTANCE);
        configBuilder.register(PoseResult.class, PoseResultEncoder.INSTANCE);
        // UserRecord is written by UserEncoder2, whose static block prepares four field tags.
        configBuilder.register(UserRecord.class, UserEncoder2.INSTANCE);
        configBuilder.register(InputStats.class, InputStatsEncoder.INSTANCE);
        configBuilder.register(SegmentationOptions.class, SegmentationOptionsEncoder.INSTANCE);
        configBuilder.register(SegmentationResult.class, SegmentationResultEncoder.INSTANCE);
        configBuilder.register(SmartReplyOptions.class, SmartReplyOptionsEncoder.INSTANCE);
        configBuilder.register(SmartReplyResult.class, SmartReplyResultEncoder.INSTANCE);
        configBuilder.register(EntityOptions.class, EntityOptionsEncoder.INSTANCE);
        configBuilder.register(EntityResult.class, EntityResultEncoder.INSTANCE);
        configBuilder.register(PipelineInfo.class, PipelineInfoEncoder.INSTANCE);
        // LogRecord goes to LogEncoder2, which prepares three field tags when it initializes.
        configBuilder.register(LogRecord.class, LogEncoder2.INSTANCE);
        configBuilder.register(PipelineStats.class, PipelineStatsEncoder.INSTANCE);
        configBuilder.register(PipelineStage.class, PipelineStageEncoder.INSTANCE);
        configBuilder.register(PipelineResult.class, PipelineResultEncoder.INSTANCE);
        configBuilder.register(DownloadInfo.class, DownloadInfoEncoder.INSTANCE);
        configBuilder.register(DownloadStatus.class, DownloadStatusEncoder.INSTANCE);
        configBuilder.register(AccelerationInfo.class, AccelerationInfoEncoder.INSTANCE);
        configBuilder.register(AccelerationMode.class, AccelerationModeEncoder.INSTANCE);
        configBuilder.register(AccelerationResult.class, AccelerationResultEncoder.INSTANCE);
        configBuilder.register(AccelerationStats.class, AccelerationStatsEncoder.INSTANCE);
        configBuilder.register(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
        configBuilder.register(DelegateStats.class, DelegateStatsEncoder.INSTANCE);
        // SessionRecord uses SessionEncoder2, whose static block prepares three field tags.
        configBuilder.register(SessionRecord.class, SessionEncoder2.INSTANCE);
        // DeviceRecord's encoder also prepares three field tags during class initialization.
        configBuilder.register(DeviceRecord.class, DeviceEncoder2.INSTANCE);
        configBuilder.register(HardwareInfo.class, HardwareInfoEncoder.INSTANCE);
        configBuilder.register(HardwareStats.class, HardwareStatsEncoder.INSTANCE);
        configBuilder.register(MemoryInfo.class, MemoryInfoEncoder.INSTANCE);
        configBuilder.register(BenchmarkInfo.class, BenchmarkInfoEncoder.INSTANCE);
        configBuilder.register(BenchmarkResult.class, BenchmarkResultEncoder.INSTANCE);
        configBuilder.register(BenchmarkStats.class, BenchmarkStatsEncoder.INSTANCE);
        configBuilder.register(ModelLoadInfo.class, ModelLoadInfoEncoder.INSTANCE);
        configBuilder.register(ModelLoadStats.class, ModelLoadStatsEncoder.INSTANCE);
        configBuilder.register(CustomModelInfo.class, CustomModelInfoEncoder.INSTANCE);
        configBuilder.register(CustomModelStats.class, CustomModelStatsEncoder.INSTANCE);
        configBuilder.register(ModelFileInfo.class, ModelFileInfoEncoder.INSTANCE);
        configBuilder.register(ModelOptions.class, ModelOptionsEncoder.INSTANCE);
        // ThrowingValue declares no fields, so the object its encoder receives carries no data of
        // its own.
        configBuilder.register(ThrowingValue.class, ThrowingValueEncoder.INSTANCE);
        configBuilder.register(ModelInitInfo.class, ModelInitInfoEncoder.INSTANCE);
        configBuilder.register(ModelInitStats.class, ModelInitStatsEncoder.INSTANCE);
        configBuilder.register(ModelMetadata.class, ModelMetadataEncoder.INSTANCE);
        // AppRecord's encoder, AppEncoder2, prepares seven field tags in its static block.
        configBuilder.register(AppRecord.class, AppEncoder2.INSTANCE);
        configBuilder.register(ClassifierOptions.class, ClassifierOptionsEncoder.INSTANCE);
        configBuilder.register(ClassifierResult.class, ClassifierResultEncoder.INSTANCE);
        configBuilder.register(DetectorResult.class, DetectorResultEncoder.INSTANCE);
        configBuilder.register(DetectorStats.class, DetectorStatsEncoder.INSTANCE);
        configBuilder.register(TrackerOptions.class, TrackerOptionsEncoder.INSTANCE);
        configBuilder.register(TrackerResult.class, TrackerResultEncoder.INSTANCE);
        configBuilder.register(ScannerOptions.class, ScannerOptionsEncoder.INSTANCE);
        configBuilder.register(ScannerResult.class, ScannerResultEncoder.INSTANCE);
        configBuilder.register(ScannerStats.class, ScannerStatsEncoder.INSTANCE);
        configBuilder.register(ScannerFormat.class, ScannerFormatEncoder.INSTANCE);
        configBuilder.register(ErrorInfo.class, ErrorInfoEncoder.INSTANCE);
        configBuilder.register(ErrorStats.class, ErrorStatsEncoder.INSTANCE);
        configBuilder.register(ValidationInfo.class, ValidationInfoEncoder.INSTANCE);
        configBuilder.register(ValidationResult.class, ValidationResultEncoder.INSTANCE);
        configBuilder.register(FeatureInfo.class, FeatureInfoEncoder.INSTANCE);
        configBuilder.register(FeatureStats.class, FeatureStatsEncoder.INSTANCE);
        configBuilder.register(FeatureResult.class, FeatureResultEncoder.INSTANCE);
        configBuilder.register(ThermalInfo.class, ThermalInfoEncoder.INSTANCE);
        configBuilder.register(BatteryInfo.class, BatteryInfoEncoder.INSTANCE);
        configBuilder.register(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
        // AnalyticsRecord maps to AnalyticsEncoder, which prepares three field tags.
        configBuilder.register(AnalyticsRecord.class, AnalyticsEncoder.INSTANCE);
        configBuilder.register(StorageInfo.class, StorageInfoEncoder.INSTANCE);
        configBuilder.register(LatencyInfo.class, LatencyInfoEncoder.INSTANCE);
        configBuilder.register(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
        // OsEncoder prepares only field tag 1.
        configBuilder.register(OsRecord.class, OsEncoder.INSTANCE);
        configBuilder.register(ApiInfo.class, ApiInfoEncoder.INSTANCE);
        configBuilder.register(ApiStats.class, ApiStatsEncoder.INSTANCE);
        configBuilder.register(ApiResult.class, ApiResultEncoder.INSTANCE);
        configBuilder.register(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        configBuilder.register(ClientStats.class, ClientStatsEncoder.INSTANCE);
        configBuilder.register(ClientOptions.class, ClientOptionsEncoder.INSTANCE);
        configBuilder.register(SdkInfo.class, SdkInfoEncoder.INSTANCE);
        configBuilder.register(SdkStats.class, SdkStatsEncoder.INSTANCE);
        configBuilder.register(ConfigInfo.class, ConfigInfoEncoder.INSTANCE);
        configBuilder.register(ConfigResult.class, ConfigResultEncoder.INSTANCE);
        configBuilder.register(ExperimentInfo.class, ExperimentInfoEncoder.INSTANCE);
        configBuilder.register(ExperimentResult.class, ExperimentResultEncoder.INSTANCE);
        configBuilder.register(ExperimentStats.class, ExperimentStatsEncoder.INSTANCE);
        // Supporting another record type takes one more register line, pairing its class with its
        // encoder's INSTANCE.
        configBuilder.register(ExperimentOptions.class, ExperimentOptionsEncoder.INSTANCE);
    }
}
