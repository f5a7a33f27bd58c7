/*
 * Binds the on-device extraction graph for factories such as IdEngineFactory and
 * NameParserFactory, which call these methods and null-check the results. Each provide method does
 * one of three things: it returns its argument typed as an interface, wraps a source in a new
 * value object, or builds an OnDeviceIdExtractor from one to three parts. The module has no
 * fields, so calls can come in any order. Every method except the pass-through ones returns a new
 * object on each call.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.ExtractionContext;
import com.cyvaren.mobile.sdk._internal.extraction.id.BundleIdExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.Document;
import com.cyvaren.mobile.sdk._internal.extraction.id.ExtractionId;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdData;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentConfig;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionConfig;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdField;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRecord;
import com.cyvaren.mobile.sdk._internal.extraction.id.OptionsIdExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.ScanIdExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.SourceIdExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.Tokenizer;
import com.cyvaren.mobile.sdk.analysis.Analyzer;
import com.cyvaren.mobile.sdk.analysis.Score;
import com.cyvaren.mobile.sdk.backend.CardBackend;
import com.cyvaren.mobile.sdk.backend.DocumentBackend;
import com.cyvaren.mobile.sdk.backend.EngineBackend;
import com.cyvaren.mobile.sdk.backend.FieldBackend;
import com.cyvaren.mobile.sdk.backend.ValidatorBackend;
import com.cyvaren.mobile.sdk.classification.AoInput;
import com.cyvaren.mobile.sdk.classification.BkInput;
import com.cyvaren.mobile.sdk.classification.Classifier;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAu;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAw;
import com.cyvaren.mobile.sdk.classification.ClassifierInputAy;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBa;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBc;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBe;
import com.cyvaren.mobile.sdk.classification.ClassifierInputBg;
import com.cyvaren.mobile.sdk.classification.CompositeInput;
import com.cyvaren.mobile.sdk.classification.IdClassifier;
import com.cyvaren.mobile.sdk.classification.QInput;
import com.cyvaren.mobile.sdk.classificationimpl.ClassifierImpl;
import com.cyvaren.mobile.sdk.classificationimpl.IdClassifierImpl;
import com.cyvaren.mobile.sdk.composition.Composite;
import com.cyvaren.mobile.sdk.config.ExtractionConfig;
import com.cyvaren.mobile.sdk.config.ExtractionSettings;
import com.cyvaren.mobile.sdk.configuration.ConfigSource;
import com.cyvaren.mobile.sdk.configuration.ProcessorSource;
import com.cyvaren.mobile.sdk.detection.Detector;
import com.cyvaren.mobile.sdk.detectionimpl.DetectorImpl;
import com.cyvaren.mobile.sdk.engine.ConverterExtractor;
import com.cyvaren.mobile.sdk.engine.ExtractionEngine;
import com.cyvaren.mobile.sdk.engine.FilterExtractor;
import com.cyvaren.mobile.sdk.engine.IdEngine;
import com.cyvaren.mobile.sdk.engine.MapperExtractor;
import com.cyvaren.mobile.sdk.engine.MatcherExtractor;
import com.cyvaren.mobile.sdk.engine.ParserExtractor;
import com.cyvaren.mobile.sdk.engine.ProcessorExtractor;
import com.cyvaren.mobile.sdk.engine.ResultEngine;
import com.cyvaren.mobile.sdk.engine.ResultSetExtractor;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extractor.IdExtractor;
import com.cyvaren.mobile.sdk.input.ReaderExtractor;
import com.cyvaren.mobile.sdk.input.ScannerExtractor;
import com.cyvaren.mobile.sdk.processing.ExtractionCallback;
import com.cyvaren.mobile.sdk.processing.ExtractionPipeline;
import com.cyvaren.mobile.sdk.processing.ExtractionResultHandler;
import com.cyvaren.mobile.sdk.processing.ExtractionSession;
import com.cyvaren.mobile.sdk.processing.ExtractionStrategy;
import com.cyvaren.mobile.sdk.recognition.NameParser;
import com.cyvaren.mobile.sdk.recognition.Processor;
import com.cyvaren.mobile.sdk.scan.ExtractionOptions;
import com.cyvaren.mobile.sdk.scan.IdScanFilter;
import com.cyvaren.mobile.sdk.scan.IdScanMode;
import com.cyvaren.mobile.sdk.scan.IdScanOptions;
import com.cyvaren.mobile.sdk.scan.IdScanRequest;
import com.cyvaren.mobile.sdk.scan.IdScanResultSink;
import com.cyvaren.mobile.sdk.scan.IdScanSettings;
import com.cyvaren.mobile.sdk.scoring.AnalyzerSource;
import com.cyvaren.mobile.sdk.scoring.ScoreSource;

/**
 * Bindings of the on-device extraction graph, called by the factories of this package. A plain
 * class: several methods share a name (provideIdExtractor, provideClassifier,
 * provideExtractionEngine), so the annotation processor could not take it. No method returns null.
 */
public class ExtractionModule {
    // An implementation given as its interface.

    public Classifier provideClassifier(ClassifierImpl classifier) {
        // Returns the argument unchanged, so whether Classifier users share one ClassifierImpl
        // depends only on how that argument is supplied.
        return classifier;
    }

    public IdClassifier provideIdClassifier(IdClassifierImpl classifier) {
        return classifier;
    }

    public Detector provideDetector(DetectorImpl detector) {
        return detector;
    }

    public IBundleCacheProvider provideBundleCacheProvider(BundleCacheProvider cacheProvider) {
        return cacheProvider;
    }

    /**
     * OnDeviceIdData, OnDeviceIdField and OnDeviceIdRecord declare no members in this package, so
     * these three bindings add only the interface type.
     */
    public IdData provideIdData(OnDeviceIdData idData) {
        return idData;
    }

    public IdField provideIdField(OnDeviceIdField idField) {
        return idField;
    }

    public IdRecord provideIdRecord(OnDeviceIdRecord idRecord) {
        return idRecord;
    }

    /**
     * OnDeviceEngine also declares no members; IdEngineFactory wraps this method and turns a null
     * result into a NullPointerException.
     */
    public IdEngine provideIdEngine(OnDeviceEngine engine) {
        return engine;
    }

    /**
     * Nine pass-through methods from here on all return IdExtractor, so the return type alone
     * cannot pick one; a factory has to call its method by name.
     */
    public IdExtractor provideConverterExtractor(ConverterExtractor converter) {
        return converter;
    }

    public IdExtractor provideFilterExtractor(FilterExtractor filter) {
        return filter;
    }

    public IdExtractor provideMapperExtractor(MapperExtractor mapper) {
        return mapper;
    }

    public IdExtractor provideMatcherExtractor(MatcherExtractor matcher) {
        return matcher;
    }

    public IdExtractor provideParserExtractor(ParserExtractor parser) {
        return parser;
    }

    public IdExtractor provideProcessorExtractor(ProcessorExtractor processor) {
        return processor;
    }

    public IdExtractor provideResultSetExtractor(ResultSetExtractor resultSet) {
        return resultSet;
    }

    public IdExtractor provideReaderExtractor(ReaderExtractor reader) {
        return reader;
    }

    public IdExtractor provideScannerExtractor(ScannerExtractor scanner) {
        return scanner;
    }

    // A value built from its source.

    public Analyzer provideAnalyzer(AnalyzerSource analyzerSource) {
        // Each call wraps the source in a new Analyzer, so two calls with the same source give two
        // distinct Analyzer objects.
        return new Analyzer(analyzerSource);
    }

    public Score provideScore(ScoreSource scoreSource) {
        return new Score(scoreSource);
    }

    public Processor provideProcessor(ProcessorSource processorSource) {
        return new Processor(processorSource);
    }

    /**
     * NameParserFactory calls this on each get with a freshly fetched ConfigSource, so every get
     * yields a new NameParser.
     */
    public NameParser provideNameParser(ConfigSource configSource) {
        return new NameParser(configSource);
    }

    public ResultEngine provideResultEngine(ResultEngineSource source) {
        return new ResultEngine(source);
    }

    public Document provideDocument(ExtractionSource extractionSource) {
        return new Document(extractionSource);
    }

    public SourceIdExtractor provideSourceIdExtractor(IdSource source) {
        return new SourceIdExtractor(source);
    }

    public ExtractionId provideExtractionId(ExtractionInput extractionInput) {
        return new ExtractionId(extractionInput);
    }

    /**
     * The result can be used for reading only after it is passed to the provideIdExtractor
     * overload that takes a BundleIdExtractor, since OnDeviceIdExtractor.extract delegates only to
     * a BundleIdExtractor part.
     */
    public BundleIdExtractor provideBundleIdExtractor(ExtractionBundle bundle) {
        return new BundleIdExtractor(bundle);
    }

    /**
     * The two provideExtractionEngine overloads are chosen at compile time by parameter list: one
     * OnDeviceEngineConfig here, or backend, config and context below.
     */
    public ExtractionEngine provideExtractionEngine(OnDeviceEngineConfig config) {
        return new ExtractionEngine(config);
    }

    public ExtractionEngine provideExtractionEngine(EngineBackend backend, IdExtractionConfig config, ExtractionContext context) {
        return new ExtractionEngine(backend, config, context);
    }

    /**
     * The three arguments are handed to Composite in the order input, tokenizer, engine; swapping
     * them is not possible because their types differ.
     */
    public Composite provideComposite(CompositeInput compositeInput, Tokenizer tokenizer, Engine engine) {
        return new Composite(compositeInput, tokenizer, engine);
    }

    // An IdExtractor composed from its parts.

    public IdExtractor provideAoResult(AoInput aoInput) {
        // OnDeviceIdExtractor keeps the argument as a one-element parts array; its extract works
        // only if that part is a BundleIdExtractor, and otherwise throws IllegalStateException.
        return new OnDeviceIdExtractor(aoInput);
    }

    public IdExtractor provideBkResult(BkInput bkInput) {
        return new OnDeviceIdExtractor(bkInput);
    }

    public IdExtractor provideQResult(QInput qInput) {
        return new OnDeviceIdExtractor(qInput);
    }

    /**
     * This shares its name with the Classifier pass-through above but has other parameters, so
     * Java treats it as an overload; it returns an IdExtractor, not a Classifier.
     */
    public IdExtractor provideClassifier(Document document, ClassifierInputAu input) {
        return new OnDeviceIdExtractor(document, input);
    }

    /**
     * This and the five methods after it repeat the pattern above and vary only the classifier
     * input type; the Document is always the first part.
     */
    public IdExtractor provideClassifierAw(Document document, ClassifierInputAw input) {
        return new OnDeviceIdExtractor(document, input);
    }

    public IdExtractor provideClassifierAy(Document document, ClassifierInputAy input) {
        return new OnDeviceIdExtractor(document, input);
    }

    public IdExtractor provideClassifierBa(Document document, ClassifierInputBa input) {
        return new OnDeviceIdExtractor(document, input);
    }

    public IdExtractor provideClassifierBc(Document document, ClassifierInputBc input) {
        return new OnDeviceIdExtractor(document, input);
    }

    public IdExtractor provideClassifierBe(Document document, ClassifierInputBe input) {
        return new OnDeviceIdExtractor(document, input);
    }

    public IdExtractor provideClassifierBg(Document document, ClassifierInputBg input) {
        return new OnDeviceIdExtractor(document, input);
    }

    /**
     * Card and document extractors both take IdDocumentConfig; the parts array holds the backend
     * first and then the config.
     */
    public IdExtractor provideCardExtractor(CardBackend backend, IdDocumentConfig config) {
        return new OnDeviceIdExtractor(backend, config);
    }

    public IdExtractor provideDocumentExtractor(DocumentBackend backend, IdDocumentConfig config) {
        return new OnDeviceIdExtractor(backend, config);
    }

    /**
     * Field and validator extractors take the _internal ExtractionContext imported at the top, not
     * the scan package type of the same simple name used at the end.
     */
    public IdExtractor provideFieldExtractor(FieldBackend backend, IdExtractionConfig config, ExtractionContext context) {
        return new OnDeviceIdExtractor(backend, config, context);
    }

    public IdExtractor provideValidatorExtractor(ValidatorBackend backend, IdExtractionConfig config, ExtractionContext context) {
        return new OnDeviceIdExtractor(backend, config, context);
    }

    /**
     * Nine single-argument provideIdExtractor overloads follow, each storing its argument as the
     * only part; javac picks one by the argument's static type.
     */
    public IdExtractor provideIdExtractor(ExtractionCallback callback) {
        return new OnDeviceIdExtractor(callback);
    }

    public IdExtractor provideIdExtractor(ExtractionConfig config) {
        return new OnDeviceIdExtractor(config);
    }

    /**
     * ExtractionOptions here resolves, by this file's import, to the scan package type, not the
     * _internal.extraction.id type that ExtractionBundle holds.
     */
    public IdExtractor provideIdExtractor(ExtractionOptions options) {
        return new OnDeviceIdExtractor(options);
    }

    public IdExtractor provideIdExtractor(ExtractionPipeline pipeline) {
        return new OnDeviceIdExtractor(pipeline);
    }

    public IdExtractor provideIdExtractor(ExtractionResultHandler resultHandler) {
        return new OnDeviceIdExtractor(resultHandler);
    }

    public IdExtractor provideIdExtractor(IdScanRequest request) {
        return new OnDeviceIdExtractor(request);
    }

    public IdExtractor provideIdExtractor(ExtractionSession session) {
        return new OnDeviceIdExtractor(session);
    }

    public IdExtractor provideIdExtractor(ExtractionSettings settings) {
        return new OnDeviceIdExtractor(settings);
    }

    public IdExtractor provideIdExtractor(ExtractionStrategy strategy) {
        return new OnDeviceIdExtractor(strategy);
    }

    /**
     * The two-argument overloads pair an inner extractor with a scan setting; the inner extractor
     * is always the first part.
     */
    public IdExtractor provideIdExtractor(SourceIdExtractor idExtractor, IdScanResultSink resultSink) {
        return new OnDeviceIdExtractor(idExtractor, resultSink);
    }

    /**
     * Two overloads take a ScanIdExtractor; the type of the second argument, IdScanFilter here or
     * IdScanSettings below, decides which one runs.
     */
    public IdExtractor provideIdExtractor(ScanIdExtractor idExtractor, IdScanFilter filter) {
        return new OnDeviceIdExtractor(idExtractor, filter);
    }

    /**
     * With a non-null idExtractor, this overload guarantees a BundleIdExtractor part, so extract
     * on the result delegates to it instead of throwing IllegalStateException.
     */
    public IdExtractor provideIdExtractor(BundleIdExtractor idExtractor, IdScanMode mode) {
        return new OnDeviceIdExtractor(idExtractor, mode);
    }

    /**
     * The parts are the OptionsIdExtractor and then the IdScanOptions; extract works only if one
     * of them is a BundleIdExtractor.
     */
    public IdExtractor provideIdExtractor(OptionsIdExtractor idExtractor, IdScanOptions options) {
        return new OnDeviceIdExtractor(idExtractor, options);
    }

    public IdExtractor provideIdExtractor(ScanIdExtractor idExtractor, IdScanSettings settings) {
        return new OnDeviceIdExtractor(idExtractor, settings);
    }

    /**
     * The second type is written fully qualified because the simple name ExtractionContext is
     * already imported for the _internal type.
     */
    public IdExtractor provideIdExtractor(SourceIdExtractor idExtractor, com.cyvaren.mobile.sdk.scan.ExtractionContext settings) {
        return new OnDeviceIdExtractor(idExtractor, settings);
    }
}
