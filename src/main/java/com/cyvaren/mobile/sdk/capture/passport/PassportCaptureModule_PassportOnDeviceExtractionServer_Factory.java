/*
 * Builds the on-device passport extraction server for injection. get() constructs the server with
 * a Context from the first provider, then passes it and an IIdExtractor from the second provider
 * to OnDeviceExtractionInjector.inject before returning it. create only wraps the two providers in
 * a new factory. newInstance returns a server with nothing injected.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractionInjector;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_PassportOnDeviceExtractionServer_Factory
		implements
			Factory<PassportCaptureModule.PassportOnDeviceExtractionServer> {
	private final Provider<Context> contextProvider;
	private final Provider<IIdExtractor> idExtractorProvider;

	public PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
			Provider<Context> contextProvider,
			Provider<IIdExtractor> idExtractorProvider) {
		this.contextProvider = contextProvider;
		this.idExtractorProvider = idExtractorProvider;
	}

	@Override
	public PassportCaptureModule.PassportOnDeviceExtractionServer get() {
		PassportCaptureModule.PassportOnDeviceExtractionServer instance = newInstance(this.contextProvider.get());
		// Injection runs after construction, so a server built through newInstance alone has no
		// extractor from this factory.
		OnDeviceExtractionInjector.inject(instance, this.idExtractorProvider.get());
		return instance;
	}

	public static PassportCaptureModule_PassportOnDeviceExtractionServer_Factory create(
			Provider<Context> contextProvider, Provider<IIdExtractor> idExtractorProvider) {
		return new PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
				contextProvider, idExtractorProvider);
	}

	public static PassportCaptureModule.PassportOnDeviceExtractionServer newInstance(
			Context context) {
		return new PassportCaptureModule.PassportOnDeviceExtractionServer(context);
	}
}
