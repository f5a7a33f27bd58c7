/*
 * Builds a fresh CheckExtractor on each get by calling its no-arg constructor. It then pushes
 * eight injected values into it through CheckExtractor_MembersInjector. The values come in two
 * parallel groups, rtti and kta, and each group holds a server URL string, an extraction server, a
 * check deserializer and an exception-response deserializer. create and the constructor take the
 * providers in the same fixed order, and get reads each provider once per call.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckExtractor_Factory implements Factory<CheckExtractor> {
    /**
     * The URL providers for rtti and kta share the type Provider<String>, so only their position
     * separates them. Passing them swapped would compile and quietly point each group at the
     * other's URL.
     */
    private final Provider<String> rttiExtractionServerUrlProvider;

    private final Provider<ICheckExtractionServer> rttiExtractionServerProvider;

    private final Provider<ICheckDeserializer> rttiCheckDeserializerProvider;

    private final Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

    private final Provider<String> ktaExtractionServerUrlProvider;

    private final Provider<ICheckExtractionServer> ktaExtractionServerProvider;

    private final Provider<ICheckDeserializer> ktaCheckDeserializerProvider;

    private final Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

    /**
     * The order of the parameters must match create exactly. The two String providers in
     * particular cannot be told apart by type.
     */
    public CheckExtractor_Factory(Provider<String> rttiExtractionServerUrlProvider, Provider<ICheckExtractionServer> rttiExtractionServerProvider, Provider<ICheckDeserializer> rttiCheckDeserializerProvider, Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider<String> ktaExtractionServerUrlProvider, Provider<ICheckExtractionServer> ktaExtractionServerProvider, Provider<ICheckDeserializer> ktaCheckDeserializerProvider, Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
        this.rttiCheckDeserializerProvider = rttiCheckDeserializerProvider;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
        this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
        this.ktaCheckDeserializerProvider = ktaCheckDeserializerProvider;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    }

    @Override
    public CheckExtractor get() {
        // The instance is built empty and filled afterwards, so CheckExtractor's constructor
        // cannot rely on any of the eight fields being set.
        CheckExtractor instance = newInstance();
        // The four rtti values are injected first, each taken from its provider at this moment.
        // The result depends on that provider's scope, so it may be a new object or a shared one.
        CheckExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectRttiCheckDeserializer(instance, rttiCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializerProvider.get());
        // The kta group repeats the same four kinds of values, in the same order, as the rtti
        // group above.
        CheckExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectKtaCheckDeserializer(instance, ktaCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializerProvider.get());
        // A new CheckExtractor is returned for every call, so two activities asking for one never
        // share the same extractor object through this factory.
        return instance;
    }

    public static CheckExtractor_Factory create(Provider<String> rttiExtractionServerUrlProvider, Provider<ICheckExtractionServer> rttiExtractionServerProvider, Provider<ICheckDeserializer> rttiCheckDeserializerProvider, Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider<String> ktaExtractionServerUrlProvider, Provider<ICheckExtractionServer> ktaExtractionServerProvider, Provider<ICheckDeserializer> ktaCheckDeserializerProvider, Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider) {
        return new CheckExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiCheckDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaCheckDeserializerProvider, ktaExceptionResponseDeserializerProvider);
    }

    /**
     * Creates the object without injecting anything. A caller using this method alone must set the
     * eight fields itself before use.
     */
    public static CheckExtractor newInstance() {
        return new CheckExtractor();
    }
}
