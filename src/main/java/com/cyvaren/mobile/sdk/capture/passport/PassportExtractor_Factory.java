/*
 * Produces PassportExtractor instances wired with three parallel sets of collaborators, labelled
 * rtti, kta and on-device. The rtti and kta sets each have a server URL, an extraction server, a
 * passport deserializer and an exception-response deserializer, while the on-device set has no
 * URL. get() creates an empty extractor through newInstance and assigns all eleven values through
 * the static setters on PassportExtractor_MembersInjector, so field assignment is shared with that
 * injector. Each get() call asks every provider again, so whether instances are shared depends on
 * the providers passed in.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportExtractor_Factory implements Factory<PassportExtractor> {
	/**
	 * The factory holds providers, not values; each one is read once per get() call.
	 */
	private final Provider<String> rttiExtractionServerUrlProvider;
	private final Provider<IExtractionServer> rttiExtractionServerProvider;
	private final Provider<IPassportDeserializer> rttiDeserializerProvider;
	private final Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;
	private final Provider<String> ktaExtractionServerUrlProvider;
	private final Provider<IExtractionServer> ktaExtractionServerProvider;
	private final Provider<IPassportDeserializer> ktaDeserializerProvider;
	private final Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;
	/**
	 * The on-device set has three providers because it has no server URL.
	 */
	private final Provider<IExtractionServer> onDeviceExtractionServerProvider;
	private final Provider<IPassportDeserializer> onDeviceDeserializerProvider;
	private final Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

	public PassportExtractor_Factory(
			Provider<String> rttiExtractionServerUrlProvider,
			Provider<IExtractionServer> rttiExtractionServerProvider,
			Provider<IPassportDeserializer> rttiDeserializerProvider,
			Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
			Provider<String> ktaExtractionServerUrlProvider,
			Provider<IExtractionServer> ktaExtractionServerProvider,
			Provider<IPassportDeserializer> ktaDeserializerProvider,
			Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
			Provider<IExtractionServer> onDeviceExtractionServerProvider,
			Provider<IPassportDeserializer> onDeviceDeserializerProvider,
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
	public PassportExtractor get() {
		// newInstance uses the no-argument constructor, so every dependency below arrives by field
		// assignment after construction, and the extractor stays partly filled until get()
		// returns.
		PassportExtractor instance = newInstance();
		// Sets are applied in the order rtti, kta, on-device, and each provider is read just
		// before its setter, so an exception from a provider abandons the half-built instance.
		PassportExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, this.rttiExtractionServerUrlProvider.get());
		PassportExtractor_MembersInjector.injectRttiExtractionServer(instance, this.rttiExtractionServerProvider.get());
		PassportExtractor_MembersInjector.injectRttiDeserializer(instance, this.rttiDeserializerProvider.get());
		PassportExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(
				instance, this.rttiExceptionResponseDeserializerProvider.get());
		PassportExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, this.ktaExtractionServerUrlProvider.get());
		PassportExtractor_MembersInjector.injectKtaExtractionServer(instance, this.ktaExtractionServerProvider.get());
		PassportExtractor_MembersInjector.injectKtaDeserializer(instance, this.ktaDeserializerProvider.get());
		PassportExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(
				instance, this.ktaExceptionResponseDeserializerProvider.get());
		// The on-device server and both of its deserializers are set last.
		PassportExtractor_MembersInjector.injectOnDeviceExtractionServer(
				instance, this.onDeviceExtractionServerProvider.get());
		PassportExtractor_MembersInjector.injectOnDeviceDeserializer(
				instance, this.onDeviceDeserializerProvider.get());
		PassportExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(
				instance, this.onDeviceExceptionDeserializerProvider.get());
		return instance;
	}

	/**
	 * Takes the providers in the constructor's order; the rtti and kta URL providers are both
	 * Provider<String>, so swapping them still compiles.
	 */
	public static PassportExtractor_Factory create(
			Provider<String> rttiExtractionServerUrlProvider,
			Provider<IExtractionServer> rttiExtractionServerProvider,
			Provider<IPassportDeserializer> rttiDeserializerProvider,
			Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
			Provider<String> ktaExtractionServerUrlProvider,
			Provider<IExtractionServer> ktaExtractionServerProvider,
			Provider<IPassportDeserializer> ktaDeserializerProvider,
			Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
			Provider<IExtractionServer> onDeviceExtractionServerProvider,
			Provider<IPassportDeserializer> onDeviceDeserializerProvider,
			Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
		return new PassportExtractor_Factory(rttiExtractionServerUrlProvider,
				rttiExtractionServerProvider, rttiDeserializerProvider,
				rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider,
				ktaExtractionServerProvider, ktaDeserializerProvider,
				ktaExceptionResponseDeserializerProvider, onDeviceExtractionServerProvider,
				onDeviceDeserializerProvider, onDeviceExceptionDeserializerProvider);
	}

	/**
	 * Returns an extractor with none of the eleven fields set by this factory; get() is the path
	 * that wires it.
	 */
	public static PassportExtractor newInstance() {
		return new PassportExtractor();
	}
}
