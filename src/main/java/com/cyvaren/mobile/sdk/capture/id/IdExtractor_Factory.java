/*
 * Builds an IdExtractor by calling its no-argument constructor and then setting eleven
 * dependencies through IdExtractor_MembersInjector. The dependencies fall into three groups. The
 * RTTI and KTA groups each have a server URL, an extraction server, a result deserializer and an
 * exception response deserializer; the on-device group has the same except the URL. Construction
 * and injection are kept apart: newInstance only constructs, while get constructs and injects in
 * one pass, so each get call yields a new IdExtractor.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdExtractor_Factory implements Factory<IdExtractor> {
    /**
     * The RTTI and KTA URL providers share the type Provider<String>, so the compiler cannot
     * detect the two being passed in swapped order to the constructor or create. The same holds
     * for the three IIdExtractionServer, three IIdDeserializer and three
     * IExceptionResponseDeserializer providers.
     */
    private final Provider<String> rttiExtractionServerUrlProvider;

    private final Provider<IIdExtractionServer> rttiExtractionServerProvider;

    private final Provider<IIdDeserializer> rttiDeserializerProvider;

    private final Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

    private final Provider<String> ktaExtractionServerUrlProvider;

    private final Provider<IIdExtractionServer> ktaExtractionServerProvider;

    private final Provider<IIdDeserializer> ktaDeserializerProvider;

    private final Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

    /**
     * The on-device group has no URL provider, which is why the group has three providers while
     * RTTI and KTA have four each.
     */
    private final Provider<IIdExtractionServer> onDeviceExtractionServerProvider;

    private final Provider<IIdDeserializer> onDeviceDeserializerProvider;

    private final Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

    /**
     * Arguments are matched purely by position: the four RTTI providers, then the four KTA
     * providers, then the three on-device providers, mirroring the field declarations and create.
     */
    public IdExtractor_Factory(Provider<String> rttiExtractionServerUrlProvider,
                               Provider<IIdExtractionServer> rttiExtractionServerProvider,
                               Provider<IIdDeserializer> rttiDeserializerProvider,
                               Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
                               Provider<String> ktaExtractionServerUrlProvider,
                               Provider<IIdExtractionServer> ktaExtractionServerProvider,
                               Provider<IIdDeserializer> ktaDeserializerProvider,
                               Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
                               Provider<IIdExtractionServer> onDeviceExtractionServerProvider,
                               Provider<IIdDeserializer> onDeviceDeserializerProvider,
                               Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
        this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
        this.rttiDeserializerProvider = rttiDeserializerProvider;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
        this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
        this.ktaDeserializerProvider = ktaDeserializerProvider;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
        this.onDeviceExtractionServerProvider = onDeviceExtractionServerProvider;
        this.onDeviceDeserializerProvider = onDeviceDeserializerProvider;
        this.onDeviceExceptionDeserializerProvider = onDeviceExceptionDeserializerProvider;
    }

    @Override
    public IdExtractor get() {
        // The instance is created before any dependency is resolved. If a provider throws, the
        // partly injected extractor is a local that is never returned.
        IdExtractor instance = newInstance();
        // Every provider is queried once per get, in declaration order. Whether two extractors
        // share a server or deserializer depends on how each provider is bound, not on this
        // factory.
        IdExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrlProvider.get());
        IdExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializerProvider.get());
        IdExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializerProvider.get());
        IdExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrlProvider.get());
        IdExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializerProvider.get());
        IdExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializerProvider.get());
        IdExtractor_MembersInjector.injectOnDeviceExtractionServer(instance, onDeviceExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectOnDeviceDeserializer(instance, onDeviceDeserializerProvider.get());
        IdExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(instance, onDeviceExceptionDeserializerProvider.get());
        // All eleven members are set by this point. Code that builds an extractor through
        // newInstance must repeat these injections to reach the same state.
        return instance;
    }

    /**
     * Static entry point taking the same eleven providers, in the same order as the constructor.
     */
    public static IdExtractor_Factory create(Provider<String> rttiExtractionServerUrlProvider,
                                              Provider<IIdExtractionServer> rttiExtractionServerProvider,
                                              Provider<IIdDeserializer> rttiDeserializerProvider,
                                              Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
                                              Provider<String> ktaExtractionServerUrlProvider,
                                              Provider<IIdExtractionServer> ktaExtractionServerProvider,
                                              Provider<IIdDeserializer> ktaDeserializerProvider,
                                              Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
                                              Provider<IIdExtractionServer> onDeviceExtractionServerProvider,
                                              Provider<IIdDeserializer> onDeviceDeserializerProvider,
                                              Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
        return new IdExtractor_Factory(
                rttiExtractionServerUrlProvider,
                rttiExtractionServerProvider,
                rttiDeserializerProvider,
                rttiExceptionResponseDeserializerProvider,
                ktaExtractionServerUrlProvider,
                ktaExtractionServerProvider,
                ktaDeserializerProvider,
                ktaExceptionResponseDeserializerProvider,
                onDeviceExtractionServerProvider,
                onDeviceDeserializerProvider,
                onDeviceExceptionDeserializerProvider);
    }

    /**
     * Only runs the no-argument constructor, so none of the eleven members is set on the returned
     * object.
     */
    public static IdExtractor newInstance() {
        return new IdExtractor();
    }
}
