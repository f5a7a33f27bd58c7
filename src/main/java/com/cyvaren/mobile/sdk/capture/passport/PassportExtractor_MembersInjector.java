/*
 * Assigns the eleven injected fields of an existing PassportExtractor from stored providers, and
 * supplies the static per-field setters that PassportExtractor_Factory also calls. injectMembers
 * fetches one value from each provider and assigns them set by set: first the rtti URL, server,
 * passport deserializer and exception deserializer, then the same four for kta, then the server
 * and both deserializers for on-device. Each setter writes directly into a package-visible field
 * of PassportExtractor, so the extractor runs none of its own code during injection. The @Named
 * annotations on the setters record which qualifier each set belongs to.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PassportExtractor_MembersInjector
		implements
			MembersInjector<PassportExtractor> {
	/**
	 * Providers are kept rather than values, so every injectMembers call reads them afresh.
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
	 * The on-device set has no URL provider, and its three providers follow the eight rtti and kta
	 * ones in every parameter list here.
	 */
	private final Provider<IExtractionServer> onDeviceExtractionServerProvider;
	private final Provider<IPassportDeserializer> onDeviceDeserializerProvider;
	private final Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

	public PassportExtractor_MembersInjector(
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

	/**
	 * Returns the injector typed as MembersInjector; arguments must follow the constructor's
	 * order, and swapping the two Provider<String> arguments would still compile.
	 */
	public static MembersInjector<PassportExtractor> create(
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
		return new PassportExtractor_MembersInjector(rttiExtractionServerUrlProvider,
				rttiExtractionServerProvider, rttiDeserializerProvider,
				rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider,
				ktaExtractionServerProvider, ktaDeserializerProvider,
				ktaExceptionResponseDeserializerProvider, onDeviceExtractionServerProvider,
				onDeviceDeserializerProvider, onDeviceExceptionDeserializerProvider);
	}

	@Override
	public void injectMembers(PassportExtractor instance) {
		// Each provider is read immediately before its setter, so if one throws, the earlier
		// fields are already written and the later ones are left untouched.
		injectRttiExtractionServerUrl(instance, this.rttiExtractionServerUrlProvider.get());
		injectRttiExtractionServer(instance, this.rttiExtractionServerProvider.get());
		injectRttiDeserializer(instance, this.rttiDeserializerProvider.get());
		injectRttiExceptionResponseDeserializer(
				instance, this.rttiExceptionResponseDeserializerProvider.get());
		injectKtaExtractionServerUrl(instance, this.ktaExtractionServerUrlProvider.get());
		injectKtaExtractionServer(instance, this.ktaExtractionServerProvider.get());
		injectKtaDeserializer(instance, this.ktaDeserializerProvider.get());
		injectKtaExceptionResponseDeserializer(
				instance, this.ktaExceptionResponseDeserializerProvider.get());
		// On-device values are assigned last, after both server sets.
		injectOnDeviceExtractionServer(instance, this.onDeviceExtractionServerProvider.get());
		injectOnDeviceDeserializer(instance, this.onDeviceDeserializerProvider.get());
		injectOnDeviceExceptionDeserializer(
				instance, this.onDeviceExceptionDeserializerProvider.get());
	}

	/**
	 * Plain assignment with no null check, so whatever the provider returned, null included, is
	 * stored unchanged.
	 */
	@Named("_passport_extract_rtti_")
	public static void injectRttiExtractionServerUrl(PassportExtractor instance,
			String rttiExtractionServerUrl) {
		instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
	}

	@Named("_passport_extract_rtti_")
	public static void injectRttiExtractionServer(PassportExtractor instance,
			IExtractionServer rttiExtractionServer) {
		instance.rttiExtractionServer = rttiExtractionServer;
	}

	@Named("_passport_extract_rtti_")
	public static void injectRttiDeserializer(PassportExtractor instance,
			IPassportDeserializer rttiDeserializer) {
		instance.rttiDeserializer = rttiDeserializer;
	}

	@Named("_passport_extract_rtti_")
	public static void injectRttiExceptionResponseDeserializer(
			PassportExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
		instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
	}

	/**
	 * The kta setters mirror the rtti ones field for field; only the qualifier and the target
	 * fields differ.
	 */
	@Named("_passport_extract_kta_")
	public static void injectKtaExtractionServerUrl(PassportExtractor instance,
			String ktaExtractionServerUrl) {
		instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
	}

	@Named("_passport_extract_kta_")
	public static void injectKtaExtractionServer(PassportExtractor instance,
			IExtractionServer ktaExtractionServer) {
		instance.ktaExtractionServer = ktaExtractionServer;
	}

	@Named("_passport_extract_kta_")
	public static void injectKtaDeserializer(PassportExtractor instance,
			IPassportDeserializer ktaDeserializer) {
		instance.ktaDeserializer = ktaDeserializer;
	}

	@Named("_passport_extract_kta_")
	public static void injectKtaExceptionResponseDeserializer(
			PassportExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
		instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
	}

	/**
	 * The on-device setters cover three fields, and there is no on-device URL setter.
	 */
	@Named("_passport_extract_on_device_")
	public static void injectOnDeviceExtractionServer(PassportExtractor instance,
			IExtractionServer onDeviceExtractionServer) {
		// Server and deserializers are independent fields, and nothing here checks that they were
		// taken from matching providers.
		instance.onDeviceExtractionServer = onDeviceExtractionServer;
	}

	@Named("_passport_extract_on_device_")
	public static void injectOnDeviceDeserializer(PassportExtractor instance,
			IPassportDeserializer onDeviceDeserializer) {
		instance.onDeviceDeserializer = onDeviceDeserializer;
	}

	@Named("_passport_extract_on_device_")
	public static void injectOnDeviceExceptionDeserializer(
			PassportExtractor instance, IExceptionResponseDeserializer onDeviceExceptionDeserializer) {
		instance.onDeviceExceptionDeserializer = onDeviceExceptionDeserializer;
	}
}
